/*
 * ButterKnife binding for DetailAlbumMediaInVaultActivity. The constructor looks up five views by
 * id into the activity's fields and wires the trash, select-all and unlock buttons to its onClick
 * through debouncing listeners. unbind reverses all of this. Binding must run after the layout is
 * set, since each lookup requires its id to be present.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.detail;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelor.applock.locker.R;

public class DetailAlbumMediaInVaultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the binding as already released.
   */
  private DetailAlbumMediaInVaultActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View imgTrash;
  private View imgSelectAll;
  private View imgUnlock;

  public DetailAlbumMediaInVaultActivity_ViewBinding(DetailAlbumMediaInVaultActivity target) {
    // Uses the window's decor view as the search root, which contains the layout set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DetailAlbumMediaInVaultActivity_ViewBinding(final DetailAlbumMediaInVaultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, naming this field in the message.
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    target.contanerBannerAds = Utils.findRequiredView(source, R.id.contaner_banner_ads, "field 'contanerBannerAds'");
    // The AsType variant also casts the found view to the given class.
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    imgTrash = view;
    // Each of the three buttons forwards to the same onClick, which tells them apart by view id.
    // DebouncingOnClickListener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
    imgSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    imgUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailAlbumMediaInVaultActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabs = null;
    target.contanerBannerAds = null;
    target.rvPhotos = null;
    target.viewBannerAds = null;
    target.viewRoot = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // activity.
    imgTrash.setOnClickListener(null);
    imgTrash = null;
    imgSelectAll.setOnClickListener(null);
    imgSelectAll = null;
    imgUnlock.setOnClickListener(null);
    imgUnlock = null;
  }
}
