/*
 * Connects a DocumentListActivity's six view fields and its three toolbar buttons to a layout, and
 * disconnects them again. The constructor finds each required view by id, casting it to the
 * field's type. It routes clicks on back, compress and delete through debouncing listeners to the
 * single onViewClicked(View) handler. The three button views are kept so unbind can detach their
 * listeners; unbind clears the target first and throws if it is called a second time.
 */
package com.sm.officereader.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class DocumentListActivity_ViewBinding implements Unbinder {
  private DocumentListActivity target;

  private View ivBackView;

  private View ivCompressView;

  private View ivDeleteView;

  @UiThread
  public DocumentListActivity_ViewBinding(DocumentListActivity target) {
    // Looks views up under the window's decor view, so the content layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentListActivity_ViewBinding(final DocumentListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing view or one of the wrong type fails here rather than
    // later.
    target.rvDocs = Utils.findRequiredViewAsType(source, R.id.rvDocs, "field 'rvDocs'", CustomRecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.llTools, "field 'llTools'", LinearLayout.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCompress, "method 'onViewClicked'");
    ivCompressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onViewClicked'");
    ivDeleteView = view;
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
    DocumentListActivity target = this.target;
    // A null target marks an instance that is already unbound, so a repeated call fails with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDocs = null;
    target.tvToolbarTitle = null;
    target.llTools = null;
    target.llEmptyViewMain = null;
    target.rlAds = null;
    target.flNativeAd = null;

    // Listeners are removed so the buttons no longer reference the activity once it is unbound.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCompressView.setOnClickListener(null);
    ivCompressView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
