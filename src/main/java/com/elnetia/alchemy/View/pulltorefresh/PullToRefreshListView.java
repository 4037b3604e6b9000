/*
 * ListView form of the pull-to-refresh wrapper. createRefreshableView builds an inner list that
 * carries the base class's header and footer loading layouts as fixed rows. The isReadyFor methods
 * tell the base class when the list sits at its top or bottom edge, and showLoadingLayout scrolls
 * to the row that grew. Empty-view calls made on either the wrapper or the list end up adding the
 * view to this layout and registering it with the list.
 */
package com.elnetia.alchemy.View.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elnetia.alchemy.View.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * A ListView with pull-to-refresh. The header loading layout is the list's first header view and
 * the footer one its last footer view, so item positions count one row before the data.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The inner subclass lets a setEmptyView call made directly on the list be routed through
        // this wrapper.
        ListView listView = new InternalListView(context, attrs);
        // The wrapper holds the id from the layout; the list keeps none of its own.
        listView.setId(View.NO_ID);
        // mHeaderLayout and mFooterLayout are used here, so the base constructor must create them
        // before it calls this method. Passing false as the last argument makes the rows
        // unselectable, so they can't be clicked.
        listView.addHeaderView(mHeaderLayout, null, false);
        listView.addFooterView(mFooterLayout, null, false);
        // No dividers are drawn beside the loading rows, even while those rows have zero height.
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * Shows the view in place of the list while the adapter is empty.
     */
    public void setEmptyView(View emptyView) {
        // A view that already has a parent stays where it is; only a parentless one is added to
        // this layout.
        if (emptyView.getParent() == null)
            addView(emptyView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = mRefreshableView;
        // With no child laid out, pulls in both directions are allowed.
        if (list.getChildCount() == 0)
            return true;
        // Position 0 is the header row, so this is true only when that row is visible and its top
        // is not above the top padding.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = mRefreshableView;
        if (list.getChildCount() == 0)
            return true;
        View last = list.getChildAt(list.getChildCount() - 1);
        // getCount() includes the header and footer rows, so count - 1 is the footer row; its
        // bottom must also lie inside the bottom padding.
        return list.getLastVisiblePosition() >= list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void showLoadingLayout(Mode end) {
        // Selecting position 0 shows the header row, and count - 1 shows the footer row, so the
        // row that just grew comes into sight.
        if (end == Mode.PULL_FROM_START)
            mRefreshableView.setSelection(0);
        else
            mRefreshableView.setSelection(mRefreshableView.getCount() - 1);
    }

    private class InternalListView extends ListView implements EmptyViewMethodAccessor {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setEmptyView(View emptyView) {
            // This forwards to the wrapper, which adds the view and calls back into
            // setEmptyViewInternal. That method uses super to skip this override, so the call does
            // not loop.
            PullToRefreshListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
