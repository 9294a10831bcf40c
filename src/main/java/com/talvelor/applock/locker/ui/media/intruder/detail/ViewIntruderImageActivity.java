/*
 * Shows one intruder photo full screen, building on the detail photo screen with its own layout, a
 * toolbar background and a save-to-gallery button. The button opens a confirm dialog, then passes
 * the shown photo to IntruderMvpModel.copyPhotosToGallery, which copies on the calling thread and
 * reports success through a toast.
 */
package com.talvelor.applock.locker.ui.media.intruder.detail;

import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.ui.media.intruder.IntruderMvpModel;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.talvelor.applock.locker.utils.DialogUtils;
import com.talvelor.applock.locker.utils.ToastUtils;

import java.util.Collections;
import java.util.Vector;

public class ViewIntruderImageActivity extends DetailPhotoActivity {

    @BindView(R.id.tv_save_to_gallery)
    TextView tvSaveToGallery;
    @BindView(R.id.view_ad)
    FrameLayout viewAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_intruder_image;
    }

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setBackGround(R.drawable.nav_bg);
        tvSaveToGallery.setOnClickListener(v -> onClickSaveToGallery());
        loadBannerAds();
    }

    public void loadBannerAds() {
        // The banner object is created on a later pass of the current thread's message queue
        // rather than inside initViews, and the created object is not kept anywhere.
        Handler handler = new Handler();
        handler.post(() -> new AdConfigBanner());
    }


    public void onClickSaveToGallery() {

        // Only the photo currently shown is copied, wrapped in a one-element Vector. The success
        // toast appears after the user confirms and the copy has succeeded.
        DialogUtils.showConfirmDialog(this, R.string.confirm_save_intruder_image_to_gallery, (dialog, which) ->

                IntruderMvpModel.copyPhotosToGallery(new Vector<>(Collections.singletonList(mediaObj)),
                        success -> {
                            if (success) ToastUtils.show(R.string.msg_success);
                        }));
    }
}
