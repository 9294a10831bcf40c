/*
 * Shows the media of one vault album and switches between a viewing mode and an edit mode that has
 * checkboxes and a bottom bar for delete, select-all and move-out. The activity is the view of
 * DetailAlbumPhotoInVaultPresenter: user and adapter events are forwarded to the presenter, and
 * the presenter calls back through the DetailAlbumMediaInVaultMvpView methods. Those callbacks
 * fill the list, swap modes and raise confirmation dialogs. Opening an item goes through an
 * interstitial-ad check, then starts a photo or video detail screen. That screen's result decides
 * whether this one reloads its thumbnails, stays open or finishes.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.adclass.AdConfigInterNew;
import com.talvelor.applock.locker.adclass.SaveSharedPref;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.custom.ViewToolBar;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.presenter.DetailAlbumPhotoInVaultPresenter;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.view.DetailAlbumMediaInVaultMvpView;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.view.adapter.DetailMediaInVaultAdapter;
import com.talvelor.applock.locker.ui.media.video.vault.detail.video.DetailVideoActivity;
import com.talvelor.applock.locker.utils.MyAnimationUtils;

import java.util.ArrayList;
import java.util.Vector;

public class DetailAlbumMediaInVaultActivity
        extends BaseActivity
        implements ViewToolBar.ItfToolbarClickListener,
        DetailAlbumMediaInVaultMvpView,
        DetailMediaInVaultAdapter.ItfDetailPhotoInVaultListener {

    @BindView(R.id.bottom_tabs)
    View bottomTabs;
    @BindView(R.id.contaner_banner_ads)
    View contanerBannerAds;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;
    @BindView(R.id.view_root)
    View viewRoot;

    /**
     * Created in initPresenter and given the helper in initHelper. In onDestroy its tasks are
     * cancelled before the view is detached.
     */
    private DetailAlbumPhotoInVaultPresenter mDetailVaultPresenter;
    private DetailAlbumPhotoInVaultHelper mDetailVaultHelper;

    private ViewToolBar mToolbar;

    private DetailMediaInVaultAdapter mAdapter;
    /**
     * The adapter receives this same list instance, so displayPhotosInAlbum refills it in place
     * rather than assigning a new list.
     */
    private ArrayList<MediaObj> mPhotos;
    /**
     * All three confirmation dialogs share this field, so at most one is tracked at a time, and
     * onDestroy dismisses whichever one remains.
     */
    private AlertDialog mConfirmActionDialog;

    public final int REQUEST_CODE_PHOTO_DETAIL = 1234;
    public final int REQUEST_CODE_VIDEO_DETAIL = 1235;
    /**
     * Result code of the last detail screen, which onReturnPhotoVault passes on. It stays 0
     * (RESULT_CANCELED) if no detail screen has returned yet.
     */
    public int mReturnActivityOnResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_album_photo_in_vault);

        // The presenter must exist before initHelper runs, because initHelper hands the new helper
        // to it.
        initPresenter();
        initHelper();

        // The views and adapter are set up before the presenter is asked to load, so any view
        // callback it triggers finds mToolbar, mAdapter and mPhotos ready.
        initViews();

        mDetailVaultPresenter.loadDefaultScreen();

        mDetailVaultPresenter.getPhotoAlbumInVault(getIntent());
    }

    private void initPresenter() {
        mDetailVaultPresenter = new DetailAlbumPhotoInVaultPresenter();
        mDetailVaultPresenter.attachView(this);
    }

    private void initHelper() {
        mDetailVaultHelper = new DetailAlbumPhotoInVaultHelper(this);
        mDetailVaultPresenter.setDetailAlbumInVaultHelper(mDetailVaultHelper);
    }

    private void initViews() {
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.setVisibilityImgRight(View.VISIBLE);

        mPhotos = new ArrayList<>();
        mAdapter = new DetailMediaInVaultAdapter(this, mPhotos);
        mAdapter.setItfDetailPhotoInVaultListener(this);
        rvPhotos.setAdapter(mAdapter);
    }

    /*Call from presenter*/
    @Override
    public void confirmOnBackPressed() {
        // A dialog that is still showing is dismissed first, so two confirmations never stack.
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Because the dialog is not cancelable, only OK or No closes it. OK leaves through
        // onReturnPhotoVault, which forwards mReturnActivityOnResult as the result.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_discard_selected))
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onReturnPhotoVault();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmRemovePhotoSelected() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // Deletion is requested from the presenter only from the positive button; Cancel just
        // closes the dialog.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_delete))
                .setMessage(getString(R.string.msg_confirm_delete_photo_action))
                .setPositiveButton(getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        mDetailVaultPresenter.deleteAllPhotoSelected();
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void confirmUnlockPhotoSeleted() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_out))
                .setMessage(getString(R.string.msg_confirm_move_out))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // After the move-out, onClickImgRight clears the selection, turns cached
                        // loading back on and asks the presenter to update the current screen.
                        mDetailVaultPresenter.unLockAllPhotoSelected();
                        onClickImgRight();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void displayPhotosInAlbum(Vector<MediaObj> photos) {
        // Clears and refills the list the adapter holds, then redraws every row.
        mPhotos.clear();
        mPhotos.addAll(photos);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyPhotoSelected() {
        showMessage(R.string.msg_please_choose_at_least_one);
    }

    @Override
    public void justSelectedAllPhotos() {
        mAdapter.updateFlagSelectAllPhotos(true);
    }

    @Override
    public void justUnSelectAllPhotos() {
        mAdapter.updateFlagSelectAllPhotos(false);
    }

    @Override
    public void loadBannderAds() {
        // Posts to a Handler on the calling thread, so the banner object is built after the
        // current callback returns. The created instance is not kept.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                new AdConfigBanner();
            }
        });
    }

    @Override
    public void loadDetailMedia(int positionFocus, MediaAlbum albumPhoto) {
        Intent intentDetail = null;
        int requestCode = REQUEST_CODE_PHOTO_DETAIL;
        // The item at positionFocus picks the target screen: photos open DetailPhotoActivity and
        // videos open DetailVideoActivity. Anything else returns here with nothing started.
        MediaObj mediaObj = albumPhoto.getMediaList().get(positionFocus);
        if (mediaObj.isPhoto()) {
            intentDetail = new Intent(this, DetailPhotoActivity.class);
            intentDetail.putExtra("indexFocus", positionFocus);
            intentDetail.putExtra("photo_album", albumPhoto);
            requestCode = REQUEST_CODE_PHOTO_DETAIL;
        } else if (mediaObj.isVideo()) {
            intentDetail = new Intent(this, DetailVideoActivity.class);
            intentDetail.putExtra("indexFocus", positionFocus);
            intentDetail.putExtra("video_album", albumPhoto);
            requestCode = REQUEST_CODE_VIDEO_DETAIL;
        } else {
            return;
        }
        // The intent and request code are stored in fields because the launch may happen later,
        // inside the ad's completion callback.
        SELECTED_INTENT = intentDetail;
        SELECTED_REQ_CODE = requestCode;

        ShowAd(TAG_ITEM_SELECT);
    }

    /**
     * ChangeFragment starts the stored intent only when SELECTED_TAG equals this value.
     */
    static final int TAG_ITEM_SELECT = 12;
    int SELECTED_TAG = 0;
    int SELECTED_REQ_CODE = 0;
    Intent SELECTED_INTENT;
    private void ShowAd(int tag) {
        SELECTED_TAG = tag;
        SaveSharedPref.IncreaseList_click_count(this);
        long countInter = SaveSharedPref.GetList_click_count(this);
        // The click count is raised before the test. With a condition value of 3, the 3rd, 6th,
        // 9th and later multiples of 3 item opens show the interstitial first, and the other opens
        // launch at once.
        if((countInter%(SaveSharedPref.Get_interstitial_condition(this)) == 0))
        {
            // On this branch the detail screen starts only from OnAdComplete, so the launch waits
            // on the ad listener.
            BaseApplication.Get().GetAdConfigInterNew().ShowAd(this, new AdConfigInterNew.AdListenerInterface() {
                @Override
                public void OnAdComplete() {
                    ChangeFragment();
                }
            });
        }
        else
        {
            ChangeFragment();
        }
    }
    private void ChangeFragment()
    {
       // Any other tag leaves the stored intent unused.
       if(SELECTED_TAG == TAG_ITEM_SELECT)
       {
           startActivityForResult(SELECTED_INTENT, SELECTED_REQ_CODE);
       }
    }
    @Override
    public void loadScreenEditPhotos() {
        // In edit mode the right toolbar icon becomes a done mark, the banner container is hidden,
        // and the bottom bar is shown with an upward animation.
        mToolbar.setImageForImgRight(R.drawable.ic_done_white);
        contanerBannerAds.setVisibility(View.GONE);
        bottomTabs.setVisibility(View.VISIBLE);
        MyAnimationUtils.showToTop(this, bottomTabs);
        mAdapter.showCheckboxSelectPhotos();// update UI
    }

    @Override
    public void loadScreenViewPhotos() {
        // View mode reverses edit mode: edit icon, banner visible, bottom bar hidden without
        // animation.
        mToolbar.setImageForImgRight(R.drawable.ic_edit_white_large);
        contanerBannerAds.setVisibility(View.VISIBLE);
        bottomTabs.setVisibility(View.GONE);
        mAdapter.hideCheckboxSelectPhotos();// update UI
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code is recorded for every request before the switch, so even codes the switch
        // ignores are returned later by onReturnPhotoVault.
        mReturnActivityOnResult = resultCode;

        switch (requestCode) {
            case REQUEST_CODE_PHOTO_DETAIL:
                switch (resultCode) {
                    case RESULT_OK:
                        // RESULT_OK from the photo screen closes this screen without calling
                        // setResult here.
                        finish();
                        break;
                    // This code reloads all thumbnails without the cache and stays open.
                    // RESULT_MEDIA_CHANGED disables the cache and closes this screen. Unlisted
                    // codes are ignored.
                    case 2322:
                        mAdapter.setLoadImageWithCache(false);
                        mAdapter.refreshAllPhotos();
                        break;
                    case DetailPhotoActivity.RESULT_MEDIA_CHANGED:
                        mAdapter.setLoadImageWithCache(false);
                        finish();
                        break;
                }
                break;
            case REQUEST_CODE_VIDEO_DETAIL:
                switch (resultCode) {
                    case RESULT_OK:
                    // For videos, RESULT_OK and RESULT_MEDIA_CHANGED both close this screen; other
                    // codes leave it open.
                    case DetailVideoActivity.RESULT_MEDIA_CHANGED:
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing depends on the presenter calling back, for
        // example into confirmOnBackPressed or onReturnPhotoVault.
        mDetailVaultPresenter.onBackPressed();
    }

    @OnClick({R.id.img_trash, R.id.img_select_all, R.id.img_unlock})
    public void onClick(View view) {
        // The click animation plays before dispatching on the view id.
        view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        switch (view.getId()) {
            case R.id.img_trash:
                // Delete and unlock go through presenter validation, which may answer with
                // emptyPhotoSelected or a confirmation dialog.
                mDetailVaultPresenter.validateForRemoveAllPhotoSelected();
                break;
            case R.id.img_select_all:
                // Select-all is handled by the adapter directly, without going through the
                // presenter.
                mAdapter.updateAllPhotoSelect();
                break;
            case R.id.img_unlock:
                mDetailVaultPresenter.validateForUnLockAllPhotoSelected();
                break;
        }
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
        // This method is also reached from the move-out dialog, not only from the toolbar. Cached
        // image loading is re-enabled and the selection cleared before the presenter updates the
        // screen.
        if (mAdapter != null) {
            mAdapter.setLoadImageWithCache(true);
            mAdapter.unSelectAllPhotos();
            mDetailVaultPresenter.updateCurrScreen();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The toolbar listener is cleared so toolbar clicks no longer reach this destroyed
        // activity.
        mToolbar.setItfToolbarClickListener(null);
        if (mConfirmActionDialog != null) {
            // The dialog is dismissed so it does not outlive the window.
            mConfirmActionDialog.dismiss();
        }
        // Running tasks are cancelled while the view is still attached, and only then is the view
        // detached.
        mDetailVaultPresenter.cancelAllTaskExisted();
        mDetailVaultPresenter.detachView();
    }

    @Override
    public void onMediaClick(MediaObj mediaObj) {
        mDetailVaultPresenter.loadDetail(mediaObj);
    }

    @Override
    public void onMediaSelect(MediaObj mediaObj) {
        mDetailVaultPresenter.updateListPhotoSelect(mediaObj);
    }

    @Override
    public void onMediaSelectedAll(boolean flagCheckedAll, ArrayList<MediaObj> listSelected) {
        // Only the adapter's selected list is passed to the presenter.
        mDetailVaultPresenter.updateAllPhotoSelected(listSelected);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onReturnPhotoVault() {
        // Returns the code of the last detail result, or 0 if there was none, to the screen that
        // opened this one.
        setResult(mReturnActivityOnResult);
        finish();
    }

    @Override
    public void showTitleToolbar(String title) {
        mToolbar.showTextTitle(title);
    }

}
