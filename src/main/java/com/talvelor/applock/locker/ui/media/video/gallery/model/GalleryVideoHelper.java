/*
 * Narrows the shared gallery album loader to videos: the one-argument getGalleryAlbums passes
 * Constants.GET_GALLERY_VIDEO to the inherited loader together with the caller's callback.
 */
package com.talvelor.applock.locker.ui.media.video.gallery.model;

import android.content.Context;

import com.talvelor.applock.locker.ui.media.base.GetAlbumMediaResults;
import com.talvelor.applock.locker.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.talvelor.applock.locker.utils.Constants;

/**
 * Background work of the video gallery: reading the gallery's video albums.
 */
public class GalleryVideoHelper extends GalleryMediaHelper {

    public GalleryVideoHelper(Context context) {
        super(context);
    }

    public void getGalleryAlbums(GetAlbumMediaResults results) {
        getGalleryAlbums(Constants.GET_GALLERY_VIDEO, results);
    }
}
