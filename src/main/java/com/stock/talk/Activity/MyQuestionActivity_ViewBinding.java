/*
 * Wires MyQuestionActivity's views: it binds mListView and routes clicks on QuestionBtn and
 * AfterQuestionBtn to Question() and AfterQuestion() through DebouncingOnClickListener. The two
 * button views are kept so unbind can detach their listeners later.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.stock.talk.R;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

public class MyQuestionActivity_ViewBinding<T extends MyQuestionActivity> implements Unbinder {
  /**
   * Held until unbind; once it is null the bindings count as cleared.
   */
  protected T target;

  private View questionView;

  private View afterQuestionView;

  @UiThread
  public MyQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the layout or the view has a different type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ListView, "field 'mListView'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.QuestionBtn, "method 'Question'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Question();
      }
    });
    view = Utils.findRequiredView(source, R.id.AfterQuestionBtn, "method 'AfterQuestion'");
    afterQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AfterQuestion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    questionView.setOnClickListener(null);
    questionView = null;
    afterQuestionView.setOnClickListener(null);
    afterQuestionView = null;

    this.target = null;
  }
}
