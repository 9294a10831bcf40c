/*
 * Wraps views already in the screen's layout instead of inflating its own, so the root given to
 * the constructor must contain view_search, edt_search and tv_close_search. Every edit to the
 * field, typed or set in code, goes to the listener as the full query. Showing and hiding are left
 * to the caller through setVisibility; the close button only clears the text and tells the
 * listener.
 */
package com.talvelor.applock.locker.ui.custom;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.talvelor.applock.locker.R;

/**
 * The search bar of the main screen. Its views sit in the screen's layout (view_search inside
 * main_container, over the toolbar); this class finds them and reports each change of the query.
 */
public class MySearchView {
    private final View mViewSearch;
    private final EditText mEdtSearch;
    private ItfSearchViewListener mListener;

    public MySearchView(Activity activity, View root) {
        mViewSearch = root.findViewById(R.id.view_search);
        mEdtSearch = root.findViewById(R.id.edt_search);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change, including the clear in resetSearchView, so the listener
                // also gets "" then; with no listener set yet, changes are dropped.
                if (mListener != null) {
                    mListener.onQuerySearch(s.toString());
                }
            }
        });
        root.findViewById(R.id.tv_close_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means the listener gets onQuerySearch("") before onDismissSearch;
                // the bar itself is not hidden here.
                resetSearchView();
                if (mListener != null) {
                    mListener.onDismissSearch();
                }
            }
        });
    }

    public void setItfViewSearchListener(ItfSearchViewListener listener) {
        mListener = listener;
    }

    public void setBkgSearchView(int drawableRes) {
        mViewSearch.setBackgroundResource(drawableRes);
    }

    /**
     * Clears the query; the bar stays as it is.
     */
    public void resetSearchView() {
        mEdtSearch.setText("");
    }

    public String getQuerySearch() {
        return mEdtSearch.getText().toString();
    }

    /**
     * Reads the container's visibility only, as last set through setVisibility or the layout.
     */
    public boolean isShowing() {
        return mViewSearch.getVisibility() == View.VISIBLE;
    }

    /**
     * The field that takes the typing.
     */
    public View getSearchView() {
        return mEdtSearch;
    }

    public void setVisibility(int visibility) {
        mViewSearch.setVisibility(visibility);
        // Focus is requested only on showing; hiding keeps the query text until resetSearchView is
        // called.
        if (visibility == View.VISIBLE) {
            mEdtSearch.requestFocus();
        }
    }

    public interface ItfSearchViewListener {
        void onQuerySearch(String query);

        void onDismissSearch();
    }
}
