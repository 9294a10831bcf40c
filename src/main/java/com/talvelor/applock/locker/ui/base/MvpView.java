package com.talvelor.applock.locker.ui.base;

/**
 * Marker for screens driven by a presenter. BaseActivity implements it, so every screen is one.
 */
public interface MvpView {
}
