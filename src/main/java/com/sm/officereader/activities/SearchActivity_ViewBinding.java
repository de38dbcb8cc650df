/*
 * Connects SearchActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and casts it to the field type. It also installs
 * debounced click listeners on ivClose and ivSearch, and both call onViewClicked. unbind undoes
 * all of this.
 */
package com.sm.officereader.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.module.view.CustomRecyclerView;
import com.sm.officereader.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivCloseView;

  private View ivSearchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root for the lookups, so it must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", AppCompatEditText.class);
    target.rvDoc = Utils.findRequiredViewAsType(source, R.id.rvDoc, "field 'rvDoc'", CustomRecyclerView.class);
    // ivClose is looked up once and serves as both the field and the click source; the description
    // string appears in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.ivSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ivSearchEmpty, "field 'ivSearchEmpty'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
    ivSearchView = view;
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
    SearchActivity target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.rvDoc = null;
    target.ivClose = null;
    target.llEmptyViewMain = null;
    target.llSearch = null;
    target.ivSearchEmpty = null;

    // Removing the listeners needs the saved view references, because the target fields are
    // already nulled above.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
