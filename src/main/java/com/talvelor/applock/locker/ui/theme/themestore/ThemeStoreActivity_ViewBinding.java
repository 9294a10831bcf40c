/*
 * Binds ThemeStoreActivity's four annotated view fields to views under a root view and sets them
 * to null in unbind. The one-argument constructor uses the window's decor view as the root. A
 * lookup throws if a required view is missing or has the wrong type, and the message names the
 * field.
 */
package com.talvelor.applock.locker.ui.theme.themestore;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talvelor.applock.locker.R;

public class ThemeStoreActivity_ViewBinding implements Unbinder {
  private ThemeStoreActivity target;

  @UiThread
  public ThemeStoreActivity_ViewBinding(ThemeStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeStoreActivity_ViewBinding(ThemeStoreActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    // viewRoot is looked up as a plain View with no type check; initViews builds ViewToolBar from
    // it, so binding must come before that.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_theme_store, "field 'viewRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeStoreActivity target = this.target;
    // A second unbind throws here, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.viewBannerAdsBottom = null;
    target.viewRoot = null;
  }
}
