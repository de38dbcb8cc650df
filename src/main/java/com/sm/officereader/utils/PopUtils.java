/*
 * Static builders for the app's dialogs. They cover alert dialogs with one or two buttons, a plain
 * item list, update prompts, a confirmation before opening an advertised app's store page, a
 * no-connection notice, a file details sheet and a delete confirmation. Every Dialog-based method
 * inflates a layout, clears the window background and sets the width to StaticData.SCREEN_WIDTH
 * minus a tenth, with the height wrapping content. The AlertDialog methods return silently on a
 * null context and print any exception; the Dialog-based ones do neither. Only dialogDelete
 * returns its dialog to the caller.
 */
package com.sm.officereader.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.module.model.AdsOfThisCategory;
import com.sm.officereader.R;

import java.io.File;

public class PopUtils {

    /**
     * Public two-button form; it forwards with the negative button left in its default colour.
     */
    public static void showCustomTwoButtonAlertDialog(Context context, String title, String msg, String positiveButtonText,
        String negativeButtonText, boolean cancelableOutside, DialogInterface.OnClickListener posButtonListener,
        DialogInterface.OnClickListener negButtonListener) {
        showCustomTwoButtonAlertDialog(context, title, msg, positiveButtonText, negativeButtonText, false, cancelableOutside, posButtonListener,
            negButtonListener);
    }


    /**
     * One-button form. Passing a null negative listener means no negative button is added, so the
     * empty label is never used.
     */
    public static void showCustomTwoButtonAlertDialog(Context context, String title, String msg, String positiveButtonText,
        boolean cancelableOutside, DialogInterface.OnClickListener posButtonListener) {
        showCustomTwoButtonAlertDialog(context, title, msg, positiveButtonText, "", false, cancelableOutside, posButtonListener, null);
    }

