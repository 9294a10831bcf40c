package com.talvelor.applock.locker.ui.media.intruder;

import android.content.Context;

import com.talvelor.applock.locker.ui.media.base.DeleteMediaFilesTask;
import com.talvelor.applock.locker.ui.media.base.DeviceMediaManager;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Vector;

public class IntruderMvpModel {

    public static void getIntruderPhotos(Consumer<MediaAlbum> listener) {
        Single.create(IntruderMvpModel::loadIntruderPhotos).subscribe(listener);
    }

    /**
     * Sorts the album's list in place by MediaObj's natural ordering, so the caller gets it
     * already ordered. Emits once, through onSuccess.
     */
    static void loadIntruderPhotos(SingleEmitter<MediaAlbum> emitter) {
        MediaAlbum album = DeviceMediaManager.getIntruderAlbumsInPrivate();
        Collections.sort(album.getMediaList());
        emitter.onSuccess(album);
    }

    /**
     * The listener only ever receives true, once the delete task reports completion. Anything it
     * throws is printed, not passed on.
     */
    static void deletePhotos(Context context, Vector<MediaObj> photos, Consumer<Boolean> listener) {
        DeleteMediaFilesTask task = new DeleteMediaFilesTask(context, () -> {
            try {
                listener.accept(true);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
        // The task gets a new ArrayList, so later adds or removes on the vector don't change the
        // list it works through.
        task.execute(new ArrayList<>(photos));
    }

    /**
     * The copy runs on the calling thread, and only then is the listener told whether every photo
     * was copied. If copyIntruderPhotoToGallery throws, the listener is never called.
     */
    public static void copyPhotosToGallery(Vector<MediaObj> photos, Consumer<Boolean> listener) {

        // Emitter that only forwards success to the listener
        SingleEmitter<Boolean> emitter = new SingleEmitter<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                try {
                    listener.accept(aBoolean);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public boolean isDisposed() {
                return false;
            }

            @Override
            public void setDisposable(Disposable d) {

            }

            @Override
            public void setCancellable(Cancellable c) {

            }

            @Override
            public boolean tryOnError(Throwable t) {
                return false;
            }
        };
        emitter.onSuccess(MediaHelper.copyIntruderPhotoToGallery(photos));
    }

    /**
     * Every index in listSelected must be a valid position in photos, or get throws
     * ArrayIndexOutOfBoundsException. Output order follows HashSet iteration, not index order. An
     * empty set gives an empty vector.
     */
    static Vector<MediaObj> getSelectedPhotos(Vector<MediaObj> photos, HashSet<Integer> listSelected) {
        Vector<MediaObj> photoSelects = new Vector<>();
        for (Integer index : listSelected) {

            photoSelects.add(photos.get(index));
        }
        return photoSelects;
    }
}
