/*
 * Lists device media albums so the user can choose files to move into the private vault. onCreate
 * connects a GalleryMediaPresenter and GalleryMediaHelper to this view. Each onResume runs the
 * storage permission check, and once it is granted the presenter is asked for albums of the type
 * in the "TYPE" extra, answering through loadGalleryAlbums or emptyGallery. Tapping an album opens
 * SelectMediaActivity. The menu toggles folder selection mode and select-all, and the done button
 * moves the selected albums after a confirm dialog. The view callback backToPrivatePhotoVault
 * closes the screen with RESULT_OK.
 */
package com.talvelor.applock.locker.ui.media.photo.gallery;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.ui.base.BaseMediaActivity;
import com.talvelor.applock.locker.ui.custom.EmptyRecyclerView;
import com.talvelor.applock.locker.ui.custom.EmptyView;
import com.talvelor.applock.locker.ui.custom.ViewToolBar;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.talvelor.applock.locker.ui.media.photo.gallery.presenter.GalleryMediaPresenter;
import com.talvelor.applock.locker.ui.media.photo.gallery.select.SelectMediaActivity;
import com.talvelor.applock.locker.ui.media.photo.gallery.view.GalleryMediaMvpView;
import com.talvelor.applock.locker.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.talvelor.applock.locker.utils.AppUtils;
import com.talvelor.applock.locker.utils.Utils;
import com.utility.UtilsLib;
import com.utility.files.FileUtils;

import java.util.ArrayList;

