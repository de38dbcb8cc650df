/*
 * Binds AllZipActivity's views and button clicks for ButterKnife. The constructor looks up each id
 * in the source view, casts it into the activity's fields, and gives the four toolbar buttons a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by nulling those fields
 * and removing the listeners.
 */
package com.sm.officereader.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.officereader.R;

public class AllZipActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    private AllZipActivity target;

    private View ivCompressView;
    private View ivShareView;
    private View ivBackView;
    private View ivDeleteView;

    @UiThread
    public AllZipActivity_ViewBinding(AllZipActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllZipActivity_ViewBinding(final AllZipActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing from the layout, and the quoted text
        // names the field in the error message.
        target.rvZip = Utils.findRequiredViewAsType(source, R.id.rvZip, "field 'rvZip'", CustomRecyclerView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.llTools = Utils.findRequiredViewAsType(source, R.id.llTools, "field 'llTools'", LinearLayout.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCompress, "field 'ivCompress' and method 'onViewClicked'");
        target.ivCompress = Utils.castView(view, R.id.ivCompress, "field 'ivCompress'", AppCompatImageView.class);
        ivCompressView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run delete
        // or share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", AppCompatImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        // ivBack and ivDelete have no field in the activity; only their listener is bound, and
        // each view is kept so that unbind can clear it.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onViewClicked'");
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllZipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvZip = null;
        target.tvToolbarTitle = null;
        target.llTools = null;
        target.llEmptyViewMain = null;
        target.ivCompress = null;
        target.ivShare = null;
        target.rlAds = null;
        target.flNativeAd = null;

        ivCompressView.setOnClickListener(null);
        ivCompressView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}
