/*
 * ButterKnife binding for InstalledAppsAdapter.GroupAppViewHolder. It fills the close-icon and
 * name fields and routes card clicks to onGroupItemClick through a debouncing listener. unbind
 * clears them and throws if called twice.
 */
package com.talvelor.applock.locker.ui.main.locked.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelor.applock.locker.R;

public class InstalledAppsAdapter$GroupAppViewHolder_ViewBinding implements Unbinder {
  private InstalledAppsAdapter.GroupAppViewHolder target;

  private View cvContainerClickView;

  public InstalledAppsAdapter$GroupAppViewHolder_ViewBinding(
      final InstalledAppsAdapter.GroupAppViewHolder target, View source) {
    this.target = target;

    View view;
    target.imvClose = Utils.findRequiredViewAsType(source, R.id.imv_close, "field 'imvClose'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // cv_container is bound only for the click, not as a field, so unbind removes its listener and
    // has no field to null.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onGroupItemClick'");
    cvContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    InstalledAppsAdapter.GroupAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvClose = null;
    target.tvName = null;

    cvContainerClickView.setOnClickListener(null);
    cvContainerClickView = null;
  }
}
