/*
 * Callbacks the presenter uses to update the private photo screen with albums, an empty state or a
 * banner ad.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.view;

import com.talvelor.applock.locker.ui.base.BaseMvpView;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;

import java.util.ArrayList;

public interface PrivatePhotoMvpView extends BaseMvpView {

    void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> photoAlbums);

    void emptyPrivatePhotos();

    void loadBannerAdds();

    void addNewPrivatePhotos();
}
