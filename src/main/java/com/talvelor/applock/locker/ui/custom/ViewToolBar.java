package com.talvelor.applock.locker.ui.custom;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talvelor.applock.locker.R;

/**
 * The shared toolbar (layout view_toolbar, included in a screen's layout): a left (back) image, a
 * title and a right image, found inside the screen's root view.
 */
public class ViewToolBar {

    private final Toolbar mToolbar;
    private final ImageView mImgLeft;
    private final ImageView mImgRight;
    private final TextView mTvTitle;
    private ItfToolbarClickListener mListener;

    public ViewToolBar(Activity activity, View root) {
        mToolbar = root.findViewById(R.id.toolbar_view);
        mImgLeft = root.findViewById(R.id.img_toolbar_left);
        mImgRight = root.findViewById(R.id.img_toolbar_right);
        mTvTitle = root.findViewById(R.id.tv_toolbar_title);
        // A non-null title keeps setSupportActionBar from writing the activity label over it.
        mToolbar.setTitle("");
        mImgLeft.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickImgLeft();
            }
        });
        mImgRight.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickImgRight();
            }
        });
    }

    public void setItfToolbarClickListener(ItfToolbarClickListener listener) {
        mListener = listener;
    }

    public void showTextTitle(String title) {
        mTvTitle.setText(title);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setVisibilityImgRight(int visibility) {
        mImgRight.setVisibility(visibility);
    }

    public void setImageForImgRight(int drawableRes) {
        mImgRight.setImageResource(drawableRes);
    }

    public void setBackGround(int drawableRes) {
        mToolbar.setBackgroundResource(drawableRes);
    }

    public interface ItfToolbarClickListener {
        void onClickImgLeft();

        void onClickImgRight();
    }
}
