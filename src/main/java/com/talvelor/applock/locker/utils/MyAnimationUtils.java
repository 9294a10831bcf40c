/*
 * Starts view animations: some load XML animation resources for slides and half-distance moves,
 * while others build translate animations sized from the view's current width or height. The
 * paired helpers animate two views together, one leaving while the other enters.
 */
package com.talvelor.applock.locker.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.talvelor.applock.locker.R;

public class MyAnimationUtils {
  /**
   * Duration in milliseconds used only by the four slide methods; the resource-based methods do
   * not read it.
   */
  private static int sDurationAnimate = 200;

  /**
   * This is a single shared instance fading from full to half opacity, so every view that starts
   * it shares its settings; no duration is set here.
   */
  public static final AlphaAnimation ANIM_BTN_CLICKED = new AlphaAnimation(1.0f, 0.5f);

  public static void leftToRightShow(Context context, View v) {
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_show);
    v.startAnimation(animation);
  }

  public static void rightToLeftHide(Context context, View v) {
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_hide);
    v.startAnimation(animation);
  }

  public static void hideToBottom(Context context, View v) {
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom);
    v.startAnimation(animation);
  }

  public static void hideToBottomFrom50Percent(Context context, View v) {
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_to_bottom_to_50);
    v.startAnimation(animation);
  }

  public static void showToTop(Context context, View v) {
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top);
    v.startAnimation(animation);
  }

  public static void showToTopFrom50Percent(Context context, View v) {
    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_to_top_from_50);
    v.startAnimation(animation);
  }

  /**
   * leftView gets the right-to-left hide and rightView the left-to-right show, so the left view
   * leaves as the right one enters; startRightToLeft mirrors this with the other two resources.
   */
  public static void startLeftToRight(Context context, View leftView, View rightView) {
    Animation leftToRight = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_show);
    Animation rightToLeft = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_hide);
    leftView.startAnimation(rightToLeft);
    rightView.startAnimation(leftToRight);
  }

  public static void startRightToLeft(Context context, View leftView, View rightView) {
    Animation rightToLeft = AnimationUtils.loadAnimation(context, R.anim.anim_right_to_left_show);
    Animation leftToRight = AnimationUtils.loadAnimation(context, R.anim.anim_left_to_right_hide);
    leftView.startAnimation(leftToRight);
    rightView.startAnimation(rightToLeft);
  }

  public static void slideToTop(View v) {
    // The height is read at call time, so a view not yet laid out has height 0 and does not move.
    // setFillAfter keeps the end position drawn after the animation ends, though a view animation
    // leaves the view's layout bounds where they were.
    TranslateAnimation animation =
        new TranslateAnimation(0.0f, 0.0f, 0.0f, -v.getHeight());
    animation.setDuration(sDurationAnimate);
    animation.setFillAfter(true);
    v.startAnimation(animation);
  }

  public static void slideToBottom(View v) {
    TranslateAnimation animation =
        new TranslateAnimation(0.0f, 0.0f, 0.0f, v.getHeight());
    animation.setDuration(sDurationAnimate);
    animation.setFillAfter(true);
    v.startAnimation(animation);
  }

  public static void slideToLeft(View v) {
    TranslateAnimation animation =
        new TranslateAnimation(0.0f, -v.getWidth(), 0.0f, 0.0f);
    animation.setDuration(sDurationAnimate);
    animation.setFillAfter(true);
    v.startAnimation(animation);
  }

  public static void slideToRight(View v) {
    TranslateAnimation animation =
        new TranslateAnimation(0.0f, v.getWidth(), 0.0f, 0.0f);
    animation.setDuration(sDurationAnimate);
    animation.setFillAfter(true);
    v.startAnimation(animation);
  }
}
