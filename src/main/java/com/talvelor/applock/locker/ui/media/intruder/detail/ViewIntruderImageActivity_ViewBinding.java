/*
 * Binds ViewIntruderImageActivity's views: after the parent binding runs, it finds the save button
 * and ad container in the given root view and stores them in the activity's fields. unbind clears
 * them before delegating to the parent.
 */
package com.talvelor.applock.locker.ui.media.intruder.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.photo.DetailPhotoActivity_ViewBinding;

public class ViewIntruderImageActivity_ViewBinding extends DetailPhotoActivity_ViewBinding {
  private ViewIntruderImageActivity target;

  public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSaveToGallery = Utils.findRequiredViewAsType(source, R.id.tv_save_to_gallery, "field 'tvSaveToGallery'", TextView.class);
    target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ViewIntruderImageActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSaveToGallery = null;
    target.viewAd = null;

    super.unbind();
  }
}
