/*
 * Connects the gallery album screen to GalleryMediaHelper: the screen asks for albums of a type,
 * the helper loads them off the main thread and answers through the GetAlbumMediaResults methods
 * below, which pass the outcome on to the view. setGalleryHelper must be called before
 * getGalleryAlbums or moveMediaToVault, as both go straight to that field.
 */
package com.talvelor.applock.locker.ui.media.photo.gallery.presenter;

import android.content.Context;

import com.talvelor.applock.locker.ui.base.BasePresenter;
import com.talvelor.applock.locker.ui.media.base.GetAlbumMediaResults;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.talvelor.applock.locker.ui.media.photo.gallery.view.GalleryMediaMvpView;
import com.talvelor.applock.locker.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Lists the gallery albums and moves whole albums into the vault. Results that arrive after the
 * view is gone are dropped.
 */
public class GalleryMediaPresenter extends BasePresenter<GalleryMediaMvpView> implements GetAlbumMediaResults {

    private final Context mContext;
    private GalleryMediaHelper mGalleryHelper;

    public GalleryMediaPresenter(Context context) {
        mContext = context;
    }

    public void setGalleryHelper(GalleryMediaHelper galleryHelper) {
        mGalleryHelper = galleryHelper;
    }

    public void checkForLoadBannerAds() {
        if (NetworkUtil.isConnectInternet(mContext)) {
            getMvpView().loadBannerAds();
        }
    }

    /**
     * The type goes to the helper unchanged; a new request drops a load still running, so only the
     * latest one reports back.
     */
    public void getGalleryAlbums(String type) {
        mGalleryHelper.getGalleryAlbums(type, this);
    }

    /**
     * Moves every item of the albums into the vault, then returns to the vault.
     */
    public void moveMediaToVault(List<MediaAlbum> albums) {
        // Items of all chosen albums go into one list, so they move in a single background task
        // and FileManager posts one LOCK_MEDIA_SUCCESS for the lot.
        ArrayList<MediaObj> media = new ArrayList<>();
        for (MediaAlbum album : albums) {
            media.addAll(album.getMediaList());
        }
        // The callback runs on the main thread once every item has been tried, whether each move
        // worked or not.
        mGalleryHelper.moveMediaToVault(media, () -> {
            if (getMvpView() != null) {
                getMvpView().backToPrivatePhotoVault();
            }
        });
    }

    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        if (getMvpView() != null) {
            // The view takes an ArrayList, so the albums are copied out of the Vector.
            getMvpView().loadGalleryAlbums(new ArrayList<>(albums));
        }
    }

    @Override
    public void getAlbumMediaError() {
        // A failed load is shown to the user the same way as a gallery with no albums.
        emptyAlbumMedia();
    }

    @Override
    public void emptyAlbumMedia() {
        if (getMvpView() != null) {
            getMvpView().emptyGallery();
        }
    }
}
