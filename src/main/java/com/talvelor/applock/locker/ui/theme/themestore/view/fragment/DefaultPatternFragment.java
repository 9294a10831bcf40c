/*
 * A subject-list tab; newInstance stores the given lock type in its arguments, and the base class
 * reads it to choose its list.
 */
package com.talvelor.applock.locker.ui.theme.themestore.view.fragment;

/**
 * The store's Pattern tab.
 */
public class DefaultPatternFragment extends StoreSubjectThemeFragment {

    public static DefaultPatternFragment newInstance(int type) {
        DefaultPatternFragment fragment = new DefaultPatternFragment();
        fragment.setArguments(argsOf(type));
        return fragment;
    }
}
