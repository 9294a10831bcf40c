/*
 * Sets the gallery activity's view fields by looking up each id under a source view, by default
 * the window's decor view. Each lookup is required, and the typed ones also check the view's
 * class, so a layout without one of these ids, or with the wrong view class, fails at bind time.
 * unbind nulls the fields and the stored target.
 */
package com.talvelor.applock.locker.ui.media.video.gallery;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.custom.EmptyRecyclerView;
import com.talvelor.applock.locker.ui.custom.EmptyView;

public class GalleryVideoActivity_ViewBinding implements Unbinder {
  private GalleryVideoActivity target;

  public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target) {
    // Searching the whole window means setContentView must already have run, as it does before
    // ButterKnife.bind in the activity.
    this(target, target.getWindow().getDecorView());
  }

  public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", EmptyRecyclerView.class);
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", LinearLayout.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  public void unbind() {
    GalleryVideoActivity target = this.target;
    // Because the target is nulled below, unbind works once; a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.rvGallery = null;
    target.viewBannerAdsBottom = null;
    target.viewRoot = null;
  }
}
