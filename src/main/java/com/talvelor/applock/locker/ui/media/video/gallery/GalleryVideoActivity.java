/*
 * Lists the device's video albums and opens a selection screen for the album the user taps.
 * onCreate wires a presenter and helper to this activity as the view. Each onResume reloads the
 * albums when external storage permission is held; otherwise it requests the permission, and a
 * refusal closes the screen. After a load on newer API levels, it may prompt for tree-URI access
 * to an SD card. A successful return from the selection screen closes this activity too, and
 * onDestroy clears listeners and cancels pending work before detaching the presenter.
 */
package com.talvelor.applock.locker.ui.media.video.gallery;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.custom.EmptyRecyclerView;
import com.talvelor.applock.locker.ui.custom.EmptyView;
import com.talvelor.applock.locker.ui.custom.ViewToolBar;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.video.gallery.model.GalleryVideoHelper;
import com.talvelor.applock.locker.ui.media.video.gallery.presenter.GalleryVideoPresenter;
import com.talvelor.applock.locker.ui.media.video.gallery.select.SelectVideosActivity;
import com.talvelor.applock.locker.ui.media.video.gallery.view.GalleryVideoMvpView;
import com.talvelor.applock.locker.ui.media.video.gallery.view.adapter.GalleryVideoAdapter;
import com.talvelor.applock.locker.utils.AppUtils;
import com.utility.UtilsLib;
import com.utility.files.FileUtils;

import java.util.ArrayList;

public class GalleryVideoActivity extends BaseActivity
        implements ViewToolBar.ItfToolbarClickListener,
        GalleryVideoMvpView,
        GalleryVideoAdapter.ItfGalleryVideoListener {

    /**
     * Request code for SelectVideosActivity; a RESULT_OK reply with this code closes this screen.
     */
    public static final int REQUEST_CODE_SELECT_VIDEOS = 9876;

    /**
     * Request code for the storage permission; onRequestPermissionsResult reacts only to this
     * code.
     */
    final int REQ_CODE_VIDEO = 12;

    @BindView(R.id.rv_gallery)
    EmptyRecyclerView rvGallery;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.view_banner_ads_bottom)
    LinearLayout viewBannerAdsBottom;

    @BindView(R.id.view_root)
    View viewRoot;

    private GalleryVideoPresenter mGalleryPresenter;
    private GalleryVideoHelper mGalleryHelper;
    private ViewToolBar mToolbar;

    /**
     * Same list instance the adapter holds: it is cleared and refilled in place, never replaced.
     */
    private ArrayList<MediaAlbum> mAlbums;

    private GalleryVideoAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_video);

        mGalleryPresenter = new GalleryVideoPresenter();
        // Albums are only requested later, in onResume, so the adapter and list built by initViews
        // exist before any load result arrives.
        mGalleryPresenter.attachView(this);

        mGalleryHelper = new GalleryVideoHelper(this);
        mGalleryPresenter.setGalleryVideoHelper(mGalleryHelper);
        initViews();

        mGalleryPresenter.checkForLoadBannerAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are nulled so that late adapter or toolbar callbacks do not reach a destroyed
        // activity; the presenter's task is cancelled before its view is detached.
        mAdapter.setItfGalleryVideoListener(null);
        mToolbar.setItfToolbarClickListener(null);
        mGalleryPresenter.onCancelTask();
        mGalleryPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list refreshes after the permission dialog or the selection
        // screen returns.
        getGalleryAlbums();
    }

    private void getGalleryAlbums() {
        // Without the permission a request was just sent: a grant loads the albums on the resume
        // that follows it.
        if (AppUtils.CheckOrRequestPermission_ExternalStorage(this, REQ_CODE_VIDEO)) {
            mGalleryPresenter.getGalleryAlbums();
            // The SD-card prompt is offered only once storage permission is held, after the load
            // has started.
            grantSdcardPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as from a cancelled request, counts as a refusal; the screen
        // cannot work without the permission, so it shows a toast and closes.
        if (requestCode == REQ_CODE_VIDEO && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            UtilsLib.showToast(this, R.string.msg_alert_not_grant_storage_permissions);
            finish();
        }
    }

    private void grantSdcardPermission() {
        // Ask for tree-uri access to the SD card on API levels above 21
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (FileUtils.isExistSDCard(getContext()) && !FileUtils.isHavePermissionWithTreeUri(this)) {
                // Any open dialog is dismissed first, so repeated resumes do not stack prompts;
                // declining leaves the tree-URI permission missing, so the prompt returns on the
                // next resume.
                dismissDialog();
                mDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.title_notice)
                        .setMessage(R.string.grant_access_sdcard_permission)
                        .setNegativeButton(getString(R.string.action_no_thank), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton(getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                // 113 is the code onActivityResult checks before passing the
                                // chosen tree to FileUtils.
                                startActivityForResult(intent, 113);
                            }
                        }).show();
            }
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_gallery));

        mAlbums = new ArrayList<>();
        // The adapter keeps mAlbums itself, so later changes need only notifyDataSetChanged.
        mAdapter = new GalleryVideoAdapter(this, mAlbums);
        mAdapter.setItfGalleryVideoListener(this);
        rvGallery.setAdapter(mAdapter);
        rvGallery.setEmptyView(emptyView);
    }

    @Override
    public void onClickImgLeft() {
        // The left toolbar image acts as the back button.
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes for the selection request are ignored, leaving this screen open.
        if (requestCode == REQUEST_CODE_SELECT_VIDEOS && resultCode == Activity.RESULT_OK) {
            finish();
        } else if (requestCode == 113) {
            // The result code is passed along unchecked, cancellations included.
            FileUtils.processRequestTreeUriPermissionResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void emptyGallery() {
        // Emptying the list lets the recycler fall back to its empty view instead of showing stale
        // albums.
        mAlbums.clear();
        mAdapter.notifyDataSetChanged();
        loadEmptyAd();
    }

    private void loadEmptyAd() {
        Handler handler = new Handler();
        // Posted to the calling thread's looper, so the visibility check runs after the current
        // work finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A banner config is created only when the empty view's center ad is not already
                // visible; the new object is not kept.
                if (emptyView.getViewCenterAd().getVisibility() != View.VISIBLE) {
                    new AdConfigBanner();
                }
            }
        });
    }

    @Override
    public void loadGalleryAlbums(ArrayList<MediaAlbum> albums) {
        // Refills in place so the adapter's reference to mAlbums stays valid.
        mAlbums.clear();
        mAlbums.addAll(albums);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadBannerAds() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AdConfigBanner();
                // Shows an adaptive banner inside the bottom container bound from the layout.
                AdConfigBanner.ShowBanner(GalleryVideoActivity.this,
                        viewBannerAdsBottom,
                        AdConfigBanner.AD_SIZE.BANNER_ADAPTIVE);
            }
        });
    }

    @Override
    public void onAlbumClick(MediaAlbum album) {
        Intent intent = new Intent(this, SelectVideosActivity.class);
        // putExtra accepts the album only because MediaAlbum is Serializable or Parcelable; it
        // travels under the key "video_album".
        intent.putExtra("video_album", album);
        startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEOS);
    }
}
