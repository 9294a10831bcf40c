/*
 * Lets the user pick items of one gallery album and move them into the vault. The album arrives
 * serialized in the intent, its items are copied into mMedia for the adapter, and the adapter
 * reports checkbox changes through onMediaSelect and onMediaSelectedAll, which keep mSelected in
 * step. The move button hands mSelected to GalleryMediaHelper, and the screen closes only after
 * the background move ends.
 */
package com.talvelor.applock.locker.ui.media.photo.gallery.select;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.base.BaseMediaActivity;
import com.talvelor.applock.locker.ui.custom.ViewToolBar;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.ui.media.photo.gallery.model.GalleryMediaHelper;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.view.adapter.DetailMediaInVaultAdapter;

import java.util.ArrayList;

/**
 * The media of one gallery album ("photo_album"), each with a checkbox. The chosen items move
 * into the vault; the screen then closes with RESULT_OK.
 */
public class SelectMediaActivity extends BaseMediaActivity
        implements ViewToolBar.ItfToolbarClickListener,
        DetailMediaInVaultAdapter.ItfDetailPhotoInVaultListener {

    private DetailMediaInVaultAdapter mAdapter;
    private GalleryMediaHelper mGalleryHelper;
    /**
     * mMedia is the list the adapter shows; mSelected holds the checked items, matched by
     * MediaObj.equals, that is by file path.
     */
    private final ArrayList<MediaObj> mMedia = new ArrayList<>();
    private final ArrayList<MediaObj> mSelected = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_media);
        mGalleryHelper = new GalleryMediaHelper(this);
        ViewToolBar toolbar = new ViewToolBar(this, findViewById(R.id.view_root));
        toolbar.setItfToolbarClickListener(this);

        // The intent must carry a MediaAlbum under getAlbumExtraKey().
        MediaAlbum album = (MediaAlbum) getIntent().getSerializableExtra(getAlbumExtraKey());
        toolbar.showTextTitle(album.getName());
        mMedia.addAll(album.getMediaList());
        mAdapter = new DetailMediaInVaultAdapter(this, mMedia);
        mAdapter.setItfDetailPhotoInVaultListener(this);
        mAdapter.showCheckboxSelectPhotos();
        RecyclerView rvMedia = findViewById(R.id.rv_media);
        rvMedia.setAdapter(mAdapter);

        findViewById(R.id.tv_select_all).setOnClickListener(v -> mAdapter.updateAllPhotoSelect());
        findViewById(R.id.tv_move_to_vault).setOnClickListener(v -> moveSelectedToVault());
    }

    /**
     * The extra that carries the album.
     */
    protected String getAlbumExtraKey() {
        return "photo_album";
    }

    private void moveSelectedToVault() {
        // Nothing chosen: only a toast, and no background task starts.
        if (mSelected.isEmpty()) {
            showToast(R.string.msg_please_choose_at_least_one);
            return;
        }
        // The helper copies mSelected before moving, so taps after this point do not change what
        // moves; the toast, result and finish run on the main thread afterwards.
        mGalleryHelper.moveMediaToVault(mSelected, () -> {
            showToast(R.string.move_to_vault_successfully);
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void onMediaClick(MediaObj mediaObj) {
    }

    @Override
    public void onMediaSelect(MediaObj mediaObj) {
        // Toggle: remove returns false for an item not yet chosen, which is then added.
        if (!mSelected.remove(mediaObj)) {
            mSelected.add(mediaObj);
        }
        // The select-all flag follows the count: with 5 items, choosing the fifth gives 5 == 5 and
        // sets it; unchecking any one clears it.
        mAdapter.updateFlagSelectAllPhotos(mSelected.size() == mMedia.size());
    }

    @Override
    public void onMediaSelectedAll(boolean flagCheckedAll, ArrayList<MediaObj> listSelected) {
        // The adapter's list replaces the selection instead of being merged into it.
        mSelected.clear();
        mSelected.addAll(listSelected);
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
    }
}
