/*
 * Binds MainActivity's fields to views found under a root view, and wires the add button's click
 * to addToVault through a debouncing listener. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the activity's content view is set. unbind clears
 * every bound field and the click listener. It can run only once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.talvelor.applock.locker.ui.main;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.custom.navigationdrawer.MyNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view instance.
   */
  private View btnAddClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.appBarSlidingTab = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarSlidingTab'", AppBarLayout.class);
    // findRequiredView throws IllegalStateException when the id is absent, quoting this
    // description of the field and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAd' and method 'addToVault'");
    // Casting the view already found lets one lookup serve both the field and the click binding.
    target.btnAd = Utils.castView(view, R.id.btn_add, "field 'btnAd'", ImageButton.class);
    btnAddClickView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToVault();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mMyNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mMyNavigationView'", MyNavigationView.class);
    // mProgressBar and viewRoot are bound as plain View, with no type check.
    target.mProgressBar = Utils.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.main_container, "field 'viewRoot'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the guard above.
    this.target = null;

    target.appBarSlidingTab = null;
    target.btnAd = null;
    target.mDrawerLayout = null;
    target.mMyNavigationView = null;
    target.mProgressBar = null;
    target.slidingTabs = null;
    target.tvLoading = null;
    target.viewRoot = null;
    target.mToolbar = null;

    // Detaches the listener so the button no longer references the activity through the anonymous
    // handler, which captured target.
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
  }
}
