/*
 * Static helpers that colour an Activity window's navigation and status bars and resize a spacer
 * view to the status bar's height. The game screen calls all three while it is being created.
 */
package com.galrera.gobang_mi.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Colours the system bars and sizes the view that stands in for the status bar.
 */
public class StatusBarUtil {

    public static void setNavbarColor(Activity activity) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, android.R.color.black));
    }

    public static void setStatusBar(Activity activity, int colorId) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /** Makes the top-bar view as tall as the status bar, so the screen's own bar sits below it. */
    public static void setMyBarHeight(View view, Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the spacer then gets
        // height 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view needs existing layout params, so it must come from an inflated layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        view.setLayoutParams(params);
    }
}
