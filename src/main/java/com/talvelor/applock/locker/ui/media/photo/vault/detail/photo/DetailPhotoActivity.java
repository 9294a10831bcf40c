/*
 * Shows the vault photos of one album one per page in a ViewPager and acts on the page in view.
 * initViews keeps only the photo entries of the album, maps the focused album index onto that
 * shorter list, and keeps mediaObj and the toolbar title in step with the selected page. The
 * move-out and delete buttons pass that single item to DetailAlbumPhotoInVaultHelper after a
 * confirm dialog, and the helper's pending tasks are cancelled in onDestroy.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.detail.photo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.custom.ViewToolBar;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.talvelor.applock.locker.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen pager over the photos of the album passed as "photo_album", starting at the item
 * "indexFocus" of its media list. The shown photo can be moved out of the vault or deleted; the
 * screen then closes with RESULT_MEDIA_CHANGED, which closes the album screen too. Subclasses
 * give their own layout (with the same ids) and may add views in initViews.
 */
public class DetailPhotoActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {

    /**
     * The album screen reads this result code. It differs from DetailVideoActivity's 2324, so each
     * detail screen has its own code.
     */
    public static final int RESULT_MEDIA_CHANGED = 2323;

    /**
     * Used only as the parent that ViewToolBar is built around in initViews.
     */
    @BindView(R.id.view_root)
    View viewRoot;
    @BindView(R.id.vp_photos)
    ViewPager vpPhotos;

    /**
     * Built in code in initViews rather than bound, because it wraps viewRoot.
     */
    protected ViewToolBar toolbar;
    /**
     * The photo shown now.
     */
    protected MediaObj mediaObj;

    /**
     * Holds only the photo entries of the album, in album order. Pager positions index this list,
     * not the album's full media list.
     */
    private final ArrayList<MediaObj> mPhotos = new ArrayList<>();
    private DetailAlbumPhotoInVaultHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before initViews, because
        // initViews reads viewRoot and vpPhotos.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Subclasses may return another layout, but it must hold view_root, vp_photos, tv_move_out and
     * tv_delete, since the binding looks them up as required views.
     */
    public int getLayoutId() {
        return R.layout.activity_detail_photo;
    }

    public void initViews() {
        toolbar = new ViewToolBar(this, viewRoot);
        toolbar.setItfToolbarClickListener(this);
        mHelper = new DetailAlbumPhotoInVaultHelper(this);

        // The extra is required: without it album is null and getMediaList throws.
        MediaAlbum album = (MediaAlbum) getIntent().getSerializableExtra("photo_album");
        int indexFocus = getIntent().getIntExtra("indexFocus", 0);
        int position = 0;
        List<MediaObj> mediaList = album.getMediaList();
        // Example: a media list of [video, photo, photo] with indexFocus 2 adds the photo at i=1
        // as entry 0, then at i=2 sets position to 1 before adding. If indexFocus points at a
        // video, position stays 0 and the first photo is shown.
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).isPhoto()) {
                if (i == indexFocus) {
                    position = mPhotos.size();
                }
                mPhotos.add(mediaList.get(i));
            }
        }
        vpPhotos.setAdapter(new PhotoPagerAdapter());
        vpPhotos.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPhoto(position);
            }
        });
        // The jump is immediate, not animated. showPhoto is then called directly so mediaObj and
        // the title are set even if no page-selected event follows. With no photos in the album,
        // mPhotos.get(0) throws.
        vpPhotos.setCurrentItem(position, false);
        showPhoto(position);
    }

    private void showPhoto(int position) {
        // The move-out and delete buttons act on this field.
        mediaObj = mPhotos.get(position);
        toolbar.showTextTitle(mediaObj.getName());
    }

    @OnClick({R.id.tv_move_out, R.id.tv_delete})
    public void onClick(View view) {
        // The list is captured when the button is tapped, so paging to another photo while the
        // dialog is open does not change which photo is acted on.
        List<MediaObj> items = Collections.singletonList(mediaObj);
        // Only the two ids in the @OnClick list reach this method, so every id other than
        // tv_move_out is treated as delete.
        if (view.getId() == R.id.tv_move_out) {
            DialogUtils.showConfirmDialog(this, R.string.media_confirm_move_out_this,
                    (dialog, which) -> mHelper.moveMediaOutOfVault(items, this::onMediaChanged));
        } else {
            DialogUtils.showConfirmDialog(this, R.string.media_confirm_delete_this,
                    (dialog, which) -> mHelper.deleteMedia(items, this::onMediaChanged));
        }
    }

    /**
     * Both actions end here: the result is set before finish so the caller receives it.
     */
    private void onMediaChanged() {
        setResult(RESULT_MEDIA_CHANGED);
        finish();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(false) in the helper does not interrupt work that is already running.
        mHelper.cancelAllTasks();
    }

    /**
     * Each page is a plain ImageView created on demand. instantiateItem returns the view itself,
     * which is why isViewFromObject compares by identity.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MediaObj photo = mPhotos.get(position);
            ImageView imageView = new ImageView(DetailPhotoActivity.this);
            imageView.setContentDescription(photo.getName());
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Picasso loads the file from disk, scaled to fit inside the view once it has been
            // measured. A file that fails to load shows bg_media_placeholder.
            MediaHelper.getPicasso(DetailPhotoActivity.this).load(new File(photo.getPath()))
                    .error(R.drawable.bg_media_placeholder)
                    .fit()
                    .centerInside()
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
