/*
 * Wires MainActivity to its layout. The constructor finds each required view by id in a source
 * view and fills the activity's five typed fields. It gives twenty views a debouncing listener
 * that passes the tapped View to target.onViewClicked. rlNative, rlFree and flNativeAd are only
 * looked up and assigned, with no listener. Each clickable view is also kept in a private field so
 * unbind can detach its listener later; unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.sm.officereader.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.officereader.R;

/**
 * Binds MainActivity's five fields and sends every tile and icon click to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses that null to reject repeat calls.
     */
    private MainActivity target;

    /**
     * Twenty clickable views kept only for unbind; eighteen of them exist nowhere else, since the
     * activity holds fields for just ivAppCenter and ivInApp.
     */
    private View ivSettingView;

    private View rlRecentView;

    /**
     * Most clickable ids come in pairs, such as llPdf and llPdfAds; both are bound to the one
     * handler, each under its own id.
     */
    private View rlRecentAdsView;

    private View llTextView;

    private View llTextAdsView;

    private View llXlsView;

    private View llXlsAdsView;

    private View llPptView;

    private View llPptAdsView;

    private View llPdfView;

    private View llPdfAdsView;

    private View llDocView;

    private View llDocAdsView;

    private View llAllFileView;

    private View llAllFileAdsView;

    private View ivAllZipView;

    private View llSearchView;

    private View llSearchAdsView;

    private View ivAppCenterView;

    private View ivInAppView;

    /**
     * Uses the decor view, so it needs the activity's content view set first; an id missing from
     * the layout makes construction throw.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners below can call it; each listener keeps it until
     * unbind removes that listener.
     */
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // One local reused for every clickable lookup before it is copied into the matching
        // private field.
        View view;
        // These three are assigned but not made clickable here.
        target.rlNative = Utils.findRequiredViewAsType(source, R.id.rlNative, "field 'rlNative'", RelativeLayout.class);
        target.rlFree = Utils.findRequiredViewAsType(source, R.id.rlFree, "field 'rlFree'", RelativeLayout.class);
        target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
        // ivAppCenter and ivInApp are found once as plain views, cast into the activity's fields
        // and also given a listener, so unbind both clears their fields and removes their
        // listeners.
        view = Utils.findRequiredView(source, R.id.ivAppCenter, "field 'ivAppCenter' and method 'onViewClicked'");
        target.ivAppCenter = Utils.castView(view, R.id.ivAppCenter, "field 'ivAppCenter'", AppCompatImageView.class);
        ivAppCenterView = view;
        // DebouncingOnClickListener drops a click that comes before the library re-enables clicks
        // after the last accepted one, even if that one was on another bound view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, the only thing onViewClicked gets to tell the twenty
                // sources apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivInApp, "field 'ivInApp' and method 'onViewClicked'");
        target.ivInApp = Utils.castView(view, R.id.ivInApp, "field 'ivInApp'", AppCompatImageView.class);
        ivInAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From ivSetting onward the views have no activity field, so only the listener is attached
        // and the description names just the method.
        view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
        ivSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRecent, "method 'onViewClicked'");
        rlRecentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlRecentAds is bound exactly like rlRecent; a layout lacking either id fails here.
        view = Utils.findRequiredView(source, R.id.rlRecentAds, "method 'onViewClicked'");
        rlRecentAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The llX and llXAds bindings from here to llSearchAds repeat one pattern: required
        // lookup, save in a private field, attach listener.
        view = Utils.findRequiredView(source, R.id.llText, "method 'onViewClicked'");
        llTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llTextAds, "method 'onViewClicked'");
        llTextAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llXls, "method 'onViewClicked'");
        llXlsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llXlsAds, "method 'onViewClicked'");
        llXlsAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPpt, "method 'onViewClicked'");
        llPptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPptAds, "method 'onViewClicked'");
        llPptAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPdf, "method 'onViewClicked'");
        llPdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPdfAds, "method 'onViewClicked'");
        llPdfAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDoc, "method 'onViewClicked'");
        llDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llDocAds, "method 'onViewClicked'");
        llDocAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAllFile, "method 'onViewClicked'");
        llAllFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAllFileAds, "method 'onViewClicked'");
        llAllFileAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAllZip, "method 'onViewClicked'");
        ivAllZipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llSearch and llSearchAds end the list; the order of binding has no effect beyond which
        // missing id is reported first.
        view = Utils.findRequiredView(source, R.id.llSearch, "method 'onViewClicked'");
        llSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSearchAds, "method 'onViewClicked'");
        llSearchAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first means a second call meets null and
        // throws.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same five fields the constructor set; the twenty listeners are handled below.
        target.rlNative = null;
        target.rlFree = null;
        target.flNativeAd = null;
        target.ivAppCenter = null;
        target.ivInApp = null;

        // Removing each listener cuts the link from the view back to the activity that the
        // listener captured; the order of removal does not matter.
        ivSettingView.setOnClickListener(null);
        ivSettingView = null;
        rlRecentView.setOnClickListener(null);
        rlRecentView = null;
        rlRecentAdsView.setOnClickListener(null);
        rlRecentAdsView = null;
        llTextView.setOnClickListener(null);
        llTextView = null;
        llTextAdsView.setOnClickListener(null);
        llTextAdsView = null;
        llXlsView.setOnClickListener(null);
        llXlsView = null;
        llXlsAdsView.setOnClickListener(null);
        llXlsAdsView = null;
        llPptView.setOnClickListener(null);
        llPptView = null;
        llPptAdsView.setOnClickListener(null);
        llPptAdsView = null;
        llPdfView.setOnClickListener(null);
        llPdfView = null;
        llPdfAdsView.setOnClickListener(null);
        llPdfAdsView = null;
        llDocView.setOnClickListener(null);
        llDocView = null;
        llDocAdsView.setOnClickListener(null);
        llDocAdsView = null;
        llAllFileView.setOnClickListener(null);
        llAllFileView = null;
        llAllFileAdsView.setOnClickListener(null);
        llAllFileAdsView = null;
        ivAllZipView.setOnClickListener(null);
        ivAllZipView = null;
        llSearchView.setOnClickListener(null);
        llSearchView = null;
        llSearchAdsView.setOnClickListener(null);
        llSearchAdsView = null;
        // ivAppCenter and ivInApp come last here though they were bound first; their activity
        // fields were already cleared above.
        ivAppCenterView.setOnClickListener(null);
        ivAppCenterView = null;
        // After this, the binder holds no views and no target.
        ivInAppView.setOnClickListener(null);
        ivInAppView = null;
    }
}
