/*
 * Static helpers for the screens: the app folders, readable file and folder sizes, the soft
 * keyboard, the network check, store rating and sharing, a progress HUD, the denied-permission
 * dialog and four sorts of file rows. Sizes come from a recursive walk that sums file lengths. The
 * sorts reorder the given list in place with two comparators.
 */
package com.sm.officereader.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.sm.officereader.model.DocumentModel;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StaticUtils {

    /**
     * The web store page prefix. rateApp's fallback and shareApp both append the package name.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void createDir() {
        // mkdirs also creates missing parents and leaves existing folders as they are. Its result
        // is ignored.
        new File(StaticData.mainStrg).mkdirs();
        new File(StaticData.zipDir).mkdirs();
    }

    /**
     * A readable size such as "1.5 KB". A folder's size is that of everything inside it.
     */
    public static String getFileSizeInfo(File file) {
        double size = getSize(file);
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 while the value is at least 1024 and a larger unit remains, so TB is the
        // cap. For example, 2578 bytes gives about 2.52 KB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes print as a whole number, such as 200 B. Larger units print one decimal with
        // a dot under Locale.US, so 1536 bytes becomes 1.5 KB.
        return unit == 0 ? (long) size + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so its own length is used. An empty folder sums
        // to 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            // Recursion descends every subfolder and adds up the lengths of the files it reaches.
            size += getSize(child);
        }
        return size;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (view != null) {
            hideKeyboard(activity, view);
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token tells the manager which window's keyboard to hide. The flags
            // are 0.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT makes this an implicit request, not a forced one.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No manager or no active network counts as offline. Otherwise the network must report
        // that it is connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens the app's store page, in the store app when one is there, else in the browser.
     */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            // The market scheme needs a store app. When no activity takes it, startActivity throws
            // ActivityNotFoundException and the web page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + packageName)));
        }
    }

    public static void shareApp(Context context, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The message and the store page link go on separate lines.
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + STORE_URL + context.getPackageName());
        // A chooser with a null title lets the user pick the app to share through.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * A progress HUD for the caller to label and show.
     */
    public static KProgressHUD showNormalDialog(Context context) {
        return KProgressHUD.create(context);
    }

    /**
     * Explains a denied permission. Allow asks again with the same request code while the system
     * still may ask; otherwise it opens the app's settings for a result with that code.
     */
    public static void showPermissionRequiredInfoDialog(Activity activity, int requestCode, String[] permissions, String title, String message) {
        PermissionUtils.showDialogWhenDeniedPermission(activity, title, message, view -> {
            // hasPermissionDenied chooses between asking the system again and sending the user to
            // settings.
            if (PermissionUtils.hasPermissionDenied(activity, permissions)) {
                PermissionUtils.requestPermission(activity, permissions, requestCode);
            } else {
                // A package URI for this app opens its details page. The result returns with
                // requestCode, so the caller can check the permission again.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        }, view -> {
        });
    }

    /**
     * Sorts the given list in place and returns that same list. Collections.sort is stable, so
     * rows that compare equal keep their order.
     */
    public static List<DocumentModel> sortAppListByAlphabetical(List<DocumentModel> list) {
        Collections.sort(list, BY_NAME);
        return list;
    }

    /**
     * reverseOrder flips the case-insensitive name order, so C.pdf comes before b.pdf and a.pdf.
     */
    public static List<DocumentModel> sortAppListByAlphabeticalDesc(List<DocumentModel> list) {
        Collections.sort(list, Collections.reverseOrder(BY_NAME));
        return list;
    }

    /**
     * Oldest modification time first.
     */
    public static List<DocumentModel> sortAppListByDateAsc(List<DocumentModel> list) {
        Collections.sort(list, BY_DATE);
        return list;
    }

    /**
     * Newest modification time first.
     */
    public static List<DocumentModel> sortAppListByDateDesc(List<DocumentModel> list) {
        Collections.sort(list, Collections.reverseOrder(BY_DATE));
        return list;
    }

    /**
     * Names compare without case, so C.pdf falls between b.pdf and d.pdf.
     */
    private static final Comparator<DocumentModel> BY_NAME = (a, b) -> a.getDocFile().getName().compareToIgnoreCase(b.getDocFile().getName());
    /**
     * Long.compare avoids the overflow that subtracting two timestamps could cause.
     */
    private static final Comparator<DocumentModel> BY_DATE = (a, b) -> Long.compare(a.getDocFile().lastModified(), b.getDocFile().lastModified());
}
