/*
 * A subject-list tab; newInstance stores the given lock type in its arguments, and the base class
 * reads it to choose its list.
 */
package com.talvelor.applock.locker.ui.theme.themestore.view.fragment;

/**
 * The store's Passcode tab.
 */
public class DefaultPasscodeFragment extends StoreSubjectThemeFragment {

    public static DefaultPasscodeFragment newInstance(int type) {
        DefaultPasscodeFragment fragment = new DefaultPasscodeFragment();
        fragment.setArguments(argsOf(type));
        return fragment;
    }
}
