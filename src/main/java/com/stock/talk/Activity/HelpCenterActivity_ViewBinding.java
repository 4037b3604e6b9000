/*
 * Binds HelpCenterActivity's three help rows to its Explain, Protocol and Rule methods through
 * debouncing click listeners; no view fields are set on the activity. unbind can run only once: it
 * detaches the three listeners and drops the references, and a second call throws
 * IllegalStateException.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;

public class HelpCenterActivity_ViewBinding<T extends HelpCenterActivity> implements Unbinder {
  protected T target;

  /**
   * These are kept only so unbind can remove their listeners.
   */
  private View explainView;
  private View protocolView;
  private View ruleView;

  @UiThread
  public HelpCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing row fails at bind time
    // rather than on a click.
    view = Utils.findRequiredView(source, R.id.explainLayout, "method 'Explain'");
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Explain();
      }
    });
    view = Utils.findRequiredView(source, R.id.ProtocolLayout, "method 'Protocol'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.RuleLayout, "method 'Rule'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Rule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    explainView.setOnClickListener(null);
    explainView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;

    // The target is cleared last; its null value is what marks the binding as already released.
    this.target = null;
  }
}