    /**
     * Builds the AlertDialog: the theme depends on API level, an empty or null title is replaced
     * by the app name, and a button is added only when its listener is non-null.
     */
    private static void showCustomTwoButtonAlertDialog(Context context, String title, String msg, String positiveButtonText,
        String negativeButtonText, boolean isNeativeButtonRed, boolean cancelableOutside, DialogInterface.OnClickListener posButtonListener,
        DialogInterface.OnClickListener negButtonListener) {
        if (context == null) {
            return;
        }
        try {
            AlertDialog.Builder dialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                dialog = new AlertDialog.Builder(context, R.style.DialogTheme);
            }
            dialog.setMessage(msg);

            if (TextUtils.isEmpty(title)) {
                title = context.getResources().getString(R.string.app_name);
            }
            dialog.setTitle(title);

            if (posButtonListener != null) {
                dialog.setPositiveButton(positiveButtonText, posButtonListener);
            }
            if (negButtonListener != null) {
                dialog.setNegativeButton(negativeButtonText, negButtonListener);
            }
            AlertDialog alertDialog;
            // Back always cancels this dialog; cancelableOutside only decides whether a touch
            // outside it does too.
            dialog.setCancelable(true);
            alertDialog = dialog.create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (isNeativeButtonRed) {
                try {
                    // The colour is applied in the show listener because AlertDialog.getButton
                    // returns the button only after the dialog is shown.
                    alertDialog.setOnShowListener(dialogInterface -> alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cancelableOutside) {
                alertDialog.setCanceledOnTouchOutside(true);
            } else {
                alertDialog.setCanceledOnTouchOutside(false);
            }
            alertDialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Shows a titled list. Tapping an entry passes its index to radioListener, and the AlertDialog
     * closes itself afterwards. Below Lollipop it uses the default theme, not R.style.DialogTheme.
     */
    public static void showCustomAlertDialogWithItems(Context context, CharSequence[] items, String title,
        DialogInterface.OnClickListener radioListener) {
        if (context == null) {
            return;
        }
        try {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                // Unlike the two-button method, the pre-Lollipop branch here applies no custom
                // style.
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(title);
            builder.setItems(items, radioListener);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * "Update now" calls StaticUtils.rateApp and then cancels; "Later" only cancels. Touching
     * outside does not close it, but back does, since the dialog stays cancelable.
     */
    public static void showDialogForCheckUpdate(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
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

        TextView tvUpdateNow;
        TextView tvLater;
        tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        tvLater = dialog.findViewById(R.id.tvLater);

        tvUpdateNow.setOnClickListener(view -> {
            StaticUtils.rateApp(context);
            dialog.cancel();
        });

        tvLater.setOnClickListener(view -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the new version by appending val straight after the new_version string, so any
     * separator must come from that string. The update button runs the caller's listener directly
     * and does not close the dialog; only "Later" or back does.
     */
    public static void showDialogForUpdateApplication(Context context, String val, final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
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

        TextView tvAppVersion;
        TextView tvUpdateNow;
        TextView tvLater;

        tvAppVersion = dialog.findViewById(R.id.tvAppVersion);
        tvUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        tvLater = dialog.findViewById(R.id.tvLater);

        tvAppVersion.setText(context.getResources().getString(R.string.new_version).concat(val));

        tvUpdateNow.setOnClickListener(onClickListener);

        tvLater.setOnClickListener(view -> dialog.cancel());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Asks before opening an advertised app's store page. "Yes" dismisses and then forwards the
     * tap; "No" only dismisses.
     */
    public static void showNavigateToPlaystoreDialog(Activity activity, AdsOfThisCategory adsOfThisCategory,
        final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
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

        AppCompatImageView ivAdvAppLogo;
        AppCompatTextView tvAdvAppName;
        AppCompatTextView tvAdvDescription;
        AppCompatTextView tvYes;
        AppCompatTextView tvNo;

        ivAdvAppLogo = dialog.findViewById(R.id.ivAdvAppLogo);
        tvAdvAppName = dialog.findViewById(R.id.tvAdvAppName);
        tvAdvDescription = dialog.findViewById(R.id.tvAdvDescription);
        tvYes = dialog.findViewById(R.id.tvYes);
        tvNo = dialog.findViewById(R.id.tvNo);

        // The logo path, the app name and the name view are all handed to
        // FileUtils.loadImageFromPath, which fills the logo and name views.
        FileUtils.loadImageFromPath(ivAdvAppLogo, adsOfThisCategory.getAppLogo(), adsOfThisCategory.getAppName(), tvAdvAppName, activity);

        // The sentence is built from two string resources with the app name spliced between them.
        tvAdvDescription.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to_open)
            .concat(adsOfThisCategory.getAppName()).concat(activity.getResources().getString(R.string.in_playstore)));

        tvYes.setOnClickListener(view -> {
            dialog.dismiss();
            onClickListener.onClick(view);
        });

        tvNo.setOnClickListener(view -> dialog.dismiss());

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only the close icon is wired. Back can still cancel it, since cancelable is left at its
     * default.
     */
    public static void showDialogNoConnection(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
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

        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Read-only details sheet with no buttons, closed by back or an outside touch as the dialog's
     * defaults allow.
     */
    public static void showDialogInfo(Context context, Drawable drawable, File file) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_info);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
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

        AppCompatTextView tvName, tvPath, tvDate, tvSize;
        AppCompatImageView ivDocType;

        ivDocType = dialog.findViewById(R.id.ivDocType);
        tvName = dialog.findViewById(R.id.tvName);
        tvPath = dialog.findViewById(R.id.tvPath);
        tvDate = dialog.findViewById(R.id.tvDate);
        tvSize = dialog.findViewById(R.id.tvSize);

        ivDocType.setImageDrawable(drawable);
        tvName.setText(file.getName());
        tvPath.setText(file.getPath());
        // File.lastModified returns 0 for a missing file, which then formats as the epoch.
        tvDate.setText(TimeUtils.getTimeWithDayAmPmYear(file.lastModified()));
        tvSize.setText(StaticUtils.getFileSizeInfo(file));
        dialog.show();
    }

    /**
     * Returns the shown dialog so the caller can keep or dismiss it. "No" only dismisses, and
     * "Yes" dismisses before calling onClickListener.
     */
    public static Dialog dialogDelete(Context context, String title, String msg, String yes, String no,
        final View.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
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

        AppCompatTextView tvTitle;
        AppCompatTextView tvMsg;
        AppCompatTextView tvYes;
        AppCompatTextView tvNo;

        tvTitle = dialog.findViewById(R.id.tvTitle);
        tvMsg = dialog.findViewById(R.id.tvMsg);
        tvYes = dialog.findViewById(R.id.tvYes);
        tvNo = dialog.findViewById(R.id.tvNo);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        tvYes.setText(yes);
        tvNo.setText(no);
        tvNo.setOnClickListener(view -> dialog.dismiss());
        tvYes.setOnClickListener(view -> {
            dialog.dismiss();
            // tvYes is the same view that was tapped, so the listener gets the button either way.
            onClickListener.onClick(tvYes);
        });
        dialog.show();
        return dialog;
    }
}
