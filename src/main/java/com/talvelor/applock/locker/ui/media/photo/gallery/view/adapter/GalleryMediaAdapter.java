/*
 * Shows gallery albums as a grid with name, item count and the first item as thumbnail, and tracks
 * which albums the user chose. The choice is kept as a set of folder paths, and getItemSelected
 * and isSelectAll match that set against whatever albums the list holds at the time. Each tap goes
 * either to the selection or to the listener, depending on mSelectionMode.
 */
package com.talvelor.applock.locker.ui.media.photo.gallery.view.adapter;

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
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.photo.gallery.GalleryMediaActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Album grid. Outside selection mode a tap opens the album; in selection mode it toggles the
 * album's selection. Albums are selected by folder, so a reload keeps the selection.
 */
public class GalleryMediaAdapter extends RecyclerView.Adapter<GalleryMediaAdapter.AlbumViewHolder> {

    private final Context mContext;
    private final ArrayList<MediaAlbum> mAlbums;
    /**
     * Folder paths, not album objects: a rebuilt album with the same folder still counts as
     * chosen, and a path whose album is no longer listed stays here but is ignored.
     */
    private final HashSet<String> mSelectedFolders = new HashSet<>();
    private boolean mSelectionMode;
    /**
     * Passed to every thumbnail load; false makes photos be read again from their files instead of
     * the memory cache.
     */
    private boolean mLoadImageWithCache = true;
    private ItfGalleryPhotoListener mListener;

    /**
     * Keeps the caller's list: the caller changes it and then notifies this adapter.
     */
    public GalleryMediaAdapter(Context context, ArrayList<MediaAlbum> albums) {
        mContext = context;
        mAlbums = albums;
    }

    public void setItfGalleryPhotoListener(ItfGalleryPhotoListener listener) {
        mListener = listener;
    }

    public boolean isSelectionMode() {
        return mSelectionMode;
    }

    /**
     * Leaving selection mode clears the selection.
     */
    public void setSelectionMode(boolean selectionMode) {
        mSelectionMode = selectionMode;
        // Entering the mode keeps any earlier selection; only leaving clears it.
        if (!selectionMode) {
            mSelectedFolders.clear();
        }
        // Every row is rebound, since each checkbox's visibility depends on the mode.
        notifyDataSetChanged();
    }

    public boolean isSelectAll() {
        // An empty grid is never all selected. With 3 listed albums and 3 listed folders chosen
        // this is true; a chosen folder whose album left the list does not count toward the 3.
        return !mAlbums.isEmpty() && getItemSelected().size() == mAlbums.size();
    }

    /**
     * Selects every album (entering selection mode), or clears the selection when all are selected.
     */
    public void selectAll() {
        // Works as a toggle: a second call right after the first clears everything.
        if (isSelectAll()) {
            mSelectedFolders.clear();
        } else {
            // Choosing all turns selection mode on so the checkboxes show; clearing leaves the
            // mode as it is.
            mSelectionMode = true;
            for (MediaAlbum album : mAlbums) {
                mSelectedFolders.add(album.getFolderPath());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A new list of the selected albums that are listed now.
     */
    public ArrayList<MediaAlbum> getItemSelected() {
        ArrayList<MediaAlbum> selected = new ArrayList<>();
        for (MediaAlbum album : mAlbums) {
            if (mSelectedFolders.contains(album.getFolderPath())) {
                selected.add(album);
            }
        }
        return selected;
    }

    public void setLoadImageWithCache(boolean loadImageWithCache) {
        mLoadImageWithCache = loadImageWithCache;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gallery_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        MediaAlbum album = mAlbums.get(position);
        int count = album.getMediaList().size();
        holder.tvName.setText(album.getName());
        // The plural resource picks the wording from count and also fills in the number, e.g.
        // count 1 versus count 5.
        holder.tvCount.setText(mContext.getResources().getQuantityString(R.plurals.media_item_count, count, count));
        // An album with no items starts no thumbnail load.
        if (count > 0) {
            MediaHelper.loadThumbnail(holder.imgThumbnail, album.getMediaList().get(0), mLoadImageWithCache);
        }
        holder.cbSelected.setVisibility(mSelectionMode ? View.VISIBLE : View.GONE);
        holder.cbSelected.setChecked(mSelectedFolders.contains(album.getFolderPath()));
        // The click listener is set at each bind so it captures the album now in this row.
        holder.itemView.setOnClickListener(v -> onAlbumClick(album));
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }

    private void onAlbumClick(MediaAlbum album) {
        if (mSelectionMode) {
            // Toggle: remove returns false for a folder not yet chosen, which is then added.
            if (!mSelectedFolders.remove(album.getFolderPath())) {
                mSelectedFolders.add(album.getFolderPath());
            }
            notifyDataSetChanged();
            // The menu is refreshed only when the adapter sits in a GalleryMediaActivity; other
            // hosts get no refresh.
            if (mContext instanceof GalleryMediaActivity) {
                ((GalleryMediaActivity) mContext).refreshMenuStatus();
            }
        } else if (mListener != null) {
            // Outside selection mode with no listener set, a tap does nothing.
            mListener.onAlbumClick(album);
        }
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgThumbnail;
        final CheckBox cbSelected;
        final TextView tvName;
        final TextView tvCount;

        AlbumViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.img_album_thumbnail);
            cbSelected = itemView.findViewById(R.id.cb_album_selected);
            tvName = itemView.findViewById(R.id.tv_album_name);
            tvCount = itemView.findViewById(R.id.tv_album_count);
        }
    }

    public interface ItfGalleryPhotoListener {
        void onAlbumClick(MediaAlbum mediaAlbum);
    }
}
