/*
 * Loads the themes of one type from the ThemeHelper singleton and passes them to the store view,
 * together with the current theme index and theme type read from the theme modules. Picking a
 * position only asks the view to start DIY setup for it. initData needs a view already attached,
 * because it takes the context from getMvpView().
 */
package com.talvelor.applock.locker.ui.theme.themestore.view.fragment.presenter;

import com.talvelor.applock.locker.ui.base.BasePresenter;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

public class StoreDiyPresenter extends BasePresenter<StoreMvpView> {
    ThemeHelper themeHelper;
    ArrayList<BaseTheme> listThemes;
    private int mType = 0;

    public void initData(int type) {
        this.mType = type;
        themeHelper = ThemeHelper.getInstance(getMvpView().getContext());
        listThemes = themeHelper.getListThemes(type);
        getMvpView().updateListThemes(listThemes, getThemeModules().getCurrentThemeIndex(getMvpView().getContext()),
                getThemeModules().getCurrentTypeTheme(getMvpView().getContext()));
    }

    public void changeTheme(int position) {
        getMvpView().startDiySetup(position);
    }
}
