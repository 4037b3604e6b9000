package com.elnetia.alchemy.View.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnetia.alchemy.View.pulltorefresh.internal.LoadingLayout;

/**
 * Wraps a refreshable view. Pulling down at its start (or up at its end) past the loading
 * layout's height and letting go calls the listener; the loading layout shows its refreshing
 * label until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Pull distance is the finger's travel divided by this.
     */
    private static final float FRICTION = 2.0f;

    public enum Mode {
        /**
         * 不允许下拉或上拉
         */
        DISABLED,
        /**
         * 只允许下拉刷新
         */
        PULL_FROM_START,
        /**
         * 只允许上拉加载
         */
        PULL_FROM_END,
        /**
         * 下拉刷新和上拉加载都允许
         */
        BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    protected LoadingLayout mHeaderLayout;
    protected LoadingLayout mFooterLayout;
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mOnRefreshListener;
    private int mTouchSlop;
    private float mInitialY;
    private boolean mIsBeingDragged;
    private boolean mRefreshing;
    /**
     * PULL_FROM_START or PULL_FROM_END while dragging or refreshing.
     */
    private Mode mCurrentMode;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the wrapped view and places mHeaderLayout at its start and mFooterLayout at its end.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Brings the loading layout of the given end into sight after its height changed.
     */
    protected abstract void showLoadingLayout(Mode end);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public ILoadingLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public ILoadingLayout getFooterLayout() {
        return mFooterLayout;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows the header refreshing and runs onPullDownToRefresh, as a pull down would.
     */
    public void setRefreshing() {
        if (mRefreshing)
            return;
        mCurrentMode = Mode.PULL_FROM_START;
        startRefreshing();
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
    }

    private void startRefreshing() {
        mRefreshing = true;
        LoadingLayout layout = currentLayout();
        layout.setHeight(layout.getContentSize());
        layout.refreshing();
        showLoadingLayout(mCurrentMode);
        if (mOnRefreshListener != null) {
            if (mCurrentMode == Mode.PULL_FROM_START)
                mOnRefreshListener.onPullDownToRefresh(this);
            else
                mOnRefreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * Starts a drag when the finger has moved past the touch slop towards an end that is allowed
     * by the mode and that the wrapped view has reached.
     */
    private boolean checkDragStart(float y) {
        if (mMode == Mode.DISABLED || mRefreshing)
            return false;
        float dy = y - mInitialY;
        if (dy > mTouchSlop && mMode.showHeader() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mIsBeingDragged = true;
        } else if (dy < -mTouchSlop && mMode.showFooter() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mIsBeingDragged = true;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged)
                    checkDragStart(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mMode == Mode.DISABLED || mRefreshing)
            return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the wrapped view did not take the touch, e.g. an empty list.
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged || checkDragStart(ev.getY())) {
                    onPull(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    int distance = pullDistance(ev.getY());
                    if (ev.getAction() == MotionEvent.ACTION_UP && distance >= currentLayout().getContentSize()) {
                        startRefreshing();
                    } else {
                        currentLayout().reset();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private int pullDistance(float y) {
        float dy = mCurrentMode == Mode.PULL_FROM_START ? y - mInitialY : mInitialY - y;
        return Math.max(0, Math.round(dy / FRICTION));
    }

    private void onPull(float y) {
        int distance = pullDistance(y);
        LoadingLayout layout = currentLayout();
        layout.setHeight(distance);
        if (distance >= layout.getContentSize())
            layout.releaseToRefresh();
        else
            layout.pullToRefresh();
        showLoadingLayout(mCurrentMode);
    }
}
