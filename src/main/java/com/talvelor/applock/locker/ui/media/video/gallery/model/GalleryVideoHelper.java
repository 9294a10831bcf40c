package com.talvelor.applock.locker.ui.media.video.gallery.model;

import android.content.Context;

import com.talvelor.applock.locker.ui.media.base.DeviceMediaManager;
import com.talvelor.applock.locker.ui.media.base.GetAlbumMediaResults;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

/**
 * Background work of the video gallery: reading the gallery's video albums.
 */
public class GalleryVideoHelper {

    private MediaHelper.MediaTask<Vector<MediaAlbum>> mLoadTask;

    public GalleryVideoHelper(Context context) {
    }

    public void getGalleryAlbums(GetAlbumMediaResults results) {
        onCancelTask();
        mLoadTask = MediaHelper.loadAlbums(() -> DeviceMediaManager.getGalleryAlbums(false, true), results);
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
}
