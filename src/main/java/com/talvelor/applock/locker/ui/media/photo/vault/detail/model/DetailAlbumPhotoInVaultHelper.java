package com.talvelor.applock.locker.ui.media.photo.vault.detail.model;

import android.content.Context;
import android.os.AsyncTask;

import com.talvelor.applock.locker.ui.media.base.DeleteMediaFilesTask;
import com.talvelor.applock.locker.ui.media.base.FileManager;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;

import java.util.ArrayList;
import java.util.List;

/**
 * File work on vault items: delete, and move back to the gallery. The work always finishes; a
 * cancelled task only skips its callback.
 */
public class DetailAlbumPhotoInVaultHelper {

    private final Context mContext;
    private final ArrayList<AsyncTask<?, ?, ?>> mTasks = new ArrayList<>();

    public DetailAlbumPhotoInVaultHelper(Context context) {
        mContext = context;
    }

    public void deleteMedia(List<MediaObj> media, Runnable onDone) {
        DeleteMediaFilesTask task = new DeleteMediaFilesTask(mContext, onDone::run);
        mTasks.add(task);
        task.execute(new ArrayList<>(media));
    }

    /**
     * Moves the items back to their folders (FileManager posts UNLOCK_MEDIA_SUCCESS), then runs
     * onDone on the main thread.
     */
    public void moveMediaOutOfVault(List<MediaObj> media, Runnable onDone) {
        mTasks.add(MediaHelper.runTask(() -> FileManager.moveMediaOutOfVault(media), moved -> onDone.run()));
    }

    public void cancelAllTasks() {
        for (AsyncTask<?, ?, ?> task : mTasks) {
            task.cancel(false);
        }
        mTasks.clear();
    }
}
