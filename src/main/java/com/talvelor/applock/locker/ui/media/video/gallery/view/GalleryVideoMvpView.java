package com.talvelor.applock.locker.ui.media.video.gallery.view;

import com.talvelor.applock.locker.ui.base.BaseMvpView;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

/**
 * View of the video gallery screen, driven by GalleryVideoPresenter.
 */
public interface GalleryVideoMvpView extends BaseMvpView {

    void emptyGallery();

    void loadGalleryAlbums(ArrayList<MediaAlbum> albums);

    void loadBannerAds();
}
