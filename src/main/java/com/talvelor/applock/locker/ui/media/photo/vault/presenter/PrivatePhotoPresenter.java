/*
 * Connects the private photo screen to a helper that loads hidden photo albums, and passes the
 * helper's callbacks on to the view. setPhotoHelper must run before getPrivatePhotos, because it
 * stores the helper and registers this presenter as its result listener, and getPrivatePhotos uses
 * it without a null check. While a view is attached, the presenter is subscribed on the EventBus,
 * so batch lock or unlock successes trigger a reload. Album results reach the view as a list,
 * while errors and empty results both show the empty state.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.presenter;

import android.content.Context;

import com.talvelor.applock.locker.ui.base.BasePresenter;
import com.talvelor.applock.locker.ui.media.base.GetAlbumMediaResults;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.photo.vault.model.PrivatePhotoHelper;
import com.talvelor.applock.locker.ui.media.photo.vault.view.PrivatePhotoMvpView;
import com.talvelor.applock.locker.utils.Event;
import com.talvelor.applock.locker.utils.MessageEvent;
import com.talvelor.applock.locker.utils.NetworkUtil;
import com.utility.RuntimePermissions;

import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivatePhotoPresenter extends BasePresenter<PrivatePhotoMvpView>
        implements GetAlbumMediaResults {

    /**
     * Null until setPhotoHelper runs; onCancelTask tolerates that, but getPrivatePhotos does not.
     */
    private PrivatePhotoHelper mPhotoHelper;
    private Context mContext;

    public PrivatePhotoPresenter(Context context) {
        this.mContext = context;
    }

    public void onCancelTask() {
        if (mPhotoHelper != null)
            mPhotoHelper.onCancelTask();
    }

    public void checkForLoadBannerAds() {
        // getMvpView() is used directly, so this only works while a view is attached.
        if (NetworkUtil.isConnectInternet(getMvpView().getContext())) {
            getMvpView().loadBannerAdds();
        }
    }


    @Override
    public void attachView(PrivatePhotoMvpView mvpView) {
        super.attachView(mvpView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Events that carry a media object are ignored; only results with a null media object
        // reload the albums, and only while storage access is granted.
        if ((event.getEvent() == Event.UNLOCK_MEDIA_SUCCESS
                || event.getEvent() == Event.LOCK_MEDIA_SUCCESS)
                && event.getMediaObj() == null
                && RuntimePermissions.checkAccessStoragePermission(mContext))
            getPrivatePhotos();
    }

    public void setPhotoHelper(PrivatePhotoHelper photoHelper) {
        this.mPhotoHelper = photoHelper;
        this.mPhotoHelper.setGetAlbumPhotoResults(this);

    }

    public void getPrivatePhotos() {
        mPhotoHelper.getPrivatePhotos();
    }


    @Override
    public void getAlbumMediaSuccess(Vector<? extends MediaAlbum> albums) {
        // Copies the vector into an ArrayList, the type the view method takes.
        ArrayList<MediaAlbum> photoAlbums = new ArrayList<>();
        photoAlbums.addAll(albums);
        getMvpView().loadPrivateAlbumPhotos(photoAlbums);

    }

    @Override
    public void getAlbumMediaError() {
        getMvpView().emptyPrivatePhotos();
    }

    @Override
    public void emptyAlbumMedia() {
        getMvpView().emptyPrivatePhotos();
    }

}
