package com.talvelor.applock.locker.ui.main.locked;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.ui.custom.EmptyRecyclerView;
import com.talvelor.applock.locker.ui.custom.EmptyView;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.photo.gallery.view.adapter.GalleryMediaAdapter;
import com.talvelor.applock.locker.ui.media.photo.vault.model.PrivatePhotoHelper;
import com.talvelor.applock.locker.ui.media.photo.vault.presenter.PrivatePhotoPresenter;
import com.talvelor.applock.locker.ui.media.photo.vault.view.PrivatePhotoMvpView;
import com.utility.RuntimePermissions;

import java.util.ArrayList;

/**
 * The vault tab: the vault's albums. A tap on an album, or the add button of the empty vault, is
 * handed to the host activity (an ItfOnVaultListener). The albums are read again on every resume,
 * and after every move in or out (PrivatePhotoPresenter's events).
 */
public class PrivateVaultFragment extends Fragment
        implements PrivatePhotoMvpView, GalleryMediaAdapter.ItfGalleryPhotoListener {

    private static final String ARG_TYPE = "TYPE";

    private final ArrayList<MediaAlbum> mAlbums = new ArrayList<>();
    private PrivatePhotoPresenter mPresenter;
    private GalleryMediaAdapter mAdapter;
    private EmptyView mEmptyView;
    private ItfOnVaultListener mListener;
    private boolean mIsRefreshAllPhotos;

    /**
     * @param type a Constants.GET_PRIVATE_* value: which media the tab lists
     */
    public static PrivateVaultFragment newInstance(String type) {
        PrivateVaultFragment fragment = new PrivateVaultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ItfOnVaultListener) {
            mListener = (ItfOnVaultListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_vault, container, false);
        EmptyRecyclerView rvAlbums = view.findViewById(R.id.rv_vault_albums);
        mEmptyView = view.findViewById(R.id.empty_view);
        mAdapter = new GalleryMediaAdapter(getContext(), mAlbums);
        mAdapter.setItfGalleryPhotoListener(this);
        rvAlbums.setAdapter(mAdapter);
        rvAlbums.setEmptyView(mEmptyView);
        view.findViewById(R.id.btn_vault_add).setOnClickListener(v -> addNewPrivatePhotos());

        mPresenter = new PrivatePhotoPresenter(getContext());
        mPresenter.attachView(this);
        mPresenter.setPhotoHelper(new PrivatePhotoHelper(requireArguments().getString(ARG_TYPE)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RuntimePermissions.checkAccessStoragePermission(getContext())) {
            mPresenter.getPrivatePhotos();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.setItfGalleryPhotoListener(null);
        mPresenter.onCancelTask();
        mPresenter.detachView();
        mPresenter = null;
    }

    /**
     * Asks for a banner in the empty vault (only while the vault is empty and the view exists).
     */
    public void loadBannerAdsIfEmpty() {
        if (mPresenter != null && mAlbums.isEmpty()) {
            mPresenter.checkForLoadBannerAds();
        }
    }

    /**
     * The next load reads every thumbnail again from its file instead of the cache.
     */
    public void setIsRefreshAllPhotos(boolean isRefreshAllPhotos) {
        mIsRefreshAllPhotos = isRefreshAllPhotos;
    }

    @Override
    public void loadPrivateAlbumPhotos(ArrayList<MediaAlbum> photoAlbums) {
        mAlbums.clear();
        mAlbums.addAll(photoAlbums);
        mAdapter.setLoadImageWithCache(!mIsRefreshAllPhotos);
        mIsRefreshAllPhotos = false;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void emptyPrivatePhotos() {
        mAlbums.clear();
        mAdapter.notifyDataSetChanged();
        loadBannerAdsIfEmpty();
    }

    /**
     * Puts one banner into the empty view's centre; nothing while one is there already.
     */
    @Override
    public void loadBannerAdds() {
        LinearLayout centerAd = mEmptyView.getViewCenterAd();
        if (centerAd.getVisibility() == View.VISIBLE) {
            return;
        }
        centerAd.setVisibility(View.VISIBLE);
        AdConfigBanner.ShowBanner(getActivity(), centerAd, AdConfigBanner.AD_SIZE.BANNER_RECTANGLE);
    }

    @Override
    public void addNewPrivatePhotos() {
        if (mListener != null) {
            mListener.addMediaToVault();
        }
    }

    @Override
    public void onAlbumClick(MediaAlbum mediaAlbum) {
        if (mListener != null) {
            mListener.onMediaAlbumClick(mediaAlbum);
        }
    }

    /**
     * Implemented by the host activity.
     */
    public interface ItfOnVaultListener {
        void addMediaToVault();

        void onMediaAlbumClick(MediaAlbum mediaAlbum);
    }
}
