/*
 * ButterKnife binding for InstalledAppsAdapter.AppViewHolder. The constructor looks up each
 * required view in the row layout, stores it in the holder's fields, and wires the card, the lock
 * icon and the ad container to the holder's onClick through debouncing listeners. unbind reverses
 * all of this by nulling the fields and removing the listeners. It may run only once, because a
 * second call throws IllegalStateException.
 */
package com.talvelor.applock.locker.ui.main.locked.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelor.applock.locker.R;

public class InstalledAppsAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private InstalledAppsAdapter.AppViewHolder target;

  /**
   * The clickable views are also kept here, because unbind nulls the holder's fields and still
   * needs them to remove the listeners.
   */
  private View cvContainerClickView;

  private View imvLockClickView;

  private View containerAdsClickView;

  public InstalledAppsAdapter$AppViewHolder_ViewBinding(
      final InstalledAppsAdapter.AppViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout. The description string is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    cvContainerClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lock, "field 'imvLock' and method 'onClick'");
    target.imvLock = Utils.castView(view, R.id.img_lock, "field 'imvLock'", ImageView.class);
    imvLockClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", LinearLayout.class);
    // container_ads is stored as a plain View, so no cast step is needed.
    view = Utils.findRequiredView(source, R.id.container_ads, "field 'viewContainerAds' and method 'onClick'");
    target.viewContainerAds = view;
    containerAdsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.native_image = Utils.findRequiredViewAsType(source, R.id.native_image, "field 'native_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    InstalledAppsAdapter.AppViewHolder target = this.target;
    // target is cleared first, so a second unbind fails at once instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.imvLock = null;
    target.imvThumbnail = null;
    target.tvName = null;
    target.tvNote = null;
    target.viewBannerAds = null;
    target.viewContainerAds = null;
    target.native_image = null;

    // Removing the listeners drops the anonymous classes that keep a reference to the holder.
    cvContainerClickView.setOnClickListener(null);
    cvContainerClickView = null;
    imvLockClickView.setOnClickListener(null);
    imvLockClickView = null;
    containerAdsClickView.setOnClickListener(null);
    containerAdsClickView = null;
  }
}
