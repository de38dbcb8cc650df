/*
 * Connects a DemoActivity's view fields and click handlers to the views of a layout, and
 * disconnects them again. The constructor looks up each required view by id, assigns the image and
 * text fields, and installs debouncing click listeners on the navigate and skip views. It keeps
 * those two views so unbind can later remove their listeners. unbind may run once: it clears the
 * target first, so a second call throws.
 */
package com.sm.officereader.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.officereader.R;

public class DemoActivity_ViewBinding implements Unbinder {
  private DemoActivity target;

  private View tvNavigateView;

  private View tvSkipView;

  @UiThread
  public DemoActivity_ViewBinding(DemoActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DemoActivity_ViewBinding(final DemoActivity target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate', method 'onViewClicked', and method 'onViewClicked'");
    target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
    tvNavigateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Navigate clicks call the no-argument handler first, then the handler that takes the
        // clicked view.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
    tvSkipView = view;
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
    DemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvNavigate = null;

    tvNavigateView.setOnClickListener(null);
    tvNavigateView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
