/*
 * Connects CreateZipActivity's annotated fields and click handler to its layout: the constructor
 * looks up each required view by id in the source view, casts it to the declared type and assigns
 * it to the activity, and unbind reverses all of it. The one-argument constructor uses the
 * window's decor view as source, so the activity's content view must already be set. Clicks on
 * ivBack and btnCompressNewZip go through DebouncingOnClickListener to onViewClicked. The expected
 * order is construct once, then unbind at most once.
 */
package com.sm.officereader.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sm.officereader.R;

public class CreateZipActivity_ViewBinding implements Unbinder {
  private CreateZipActivity target;

  /**
   * Only the two clickable views are kept, so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivBackView;

  private View btnCompressNewZipView;

  @UiThread
  public CreateZipActivity_ViewBinding(CreateZipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateZipActivity_ViewBinding(final CreateZipActivity target, View source) {
    this.target = target;

    View view;
    // The description strings only feed the IllegalStateException thrown when an id is absent from
    // the layout or its view has a different type, naming the field or method that needed it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // Clicks that arrive before the main thread has run the listener's queued re-enable are
    // ignored, which filters rapid repeated taps on the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.ivCompress = Utils.findRequiredViewAsType(source, R.id.ivCompress, "field 'ivCompress'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.llTools, "field 'llTools'", LinearLayout.class);
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvBasicOptions = Utils.findRequiredViewAsType(source, R.id.tvBasicOptions, "field 'tvBasicOptions'", AppCompatTextView.class);
    target.edtNewZipFileName = Utils.findRequiredViewAsType(source, R.id.edtNewZipFileName, "field 'edtNewZipFileName'", AppCompatEditText.class);
    target.spinnerCompressionLevel = Utils.findRequiredViewAsType(source, R.id.spinnerCompressionLevel, "field 'spinnerCompressionLevel'", Spinner.class);
    target.tvAdvanceOptions = Utils.findRequiredViewAsType(source, R.id.tvAdvanceOptions, "field 'tvAdvanceOptions'", AppCompatTextView.class);
    target.tvAlertForEncryption = Utils.findRequiredViewAsType(source, R.id.tvAlertForEncryption, "field 'tvAlertForEncryption'", AppCompatTextView.class);
    target.edtEncryptionPwd = Utils.findRequiredViewAsType(source, R.id.edtEncryptionPwd, "field 'edtEncryptionPwd'", AppCompatEditText.class);
    target.spinnerEncryptionType = Utils.findRequiredViewAsType(source, R.id.spinnerEncryptionType, "field 'spinnerEncryptionType'", Spinner.class);
    target.llAdvanceOptions = Utils.findRequiredViewAsType(source, R.id.llAdvanceOptions, "field 'llAdvanceOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCompressNewZip, "field 'btnCompressNewZip' and method 'onViewClicked'");
    target.btnCompressNewZip = Utils.castView(view, R.id.btnCompressNewZip, "field 'btnCompressNewZip'", AppCompatButton.class);
    btnCompressNewZipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llMainContainerLo = Utils.findRequiredViewAsType(source, R.id.llMainContainerLo, "field 'llMainContainerLo'", LinearLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  /**
   * Throws if called twice: target is cleared first, so a second call finds null. Nulling the
   * activity's view fields and removing the two listeners drops every reference these bindings
   * created between the views and the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateZipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.ivCompress = null;
    target.ivDelete = null;
    target.llTools = null;
    target.tbMain = null;
    target.tvBasicOptions = null;
    target.edtNewZipFileName = null;
    target.spinnerCompressionLevel = null;
    target.tvAdvanceOptions = null;
    target.tvAlertForEncryption = null;
    target.edtEncryptionPwd = null;
    target.spinnerEncryptionType = null;
    target.llAdvanceOptions = null;
    target.btnCompressNewZip = null;
    target.llMainContainerLo = null;
    target.rlAds = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCompressNewZipView.setOnClickListener(null);
    btnCompressNewZipView = null;
  }
}
