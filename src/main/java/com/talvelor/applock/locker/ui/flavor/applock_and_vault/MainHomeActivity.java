package com.talvelor.applock.locker.ui.flavor.applock_and_vault;

import com.talvelor.applock.locker.ui.main.MainActivity;

/**
 * Home screen of the app-lock-and-vault flavor. That flavor is off (FlavorHelper), and its home
 * is the main screen itself.
 */
public class MainHomeActivity extends MainActivity {
}
