/*
 * Callbacks the presenter uses to drive the album screen: switching between view and edit layouts,
 * redrawing the grid, confirm and empty-selection prompts, the select-all state and opening an
 * item.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.detail.view;

import com.talvelor.applock.locker.ui.base.BaseMvpView;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;

import java.util.Vector;

/**
 * View of one vault album, driven by DetailAlbumPhotoInVaultPresenter.
 */
public interface DetailAlbumMediaInVaultMvpView extends BaseMvpView {

    void confirmOnBackPressed();

    void confirmRemovePhotoSelected();

    void confirmUnlockPhotoSeleted();

    void displayPhotosInAlbum(Vector<MediaObj> photos);

    void emptyPhotoSelected();

    void justSelectedAllPhotos();

    void justUnSelectAllPhotos();

    void loadBannderAds();

    /**
     * positionFocus indexes albumPhoto's full media list, videos included.
     */
    void loadDetailMedia(int positionFocus, MediaAlbum albumPhoto);

    void loadScreenEditPhotos();

    void loadScreenViewPhotos();

    void onReturnPhotoVault();

    void showTitleToolbar(String title);
}
