package com.talvelor.applock.locker.ui.media.photo.vault.model;

import com.talvelor.applock.locker.ui.media.base.DeviceMediaManager;
import com.talvelor.applock.locker.ui.media.base.GetAlbumMediaResults;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

/**
 * Reads the vault's albums in the background.
 */
public class PrivatePhotoHelper {

    private final boolean mPhotos;
    private final boolean mVideos;
    private GetAlbumMediaResults mResults;
    private MediaHelper.MediaTask<Vector<MediaAlbum>> mLoadTask;

    /**
     * @param type a Constants.GET_PRIVATE_* value
     */
    public PrivatePhotoHelper(String type) {
        mPhotos = DeviceMediaManager.isPhotoIncluded(type);
        mVideos = DeviceMediaManager.isVideoIncluded(type);
    }

    public void setGetAlbumPhotoResults(GetAlbumMediaResults results) {
        mResults = results;
    }

    /**
     * Reports the vault albums on the main thread; a load still running is dropped.
     */
    public void getPrivatePhotos() {
        onCancelTask();
        mLoadTask = MediaHelper.loadAlbums(() -> DeviceMediaManager.getPrivateAlbums(mPhotos, mVideos), mResults);
    }

    public void onCancelTask() {
        if (mLoadTask != null) {
            mLoadTask.cancel(false);
            mLoadTask = null;
        }
    }
}
