/*
 * Connects the photo detail activity to its layout. The constructor writes the required views into
 * the activity's package-private fields and routes both action buttons to onClick through
 * debouncing listeners. unbind undoes every one of these steps.
 */
package com.talvelor.applock.locker.ui.media.photo.vault.detail.photo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelor.applock.locker.R;

/**
 * Butterknife binding for the photo detail screen: the root (for the toolbar), the pager, and the
 * move-out and delete actions wired to onClick. Subclass bindings run it first.
 */
public class DetailPhotoActivity_ViewBinding implements Unbinder {
  private DetailPhotoActivity target;

  private View viewMoveOut;

  private View viewDelete;

  public DetailPhotoActivity_ViewBinding(DetailPhotoActivity target) {
    // The one-argument form searches under the window's decor view, so it only finds views after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DetailPhotoActivity_ViewBinding(final DetailPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout; the quoted text names the field or
    // method in that error.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_move_out, "method 'onClick'");
    viewMoveOut = view;
    // DebouncingOnClickListener ignores a second click that arrives before it re-enables itself on
    // the main thread, so a double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailPhotoActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.vpPhotos = null;

    // Clearing the listeners stops the views from keeping the activity reachable.
    viewMoveOut.setOnClickListener(null);
    viewMoveOut = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
