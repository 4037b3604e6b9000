/*
 * Two entry points for setting a view's empty view.
 */
package com.elnetia.alchemy.View.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
    public abstract void setEmptyView(View view);
    public abstract void setEmptyViewInternal(View view);

}
