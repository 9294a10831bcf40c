package com.talvelor.applock.locker.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelor.applock.locker.R;

/**
 * What a list shows while it has no items: a message and, below it, a centre ad container
 * (hidden until an ad is put in it).
 */
public class EmptyView extends LinearLayout {

    private final LinearLayout mViewCenterAd;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText(R.string.media_empty_list);
        message.setGravity(Gravity.CENTER);
        addView(message);
        mViewCenterAd = new LinearLayout(context);
        mViewCenterAd.setOrientation(VERTICAL);
        mViewCenterAd.setGravity(Gravity.CENTER);
        mViewCenterAd.setVisibility(View.GONE);
        addView(mViewCenterAd);
    }

    /**
     * The centre ad container (a LinearLayout, as the banner loader takes).
     */
    public LinearLayout getViewCenterAd() {
        return mViewCenterAd;
    }
}
