/*
 * Wires AllFolderActivity to its layout. The two-argument constructor looks up each required view
 * by id in a source view and stores it in the activity's package-visible fields. It also gives
 * eleven views a debouncing click listener that forwards the tapped View to target.onViewClicked.
 * The private View fields keep those eleven views so unbind can detach their listeners later,
 * including the six that have no field on the activity. unbind works once: it nulls every field it
 * set and removes every listener, and a second call throws.
 */
package com.sm.officereader.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.officereader.R;

/**
 * Binds AllFolderActivity's fields and sends its eleven clickable views to onViewClicked.
 */
public class AllFolderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses its null state to refuse a second call.
     */
    private AllFolderActivity target;

    /**
     * These View fields exist only for unbind: each keeps a clicked view so its listener can be
     * cleared, whether or not the activity also holds that view.
     */
    private View ivBackView;

    private View ivSearchView;

    private View rlSpinnerView;

    private View ivCloseView;

    private View tvNameAscView;

    private View tvNameDescView;

    private View tvDateAscView;

    private View tvDateDescView;

    private View ivDeleteView;

    private View ivMoreView;

    private View ivCompressView;

    /**
     * Binds against the window's decor view, so it works only after the content view is set; an id
     * missing from the layout makes the lookup throw.
     */
    @UiThread
    public AllFolderActivity_ViewBinding(AllFolderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllFolderActivity_ViewBinding(final AllFolderActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, optionally cast into a target field,
        // saved in its private field, then given a listener.
        View view;
        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class; the quoted text names the field in that message.
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AppCompatEditText.class);
        target.rvFolder = Utils.findRequiredViewAsType(source, R.id.rvFolder, "field 'rvFolder'", CustomRecyclerView.class);
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
        target.llTools = Utils.findRequiredViewAsType(source, R.id.llTools, "field 'llTools'", LinearLayout.class);
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        // Found as a plain View first because the same lookup feeds both the typed field, through
        // castView, and the listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // The listener ignores a click that arrives too soon after another accepted click, even
        // one on a different bound view, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener here calls the same method with the tapped view, so all eleven
                // views share one handler that has only the view to tell them apart.
                target.onViewClicked(p0);
            }
        });
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rlSpinner, "field 'rlSpinner' and method 'onViewClicked'");
        target.rlSpinner = Utils.castView(view, R.id.rlSpinner, "field 'rlSpinner'", RelativeLayout.class);
        rlSpinnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llNavigation = Utils.findRequiredViewAsType(source, R.id.llNavigation, "field 'llNavigation'", LinearLayout.class);
        target.cvSort = Utils.findRequiredViewAsType(source, R.id.cvSort, "field 'cvSort'", CardView.class);
        view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCompress, "field 'ivCompress' and method 'onViewClicked'");
        target.ivCompress = Utils.castView(view, R.id.ivCompress, "field 'ivCompress'", AppCompatImageView.class);
        ivCompressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views get a listener but no activity field, which is why the
        // description names only the method.
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the others, tvNameAsc through tvDateDesc only forward the view; any ordering is up
        // to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tvNameAsc, "method 'onViewClicked'");
        tvNameAscView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNameDesc, "method 'onViewClicked'");
        tvNameDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDateAsc, "method 'onViewClicked'");
        tvDateAscView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDateDesc, "method 'onViewClicked'");
        tvDateDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMore, "method 'onViewClicked'");
        ivMoreView = view;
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
        // Reading target into a local and nulling the field before anything else makes the guard
        // trip on any later call.
        AllFolderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fourteen fields the constructor assigned; a field added there must be
        // cleared here too.
        target.edtSearch = null;
        target.rvFolder = null;
        target.llEmptyViewMain = null;
        target.spinnerType = null;
        target.llTools = null;
        target.tbMain = null;
        target.ivBack = null;
        target.rlSearch = null;
        target.rlSpinner = null;
        target.ivClose = null;
        target.llNavigation = null;
        target.cvSort = null;
        target.ivDelete = null;
        target.ivCompress = null;

        // Each listener captures target, so removing it stops the view from keeping the activity
        // reachable; the view field is then nulled so this binder holds nothing.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        rlSpinnerView.setOnClickListener(null);
        rlSpinnerView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvNameAscView.setOnClickListener(null);
        tvNameAscView = null;
        tvNameDescView.setOnClickListener(null);
        tvNameDescView = null;
        tvDateAscView.setOnClickListener(null);
        tvDateAscView = null;
        tvDateDescView.setOnClickListener(null);
        tvDateDescView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivCompressView.setOnClickListener(null);
        ivCompressView = null;
    }
}
