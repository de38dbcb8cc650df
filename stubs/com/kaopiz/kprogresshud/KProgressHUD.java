// Stand-in for the KProgressHUD progress-HUD library.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    private final Context context;
    private Dialog dialog;
    private TextView tvLabel;
    private String label;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        if (tvLabel != null) tvLabel.setText(label);
        return this;
    }

    public KProgressHUD show() {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
            return this;
        // This stub builds a plain Dialog holding a platform ProgressBar and a text label, unlike
        // KProgressHUD, which draws its own spinner on a rounded dark box.
        if (dialog == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(48, 48, 48, 48);
            root.addView(new ProgressBar(context));
            tvLabel = new TextView(context);
            tvLabel.setText(label);
            root.addView(tvLabel);
            dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.setContentView(root);
        }
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public void dismiss() {
        if (isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // window already gone with its activity
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
