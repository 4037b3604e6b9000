/*
 * Connects ModifyUserInfoActivity to its layout. The constructor looks up the five EditText fields
 * by id and stores them on the target. It wires the head image, the free button and the save
 * button to chooseImage, FreeBtnClick and Save, using debouncing listeners. unbind reverses this
 * by nulling the fields, removing the listeners and dropping the target, so a second call throws
 * IllegalStateException.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class ModifyUserInfoActivity_ViewBinding<T extends ModifyUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Views that hold click listeners are kept so that unbind can detach them again.
   */
  private View chooseImageView;

  private View freeBtnClickView;

  private View saveView;

  @UiThread
  public ModifyUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing or its view is not an EditText; the
    // string names the field in that error.
    target.nickNameEdt = Utils.findRequiredViewAsType(source, R.id.NickNameEdt, "field 'nickNameEdt'", EditText.class);
    target.professionalEdt = Utils.findRequiredViewAsType(source, R.id.ProfessionalEdt, "field 'professionalEdt'", EditText.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.PhoneEdt, "field 'phoneEdt'", EditText.class);
    target.descEdt = Utils.findRequiredViewAsType(source, R.id.DescEdt, "field 'descEdt'", EditText.class);
    target.priceEd = Utils.findRequiredViewAsType(source, R.id.PriceEdt, "field 'priceEd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.HeadImg, "method 'chooseImage'");
    chooseImageView = view;
    // Debouncing listeners turn rapid repeated taps into a single call to the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.FreeBtn, "method 'FreeBtnClick'");
    freeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.FreeBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.SaveBtn, "method 'Save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nickNameEdt = null;
    target.professionalEdt = null;
    target.phoneEdt = null;
    target.descEdt = null;
    target.priceEd = null;

    // Listeners are cleared before the references are dropped, so the views no longer call into
    // the activity.
    chooseImageView.setOnClickListener(null);
    chooseImageView = null;
    freeBtnClickView.setOnClickListener(null);
    freeBtnClickView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
