/*
 * Shows the DIY themes of the current lock type as a grid and passes taps to a StoreDiyPresenter.
 * onCreateView builds an adapter over mThemes, attaches a new presenter with this fragment as its
 * StoreMvpView, and asks for data. The presenter can then reach the fragment through
 * updateListThemes, which replaces the list and redraws it, and through startDiySetup, which
 * forwards a position to the hosting ThemeStoreActivity. The presenter exists only between
 * onCreateView and onDestroyView, so requestUpdateView and update do nothing outside that span.
 */
package com.talvelor.applock.locker.ui.theme.themestore.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.theme.themestore.ThemeStoreActivity;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.adapter.ThemeAdapter;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.presenter.StoreDiyPresenter;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.view.StoreMvpView;
import com.talvelor.applock.locker.utils.Constants;
import com.themes.ThemeModules;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;

import java.util.ArrayList;

/**
 * The store's DIY tab: the DIY themes in the current lock type; a tap starts the DIY setup through
 * ThemeStoreActivity.startDiySetup.
 */
public class StoreDiyFragment extends Fragment implements StoreMvpView {
    /**
     * Backing list of the grid. It is refilled in place, so the adapter built in onCreateView
     * keeps reading the same list.
     */
    private final ArrayList<BaseTheme> mThemes = new ArrayList<>();
    private StoreDiyPresenter mPresenter;
    private RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> mAdapter;

    /**
     * The store is reached through getActivity(), which also holds after a recreation.
     */
    public static StoreDiyFragment newInstance(ThemeStoreActivity store) {
        return new StoreDiyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast to RecyclerView, so fragment_store_diy must have a
        // RecyclerView as its root.
        RecyclerView rvThemes = (RecyclerView) inflater.inflate(R.layout.fragment_store_diy, container, false);
        rvThemes.setLayoutManager(new GridLayoutManager(getContext(), Constants.THEME_STORE_GRID_SIZE));
        mAdapter = new RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {
            @NonNull
            @Override
            public ThemeAdapter.ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return ThemeAdapter.ThemeViewHolder.create(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull ThemeAdapter.ThemeViewHolder holder, int position) {
                BaseTheme theme = mThemes.get(position);
                // Items are named by their 1-based place in the list, so position 0 fills
                // diy_item_name with 1. ThemeHelper's check against the current theme decides the
                // In use mark.
                holder.bind(theme, getString(R.string.diy_item_name, position + 1),
                        ThemeHelper.getInstance(getContext()).isCurrentTheme(getContext(), theme));
                // The position is read at click time, not captured at bind time, so it follows the
                // holder if items move after binding.
                holder.itemView.setOnClickListener(v -> mPresenter.changeTheme(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return mThemes.size();
            }
        };
        rvThemes.setAdapter(mAdapter);

        // The presenter is created before the first request because requestUpdateView returns
        // early while the presenter is null.
        mPresenter = new StoreDiyPresenter();
        mPresenter.attachView(this);
        requestUpdateView();
        return rvThemes;
    }

    @Override
    public void onDestroyView() {
        // The presenter is cleared after detaching so that an update() call before the next
        // onCreateView does nothing.
        mPresenter.detachView();
        mPresenter = null;
        super.onDestroyView();
    }

    public void update() {
        requestUpdateView();
    }

    @Override
    public void requestUpdateView() {
        if (mPresenter != null) {
            // Requests the themes of the lock type taken from the current theme (0 pattern, 1
            // passcode).
            mPresenter.initData(ThemeModules.getInstance().getCurrentTypeTheme(getContext()));
        }
    }

    @Override
    public void startDiySetup(int pos) {
        // getActivity() is null once the fragment is detached, and the tap is then dropped.
        ThemeStoreActivity store = (ThemeStoreActivity) getActivity();
        if (store != null) {
            store.startDiySetup(pos);
        }
    }

    @Override
    public void updateListThemes(ArrayList<BaseTheme> listThemes, int currentTheme, int type) {
        // The items are copied into the existing list, so later changes to listThemes do not reach
        // the grid until the next call. The whole grid is then rebound.
        mThemes.clear();
        mThemes.addAll(listThemes);
        mAdapter.notifyDataSetChanged();
    }
}
