package com.talvelor.applock.locker.ui.media.photo.gallery.model;

import android.content.Context;

import com.talvelor.applock.locker.ui.media.base.DeviceMediaManager;
import com.talvelor.applock.locker.ui.media.base.FileManager;
import com.talvelor.applock.locker.ui.media.base.GetAlbumMediaResults;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Background work of the gallery screens: reading gallery albums and moving media into the vault.
 */
public class GalleryMediaHelper {

    private MediaHelper.MediaTask<Vector<MediaAlbum>> mLoadTask;

    public GalleryMediaHelper(Context context) {
    }

    /**
     * Loads the gallery albums of the type (a Constants.GET_GALLERY_* value; null means photos and
     * videos). A load still running is dropped.
     */
    public void getGalleryAlbums(String type, GetAlbumMediaResults results) {
        boolean photos = DeviceMediaManager.isPhotoIncluded(type);
        boolean videos = DeviceMediaManager.isVideoIncluded(type);
        onCancelTask();
        mLoadTask = MediaHelper.loadAlbums(() -> DeviceMediaManager.getGalleryAlbums(photos, videos), results);
    }

    /**
     * Drops the result of a load still running.
     */
    public void onCancelTask() {
        if (mLoadTask != null) {
            mLoadTask.cancel(false);
            mLoadTask = null;
        }
    }

    /**
     * Moves the media into the vault (FileManager posts LOCK_MEDIA_SUCCESS), then runs onDone on
     * the main thread.
     */
    public void moveMediaToVault(List<MediaObj> media, Runnable onDone) {
        ArrayList<MediaObj> items = new ArrayList<>(media);
        MediaHelper.runTask(() -> FileManager.moveMediaToVault(items), moved -> onDone.run());
    }
}
