/*
 * Binds a RecyclerView of vault media thumbnails and keeps its own selection set apart from the
 * presenter's, reporting each change so the two stay in step. Single toggles reach the listener
 * through onMediaSelect and bulk changes through onMediaSelectedAll. The owner sets mFlagSelectAll
 * back with updateFlagSelectAllPhotos so the select-all action knows which way to go. Every change
 * redraws the whole list with notifyDataSetChanged.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.detail.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;

import java.util.ArrayList;

/**
 * Grid of photos and videos. Without checkboxes a tap opens the item; with checkboxes a tap
 * toggles its selection.
 */
public class DetailMediaInVaultAdapter extends RecyclerView.Adapter<DetailMediaInVaultAdapter.MediaViewHolder> {

    private final Context mContext;
    private final ArrayList<MediaObj> mPhotos;
    /**
     * Membership uses equals, through contains and remove.
     */
    private final ArrayList<MediaObj> mSelected = new ArrayList<>();
    private boolean mShowCheckbox;
    private boolean mFlagSelectAll;
    /**
     * Passed unchanged to MediaHelper.loadThumbnail on every bind; true until changed.
     */
    private boolean mLoadImageWithCache = true;
    private ItfDetailPhotoInVaultListener mListener;

    /**
     * Keeps the caller's list: the caller changes it and then notifies this adapter.
     */
    public DetailMediaInVaultAdapter(Context context, ArrayList<MediaObj> photos) {
        mContext = context;
        mPhotos = photos;
    }

    public void setItfDetailPhotoInVaultListener(ItfDetailPhotoInVaultListener listener) {
        mListener = listener;
    }

    public void showCheckboxSelectPhotos() {
        mShowCheckbox = true;
        notifyDataSetChanged();
    }

    public void hideCheckboxSelectPhotos() {
        mShowCheckbox = false;
        notifyDataSetChanged();
    }

    /**
     * Whether everything is selected now; the select-all action then clears instead.
     */
    public void updateFlagSelectAllPhotos(boolean flagSelectAll) {
        mFlagSelectAll = flagSelectAll;
    }

    /**
     * Selects everything, or nothing when everything is selected, and reports the new selection.
     */
    public void updateAllPhotoSelect() {
        // Example: with the flag false and 6 items, all 6 are selected, the flag becomes true, and
        // the listener gets (true, 6 items). A second call clears the selection, sets the flag to
        // false, and sends (false, empty list). The listener always receives a copy.
        mSelected.clear();
        if (!mFlagSelectAll) {
            mSelected.addAll(mPhotos);
        }
        mFlagSelectAll = !mFlagSelectAll;
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onMediaSelectedAll(mFlagSelectAll, new ArrayList<>(mSelected));
        }
    }

    /**
     * Unlike updateAllPhotoSelect, this does not call the listener, so the owner must reset its
     * own selection itself.
     */
    public void unSelectAllPhotos() {
        mSelected.clear();
        mFlagSelectAll = false;
        notifyDataSetChanged();
    }

    public void setLoadImageWithCache(boolean loadImageWithCache) {
        // Takes effect only when rows are bound again, for example after refreshAllPhotos.
        mLoadImageWithCache = loadImageWithCache;
    }

    public void refreshAllPhotos() {
        notifyDataSetChanged();
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_media_in_vault, parent, false));
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        MediaObj media = mPhotos.get(position);
        // Holders are reused, so every bind sets the video label, checkbox visibility, check state
        // and click listener afresh.
        MediaHelper.loadThumbnail(holder.imgThumbnail, media, mLoadImageWithCache);
        holder.tvVideo.setVisibility(media.isVideo() ? View.VISIBLE : View.GONE);
        holder.cbSelected.setVisibility(mShowCheckbox ? View.VISIBLE : View.GONE);
        holder.cbSelected.setChecked(mSelected.contains(media));
        // The listener captures the item, not its position.
        holder.itemView.setOnClickListener(v -> onItemClick(media));
    }

    @Override
    public int getItemCount() {
        return mPhotos.size();
    }

    private void onItemClick(MediaObj media) {
        // Without a listener, taps do nothing, and no selection changes either.
        if (mListener == null) {
            return;
        }
        if (mShowCheckbox) {
            // Works as a toggle: remove returns false when the item was absent, and only then is
            // it added.
            if (!mSelected.remove(media)) {
                mSelected.add(media);
            }
            notifyDataSetChanged();
            // The listener is told after the local selection has changed, so both sides end up
            // holding the same items.
            mListener.onMediaSelect(media);
        } else {
            mListener.onMediaClick(media);
        }
    }

    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgThumbnail;
        final TextView tvVideo;
        final CheckBox cbSelected;

        MediaViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.img_media_thumbnail);
            tvVideo = itemView.findViewById(R.id.tv_media_video);
            cbSelected = itemView.findViewById(R.id.cb_media_selected);
        }
    }

    public interface ItfDetailPhotoInVaultListener {
        void onMediaClick(MediaObj mediaObj);

        void onMediaSelect(MediaObj mediaObj);

        /**
         * flagCheckedAll is the value after the flip, true when every item was just selected.
         */
        void onMediaSelectedAll(boolean flagCheckedAll, ArrayList<MediaObj> listSelected);
    }
}
