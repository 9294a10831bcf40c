/*
 * Callbacks the gallery presenter makes on its screen: show ads, show albums or an empty gallery,
 * and return after a move.
 */
package com.talvelor.applock.locker.ui.media.photo.gallery.view;

import com.talvelor.applock.locker.ui.base.BaseMvpView;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

/**
 * View of the gallery album screen, driven by GalleryMediaPresenter.
 */
public interface GalleryMediaMvpView extends BaseMvpView {

    void loadBannerAds();

    void loadGalleryAlbums(ArrayList<MediaAlbum> albums);

    void backToPrivatePhotoVault();

    void emptyGallery();
}
