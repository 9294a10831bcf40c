/*
 * Lets the theme store presenter push the theme list with the current selection, start DIY setup
 * for a position, or ask for a redraw.
 */
package com.talvelor.applock.locker.ui.theme.themestore.view.fragment.view;

import com.talvelor.applock.locker.ui.base.BaseMvpView;
import com.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public interface StoreMvpView extends BaseMvpView {
    void startDiySetup(int pos);

    void updateListThemes(ArrayList<BaseTheme> listThemes, int currentTheme, int type);

    void requestUpdateView();
}
