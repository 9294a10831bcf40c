/*
 * Connects AllThemeInSubjectActivity's annotated view fields and its back-button click to views
 * found under a given root view, and clears them again in unbind. The one-argument constructor
 * uses the window's decor view as that root. A lookup throws if a required view is missing or has
 * the wrong type, and the message names the field or method it was meant for.
 */
package com.talvelor.applock.locker.ui.theme;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvelor.applock.locker.R;

public class AllThemeInSubjectActivity_ViewBinding implements Unbinder {
  private AllThemeInSubjectActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View imvBackView;

  @UiThread
  public AllThemeInSubjectActivity_ViewBinding(AllThemeInSubjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllThemeInSubjectActivity_ViewBinding(final AllThemeInSubjectActivity target,
      View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.rvThemes = Utils.findRequiredViewAsType(source, R.id.rv_themes, "field 'rvThemes'", RecyclerView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    View view;
    imvBackView = view = Utils.findRequiredView(source, R.id.imv_back, "method 'onClickBack'");
    // The debouncing listener drops rapid repeated taps, so a double tap does not call onClickBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllThemeInSubjectActivity target = this.target;
    // A second unbind throws here, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.rvThemes = null;
    target.tvSubject = null;

    imvBackView.setOnClickListener(null);
    imvBackView = null;
  }
}
