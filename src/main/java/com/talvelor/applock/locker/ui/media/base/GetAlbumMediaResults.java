package com.talvelor.applock.locker.ui.media.base;

import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;

import java.util.Vector;

/**
 * Result of an album load, always delivered on the main thread.
 */
public interface GetAlbumMediaResults {

    void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums);

    void getAlbumMediaError();

    void emptyAlbumMedia();
}
