// Stand-in for the maker's module dialogs (rate app, buy ad-free).
package com.module.utils;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class Utils {
    public static void showRateAppDialog(Activity activity, View.OnClickListener listener) {
        show(activity, "Rate us", "Enjoying the app? Rate it in the store.", "Rate now", "Later", listener);
    }

    public static void showDialogBuyAdFree(Activity activity, View.OnClickListener listener) {
        show(activity, "Remove ads", "Buy the ad-free version?", "Buy", "Cancel", listener);
    }

    private static void show(Activity activity, String title, String msg, String pos, String neg, View.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(pos, (d, which) -> {
                    View button = ((AlertDialog) d).getButton(which);
                    d.dismiss();
                    listener.onClick(button);
                })
                .setNegativeButton(neg, null)
                .show();
    }
}
