/*
 * Static helpers for Android runtime permissions. They check whether permissions are granted,
 * check whether a rationale should be shown, request permissions from an Activity or Fragment, and
 * show a non-cancelable dialog that explains a denied permission. Both dialog methods store their
 * dialog in one static field. hideDialogWhenDeniedPermission therefore acts only on the most
 * recently opened one, and opening a new dialog overwrites the field without dismissing the old
 * one. hasPermissionDenied combines the grant check with the rationale query. Dialog width is
 * derived from StaticData.SCREEN_WIDTH, so that value should be set before either dialog opens.
 */
package com.sm.officereader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sm.officereader.R;
import com.sm.officereader.utils.logger.CustomLog;

public class PermissionUtils {

    /**
     * Shared by both show methods and cleared by hideDialogWhenDeniedPermission, so it refers to
     * whichever dialog was created last, or is null after a hide.
     */
    private static Dialog requestPermissionDialog;

    /**
     * Stops at the first permission that is not granted and returns false. An empty array returns
     * true.
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when a rationale should be shown for every permission. Below API 23 the first
     * condition is false, so the loop never returns false and the result is true; an empty array
     * also gives true.
     */
    public static boolean shouldShowRequestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !fragment.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same rule as the Fragment overload, asking the Activity instead.
     */
    public static boolean shouldShowRequestPermissions(@NonNull Activity activity, @NonNull String[] permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * ActivityCompat handles the API-level check itself, unlike the array overloads, which test
     * SDK_INT explicitly.
     */
    public static boolean shouldShowRequestPermission(@NonNull Activity activity, @NonNull String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static boolean shouldShowRequestPermission(@NonNull Fragment fragment, @NonNull String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The result arrives in the activity's onRequestPermissionsResult with the same requestCode.
     */
    public static void requestPermission(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * The result arrives in the fragment's own onRequestPermissionsResult, not the activity's.
     */
    public static void requestPermission(@NonNull Fragment fragment, @NonNull String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Inflates the explanation layout, fills the message and purpose text, and shows it. Each
     * button first dismisses this dialog and then forwards the click to the caller's listener.
     */
    public static void showDialogWhenDeniedPermission(final Activity activity, String dialogMsg,
        String purpose, final View.OnClickListener allowClickListener, final View.OnClickListener skipClickListener) {
        // Assigns both the local and the static field. The listeners capture the local, while
        // hideDialogWhenDeniedPermission reaches the dialog through the field.
        final Dialog dialog = requestPermissionDialog = new Dialog(activity);
        requestPermissionDialog.setContentView(R.layout.dialog_external_permisions);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = requestPermissionDialog.getWindow();
        // getWindow can be null; in that case the dialog keeps its default size and background.
        if (window != null) {
            int width, height;
            layoutParams.copyFrom(window.getAttributes());
            // Removes the default window background so only the layout's own views are drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            width = WindowManager.LayoutParams.MATCH_PARENT;
            height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = width;
            layoutParams.height = height;
            // The MATCH_PARENT width set above is replaced by the screen width minus a tenth,
            // using integer division. For example, 1080 gives a margin of 108 and a width of 972.
            // If SCREEN_WIDTH is still 0, the width is 0.
            int sWidth = StaticData.SCREEN_WIDTH;
            int marginFromSide = sWidth / 10;
            width = sWidth - marginFromSide;
            layoutParams.width = width;
            window.setAttributes(layoutParams);
        }

        TextView tvAllow = requestPermissionDialog.findViewById(R.id.tvAllow);
        TextView tvSkip = requestPermissionDialog.findViewById(R.id.tvSkip);

        TextView tvPermissionMsg = requestPermissionDialog.findViewById(R.id.tvPermissionMsg);
        TextView tvPurposePermissionMsg = requestPermissionDialog.findViewById(R.id.tvPurposePermissionMsg);

        tvPermissionMsg.setText(dialogMsg);
        tvPurposePermissionMsg.setText(purpose);
        // Back presses do not close it, so the only ways out are the two buttons or
        // hideDialogWhenDeniedPermission.
        requestPermissionDialog.setCancelable(false);

        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses this dialog, not whichever one the static field holds now. Dismissing
                // first lets the listener open a new dialog that replaces the field.
                dialog.dismiss();
                allowClickListener.onClick(v);
            }
        });

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                skipClickListener.onClick(v);
            }
        });