public class GalleryMediaActivity extends BaseMediaActivity
        implements ViewToolBar.ItfToolbarClickListener,
        GalleryMediaMvpView,
        GalleryMediaAdapter.ItfGalleryPhotoListener {


    /**
     * Used for SelectMediaActivity. The storage permission request in getGalleryAlbums passes the
     * same literal 9999, but its answer arrives through onRequestPermissionsResult, not
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_PHOTOS = 9999;


    @BindView(R.id.view_root)
    public View viewRoot;
    @BindView(R.id.btn_select_done)
    ImageView btnSelectDone;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.rv_gallery)
    EmptyRecyclerView rvGallery;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;

    private ViewToolBar mToolbar;
    /**
     * This is the same list instance the adapter receives in initViews. Loaders clear and refill
     * it in place instead of replacing it, so the adapter keeps seeing current data.
     */
    private ArrayList<MediaAlbum> mAlbums;
    private GalleryMediaAdapter mAdapter;


    private GalleryMediaPresenter mGalleryPresenter;
    /**
     * Holds whichever dialog was shown last, either the move confirmation or the SD card notice.
     * Each new one dismisses a showing predecessor first, and onDestroy dismisses it.
     */
    private AlertDialog mConfirmActionDialog;
    private String mMediaType;
    /**
     * Null until onCreateOptionsMenu runs, so each method that touches menu items checks it first.
     */
    private Menu mMenu;

    private GalleryMediaHelper mGalleryHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_photo);

        mGalleryPresenter = new GalleryMediaPresenter(getContext());
        mGalleryPresenter.attachView(this);
        mGalleryHelper = new GalleryMediaHelper(this);
        mGalleryPresenter.setGalleryHelper(mGalleryHelper);
        mMediaType = getIntent().getStringExtra("TYPE");
        initViews();
        mGalleryPresenter.checkForLoadBannerAds();
        // The presenter and helper are created before initViews and the ad check.
        // setSupportActionBar comes last because mToolbar only exists once initViews has run.
        setSupportActionBar(mToolbar.getToolbar());
    }

    /**
     * Returns without doing anything when the empty view's centre ad is already visible. Otherwise
     * it creates a banner config object that is not kept.
     */
    public static void showEmptyAdIfHidden(GalleryMediaActivity activity) {
        if (activity.emptyView.getViewCenterAd().getVisibility() == View.VISIBLE) {
            return;
        }


        new AdConfigBanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are cleared so the adapter and toolbar hold no link back to this finished
        // activity, then the presenter is detached.
        mAdapter.setItfGalleryPhotoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        if (mConfirmActionDialog != null) {
            mConfirmActionDialog.dismiss();
        }

        mGalleryPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Albums reload on every resume, which also re-runs the permission check. This covers
        // returning from the system permission dialog or from SelectMediaActivity.
        getGalleryAlbums();
    }



    /**
     * Select-folder and select-all are shown only when at least one album is loaded. The menu may
     * be created before or after the albums arrive, so both paths call this.
     */
    private void checkMenuVisible() {
        if (mMenu != null) {
            if (!Utils.isEmptyList(mAlbums)) {
                mMenu.findItem(R.id.action_select_folder).setVisible(true);
                mMenu.findItem(R.id.action_select_all).setVisible(true);
            } else {

                mMenu.findItem(R.id.action_select_folder).setVisible(false);
                mMenu.findItem(R.id.action_select_all).setVisible(false);
            }
        }
    }

    private void loadEmptyAd() {
        Handler handler = new Handler();
        handler.post(() -> {
        });
    }


    private void initViews() {
        ButterKnife.bind(this);
        // ButterKnife.bind must run first, because viewRoot and the other bound views stay null
        // until it does.
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));

        mAlbums = new ArrayList<>();
        mAdapter = new GalleryMediaAdapter(this, mAlbums);
        mAdapter.setItfGalleryPhotoListener(this);

        rvGallery.setAdapter(mAdapter);
        rvGallery.setEmptyView(emptyView);
    }


    @Override
    public void loadBannerAds() {
        Handler handler = new Handler();
        handler.post(() -> new AdConfigBanner());
    }



    @Override
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        Intent intent = new Intent(GalleryMediaActivity.this, SelectMediaActivity.class);
        intent.putExtra("photo_album", mediaAlbum);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTOS);
    }

    @OnClick(R.id.btn_select_done)
    public void onSelectDone() {
        // A null adapter counts as an empty selection, so the toast is shown instead of the
        // dialog.
        if (UtilsLib.isEmptyList(mAdapter != null ? mAdapter.getItemSelected() : new ArrayList<>())) {
            Utils.showToast(getApplicationContext(), getString(R.string.msg_please_choose_at_least_one));
        } else {
            confirmMovePhotosToPrivateVault();
        }
    }

    public void refreshMenuStatus() {
        if (mMenu != null && mAdapter != null) {
            if (mAdapter.isSelectionMode()) {
                btnSelectDone.setVisibility(View.VISIBLE);
                mMenu.findItem(R.id.action_select_folder).setTitle(R.string.action_cancel_select_folder);
            } else {
                btnSelectDone.setVisibility(View.GONE);
                mMenu.findItem(R.id.action_select_folder).setTitle(R.string.action_select_folder);
            }
            if (mAdapter.isSelectAll()) {
                mMenu.findItem(R.id.action_select_all).setTitle(R.string.action_deselect_all);
            } else {
                mMenu.findItem(R.id.action_select_all).setTitle(R.string.action_select_all);
            }
        }
    }

    public void confirmMovePhotosToPrivateVault() {
        if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
            mConfirmActionDialog.dismiss();
            mConfirmActionDialog = null;
        }
        // The dialog is not cancelable, so only Yes or No can close it.
        mConfirmActionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_move_in_media))
                .setMessage(getString(R.string.msg_confirm_to_move_into_private_vault))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The selection is read and handed to the presenter before selection mode is
                    // switched off. refreshMenuStatus then hides the done button and restores the
                    // menu titles.
                    dialog.cancel();
                    mGalleryPresenter.moveMediaToVault(mAdapter.getItemSelected());
                    mAdapter.setSelectionMode(false);
                    refreshMenuStatus();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .setIcon(R.drawable.ic_lock)
                .setCancelable(false)
                .show();
    }


    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> albums) {
        // The list is refilled in place rather than replaced, keeping the adapter's reference
        // valid.
        mAlbums.clear();
        mAlbums.addAll(albums);
        mAdapter.notifyDataSetChanged();
        checkMenuVisible();
    }

    @Override
    public void backToPrivatePhotoVault() {
        showToast(R.string.move_to_vault_successfully);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void emptyGallery() {
        mAlbums.clear();
        mAdapter.notifyDataSetChanged();
        loadEmptyAd();
        checkMenuVisible();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 113: SD card tree access request
        if (requestCode == 113) {
            // Only request code 113, the folder picker started in grantSdcardPermission, is
            // handled here. Results from SelectMediaActivity reach only the superclass.
            FileUtils.processRequestTreeUriPermissionResult(this, requestCode, resultCode, data);
        }
    }


    public void getGalleryAlbums() {
        // A held permission is acted on straight away. Otherwise a request was just sent: a grant
        // loads the albums on the resume that follows it, and a refusal closes the screen.
        if (AppUtils.CheckOrRequestPermission_ExternalStorage(this, 9999)) {
            onGalleryAlbumsPermissionResult(this, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as a refusal, so the screen also closes in that case.
        if (requestCode == 9999 && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            onGalleryAlbumsPermissionResult(this, false);
        }
    }

    /**
     * Both permission outcomes pass through here. On a grant, albums load and then SD card tree
     * access may be requested. On a refusal, a toast is shown and the activity finishes. A null
     * isGranted would throw when it is unboxed.
     */
    public static void onGalleryAlbumsPermissionResult(GalleryMediaActivity activity, Boolean isGranted) {
        if (isGranted) {
            activity.mGalleryPresenter.getGalleryAlbums(activity.mMediaType);
            activity.grantSdcardPermission();
            return;
        }
        UtilsLib.showToast(activity, R.string.msg_alert_not_grant_storage_permissions);
        activity.finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Visibility is set right away, because albums may already be loaded when the menu is
        // created.
        getMenuInflater().inflate(R.menu.menu_gallery_select, menu);
        mMenu = menu;
        checkMenuVisible();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_select_folder:
                onSelectFolder();
                return true;

            case R.id.action_select_all:
                onSelectAllFolder();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void onSelectAllFolder() {
        mAdapter.selectAll();
        refreshMenuStatus();
    }

    private void onSelectFolder() {
        // Toggles selection mode, and refreshMenuStatus then shows or hides the done button and
        // swaps the menu titles to match.
        mAdapter.setSelectionMode(!mAdapter.isSelectionMode());
        refreshMenuStatus();
    }

    /**
     * The notice appears only above API level Lollipop, when an SD card is present and no tree-URI
     * permission is held yet. Yes opens the system folder picker with request code 113, and
     * onActivityResult handles the result.
     */
    private void grantSdcardPermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (!FileUtils.isExistSDCard(this)) {
            return;
        }
        if (!FileUtils.isHavePermissionWithTreeUri(this)) {
            hideProgressDialog();
            if (mConfirmActionDialog != null && mConfirmActionDialog.isShowing()) {
                mConfirmActionDialog.dismiss();
            }
            mConfirmActionDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_notice)
                    .setMessage(R.string.grant_access_sdcard_permission)
                    .setNegativeButton(getString(R.string.action_no_thank), (dialog, which) -> dialog.cancel())
                    .setPositiveButton(getString(R.string.action_yes), (dialog, which) -> {
                        dialog.cancel();
                        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 113);
                    })
                    .show();
        }
    }
}
