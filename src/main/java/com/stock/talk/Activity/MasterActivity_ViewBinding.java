/*
 * When constructed, finds the required ListView in source and assigns it to target.mListView.
 * unbind sets both that field and the stored target to null, so calling unbind twice throws
 * IllegalStateException.
 */
package com.stock.talk.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stock.talk.R;
import com.elnetia.alchemy.View.pulltorefresh.PullToRefreshListView;

/**
 * Binds the PullToRefreshListView with id ListView to mListView.
 */
public class MasterActivity_ViewBinding<T extends MasterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MasterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.ListView, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