        requestPermissionDialog.show();
    }

    /**
     * Dismisses the stored dialog only if it is still showing, then clears the field in every
     * case. Any exception is printed rather than thrown. The CustomLog call runs even when no
     * dialog existed.
     */
    public static void hideDialogWhenDeniedPermission() {
        try {
            if (requestPermissionDialog != null) {
                if (requestPermissionDialog.isShowing()) {
                    requestPermissionDialog.dismiss();
                }
            }
            CustomLog.error("hideDialogWhenDeniedPermission", "dismiss");
            requestPermissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first permission that is not granted, or an empty string when all are granted or
     * the array is empty.
     */
    @NonNull
    private static String getRequiredPermissionString(@NonNull Context context, @NonNull String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }

        return "";
    }

    /**
     * True only on API 23+, when some permission is not granted and the activity says a rationale
     * should be shown for the first such permission. With [A granted, B denied, C denied], only B
     * is asked about.
     */
    public static boolean hasPermissionDenied(@NonNull Activity activity, @NonNull String[] permissions) {
        boolean permissionDenied = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String permissionString = getRequiredPermissionString(activity, permissions);

            // The emptiness check skips the rationale query when nothing is missing, leaving the
            // result false.
            if (!TextUtils.isEmpty(permissionString) && activity.shouldShowRequestPermissionRationale(permissionString)) {
                permissionDenied = true;
            }
        }

        return permissionDenied;
    }

    /**
     * Same flow as showDialogWhenDeniedPermission but with a different layout, in which the
     * message goes into tvAccessTitle. Here the button listeners read the static field at tap time
     * rather than a captured local, so they act on whatever dialog the field holds when tapped.
     */
    public static void showDialogWhenDeniedPermissionCustomDialog(final Activity activity, String dialogMsg,
        String purpose, final View.OnClickListener allowClickListener, final View.OnClickListener skipClickListener) {
        requestPermissionDialog = new Dialog(activity);
        requestPermissionDialog.setContentView(R.layout.dialog_external_permisions_custom_dailog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = requestPermissionDialog.getWindow();
        if (window != null) {
            int width, height;
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            width = WindowManager.LayoutParams.MATCH_PARENT;
            height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = width;
            layoutParams.height = height;
            int sWidth = StaticData.SCREEN_WIDTH;
            int marginFromSide = sWidth / 10;
            width = sWidth - marginFromSide;
            layoutParams.width = width;
            window.setAttributes(layoutParams);
        }

        CardView cv;
        TextView tvAllow, tvSkip, tvPermissionMsg, tvPurposePermissionMsg;
        cv = requestPermissionDialog.findViewById(R.id.cvMain);
        tvAllow = requestPermissionDialog.findViewById(R.id.tvAllow);
        tvSkip = requestPermissionDialog.findViewById(R.id.tvSkip);
        tvPermissionMsg = requestPermissionDialog.findViewById(R.id.tvAccessTitle);
        tvPurposePermissionMsg = requestPermissionDialog.findViewById(R.id.tvPurposePermissionMsg);
        tvPermissionMsg.setText(dialogMsg);
        tvPurposePermissionMsg.setText(purpose);
        // Not cancelable, so closing depends on the two buttons or on
        // hideDialogWhenDeniedPermission.
        requestPermissionDialog.setCancelable(false);

        tvAllow.setOnClickListener(view -> {
            requestPermissionDialog.dismiss();
            allowClickListener.onClick(view);
        });

        tvSkip.setOnClickListener(view -> {
            requestPermissionDialog.dismiss();
            skipClickListener.onClick(view);
        });
        requestPermissionDialog.show();
    }

}
