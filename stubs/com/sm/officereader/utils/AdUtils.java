// Stand-in for the ad network: no ad is served, its containers stay hidden.
package com.sm.officereader.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class AdUtils {
    public static void loadInterstitial(Activity activity) {
    }

    public static void displayInterstitial(Activity activity) {
    }

    public static void displayNativeAd(FrameLayout container, boolean large, Context context) {
        if (container != null) container.setVisibility(View.GONE);
    }

    public static void displayBanner(RelativeLayout container, Context context) {
        if (container != null) container.setVisibility(View.GONE);
    }
}
