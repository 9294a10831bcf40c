/*
 * Holds the state of one vault album screen: the album read from the intent, the edit-mode flag
 * and the selected items. It turns user actions into calls on DetailAlbumMediaInVaultMvpView.
 * setDetailAlbumInVaultHelper and getPhotoAlbumInVault must run before the selection, delete, move
 * and detail methods, which read mHelper and mAlbum. Delete and move copy the selection and hand
 * it to the helper. On completion, the items are dropped from the album and the selection and the
 * grid is redrawn.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.detail.presenter;

import android.content.Intent;

import com.talvelor.applock.locker.ui.base.BasePresenter;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.base.obj.MediaObj;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.model.DetailAlbumPhotoInVaultHelper;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.view.DetailAlbumMediaInVaultMvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One vault album: a view mode (tap opens an item) and an edit mode (tap selects; delete or move
 * out the selection).
 */
public class DetailAlbumPhotoInVaultPresenter extends BasePresenter<DetailAlbumMediaInVaultMvpView> {

    private DetailAlbumPhotoInVaultHelper mHelper;
    private MediaAlbum mAlbum;
    /**
     * Items are matched by equals in remove, removeAll, indexOf and size checks.
     */
    private final ArrayList<MediaObj> mSelected = new ArrayList<>();
    private boolean mIsEditMode;

    public void setDetailAlbumInVaultHelper(DetailAlbumPhotoInVaultHelper helper) {
        mHelper = helper;
    }

    public void loadDefaultScreen() {
        mIsEditMode = false;
        getMvpView().loadScreenViewPhotos();
        getMvpView().loadBannderAds();
    }

    /**
     * Shows the album passed as "photo_album".
     */
    public void getPhotoAlbumInVault(Intent intent) {
        mAlbum = (MediaAlbum) intent.getSerializableExtra("photo_album");
        getMvpView().showTitleToolbar(mAlbum.getName());
        // The view receives a new Vector copy, so later removals from the album list do not change
        // what it holds until it is sent again.
        getMvpView().displayPhotosInAlbum(new Vector<>(mAlbum.getMediaList()));
    }

    /**
     * Switches between view and edit mode, with nothing selected.
     */
    public void updateCurrScreen() {
        // The selection is cleared on every toggle, in both directions.
        mIsEditMode = !mIsEditMode;
        mSelected.clear();
        if (mIsEditMode) {
            getMvpView().loadScreenEditPhotos();
        } else {
            getMvpView().loadScreenViewPhotos();
        }
    }

    /**
     * With a selection in edit mode, asks before discarding it; otherwise leaves the album.
     */
    public void onBackPressed() {
        if (mIsEditMode && !mSelected.isEmpty()) {
            getMvpView().confirmOnBackPressed();
        } else {
            getMvpView().onReturnPhotoVault();
        }
    }

    public void validateForRemoveAllPhotoSelected() {
        if (mSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
        } else {
            getMvpView().confirmRemovePhotoSelected();
        }
    }

    public void validateForUnLockAllPhotoSelected() {
        if (mSelected.isEmpty()) {
            getMvpView().emptyPhotoSelected();
        } else {
            getMvpView().confirmUnlockPhotoSeleted();
        }
    }

    public void deleteAllPhotoSelected() {
        // The selection is copied, so changes to it while the task runs do not change which items
        // are removed from the album afterwards.
        List<MediaObj> items = new ArrayList<>(mSelected);
        mHelper.deleteMedia(items, () -> removeFromAlbum(items));
    }

    public void unLockAllPhotoSelected() {
        List<MediaObj> items = new ArrayList<>(mSelected);
        mHelper.moveMediaOutOfVault(items, () -> removeFromAlbum(items));
    }

    private void removeFromAlbum(List<MediaObj> items) {
        // Example: an album of 5 with 2 selected and deleted leaves 3 items and, if nothing else
        // was selected meanwhile, an empty selection. notifySelectionState then reports the
        // unselected state. Later loadDetail calls see the shortened list.
        mAlbum.getMediaList().removeAll(items);
        mSelected.removeAll(items);
        getMvpView().displayPhotosInAlbum(new Vector<>(mAlbum.getMediaList()));
        notifySelectionState();
    }

    public void cancelAllTaskExisted() {
        mHelper.cancelAllTasks();
    }

    /**
     * Opens the item at its place in the album.
     */
    public void loadDetail(MediaObj mediaObj) {
        // The index is taken in the full media list (photos and videos), which is what the detail
        // screens read as indexFocus. An item that is no longer in the album gives -1 and opens
        // nothing.
        int index = mAlbum.getMediaList().indexOf(mediaObj);
        if (index >= 0) {
            getMvpView().loadDetailMedia(index, mAlbum);
        }
    }

    public void updateListPhotoSelect(MediaObj mediaObj) {
        // Works as a toggle: remove returns false when the item was not selected, and only then is
        // it added.
        if (!mSelected.remove(mediaObj)) {
            mSelected.add(mediaObj);
        }
        notifySelectionState();
    }

    public void updateAllPhotoSelected(ArrayList<MediaObj> listSelected) {
        mSelected.clear();
        mSelected.addAll(listSelected);
        notifySelectionState();
    }

    private void notifySelectionState() {
        // Counts are compared, not contents. Example: 4 of 4 selected reports all selected. An
        // empty album with an empty selection reports the unselected state because of the isEmpty
        // check.
        if (!mSelected.isEmpty() && mSelected.size() == mAlbum.getMediaList().size()) {
            getMvpView().justSelectedAllPhotos();
        } else {
            getMvpView().justUnSelectAllPhotos();
        }
    }
}
