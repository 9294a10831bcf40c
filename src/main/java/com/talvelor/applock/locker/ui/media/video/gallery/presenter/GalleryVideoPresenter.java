/*
 * Connects the video gallery screen to GalleryVideoHelper. getGalleryAlbums starts a load with
 * this presenter as the callback, and the result callbacks forward to the view only while one is
 * attached. A load error is shown as an empty gallery.
 */
package com.talvelor.applock.locker.ui.media.video.gallery.presenter;

import com.talvelor.applock.locker.ui.base.BasePresenter;
import com.talvelor.applock.locker.ui.media.base.GetAlbumMediaResults;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.video.gallery.model.GalleryVideoHelper;
import com.talvelor.applock.locker.ui.media.video.gallery.view.GalleryVideoMvpView;
import com.talvelor.applock.locker.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Lists the gallery's video albums.
 */
public class GalleryVideoPresenter extends BasePresenter<GalleryVideoMvpView> implements GetAlbumMediaResults {

    private GalleryVideoHelper mGalleryVideoHelper;

    public void setGalleryVideoHelper(GalleryVideoHelper galleryVideoHelper) {
        mGalleryVideoHelper = galleryVideoHelper;
    }

    public void checkForLoadBannerAds() {
        // Ads are requested only when NetworkUtil reports a connection.
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAds();
        }
    }

    public void getGalleryAlbums() {
        // setGalleryVideoHelper must run first, or this throws a NullPointerException.
        mGalleryVideoHelper.getGalleryAlbums(this);
    }

    public void onCancelTask() {
        // The null check lets the screen cancel even if no helper was ever set.
        if (mGalleryVideoHelper != null) {
            mGalleryVideoHelper.onCancelTask();
        }
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        if (getMvpView() != null) {
            // The albums are copied into an ArrayList, the type the view takes.
            getMvpView().loadGalleryAlbums(new ArrayList<>(albums));
        }
    }

    @Override
    public void getAlbumMediaError() {
        emptyAlbumMedia();
    }

    @Override
    public void emptyAlbumMedia() {
        if (getMvpView() != null) {
            getMvpView().emptyGallery();
        }
    }
}
