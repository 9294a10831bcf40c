/*
 * Reuses the photo gallery's album grid for videos, adapting a video-specific click listener onto
 * the inherited photo listener.
 */
package com.talvelor.applock.locker.ui.media.video.gallery.view.adapter;

import android.content.Context;

import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;

import java.util.ArrayList;

/**
 * The album grid of the video gallery: a tap opens the album.
 */
public class GalleryVideoAdapter extends GalleryMediaAdapter {

    public GalleryVideoAdapter(Context context, ArrayList<MediaAlbum> albums) {
        super(context, albums);
    }

    public void setItfGalleryVideoListener(ItfGalleryVideoListener listener) {
        // A null listener is passed on as null rather than wrapped, because a method reference on
        // null throws as soon as it is evaluated.
        setItfGalleryPhotoListener(listener == null ? null : listener::onAlbumClick);
    }

    public interface ItfGalleryVideoListener {
        void onAlbumClick(MediaAlbum album);
    }
}
