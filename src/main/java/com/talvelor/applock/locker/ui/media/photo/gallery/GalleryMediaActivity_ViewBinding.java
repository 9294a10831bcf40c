package com.talvelor.applock.locker.ui.media.photo.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.custom.EmptyRecyclerView;
import com.talvelor.applock.locker.ui.custom.EmptyView;

/**
 * Binds GalleryMediaActivity's views from a root view. It looks up the done button, empty view,
 * recycler view, banner container and root, stores them in the activity's fields, and routes
 * done-button clicks to onSelectDone. unbind clears every field, detaches the click listener and
 * may be called only once.
 */
public class GalleryMediaActivity_ViewBinding implements Unbinder {
  private GalleryMediaActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's button field has been
   * nulled.
   */
  private View btnSelectDoneClickView;

  public GalleryMediaActivity_ViewBinding(GalleryMediaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GalleryMediaActivity_ViewBinding(final GalleryMediaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and this description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.btn_select_done, "field 'btnSelectDone' and method 'onSelectDone'");
    target.btnSelectDone = Utils.castView(view, R.id.btn_select_done, "field 'btnSelectDone'", ImageView.class);
    btnSelectDoneClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // processed, so a quick double tap calls onSelectDone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDone();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", EmptyRecyclerView.class);
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    GalleryMediaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelectDone = null;
    target.emptyView = null;
    target.rvGallery = null;
    target.viewBannerAdsBottom = null;
    target.viewRoot = null;

    btnSelectDoneClickView.setOnClickListener(null);
    btnSelectDoneClickView = null;
  }
}
