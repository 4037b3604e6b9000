/*
 * Shows a self-advancing, looping image carousel with a row of position dots. initData copies the
 * items into a CarouselAdapter on the inflated ViewPager and builds one dot per item. On each page
 * change, the looping page is mapped back to a real index and the matching dot is lit. While the
 * view is attached, a background timer posts a one-page advance to the UI thread every two
 * seconds. It skips the advance while a finger is down, the lifecycle is not RESUME, or there are
 * fewer than two pages. The adapter calls back here to re-centre at the loop's edges and to
 * forward item clicks.
 */
package com.elnetia.alchemy.View.carousel;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.common.collect.Lists;
import com.elnetia.alchemy.R;
import com.elnetia.alchemy.Util.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 轮播图
 */

public class ImageCarouselView<T extends BaseCarouselDo> extends RelativeLayout implements CarouselListener {
    /**
     * Lets lint check that setLifeCycle gets only RESUME, PAUSE or DESTROY; with source retention
     * nothing is kept at runtime.
     */
    @IntDef(value = {RESUME, PAUSE, DESTROY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LifeCycle {
    }

    public static final int RESUME = 0;
    public static final int PAUSE = 1;
    public static final int DESTROY = 2;

    private CarouselAdapter mAdapter;
    private ScheduledExecutorService mCarouselTimer;
    private ViewPager mViewPager;
    private List<T> dataList;
    /**
     * Written on the UI thread by dispatchTouchEvent and read on the timer thread, hence volatile.
     */
    private volatile boolean mIsTouching = false;
    private onItemClickListener mOnItemClickListener;
    private List<View> indexViews;
    @LifeCycle
    private volatile int mLifeCycle = RESUME;

    public ImageCarouselView(Context context) {
        super(context);
        initView();
    }

    public ImageCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setLifeCycle(@LifeCycle int lifeCycle) {
        mLifeCycle = lifeCycle;
    }

    private void initView() {
        inflate(getContext(), R.layout.image_carousel_view, this);
        // Stays hidden until initData receives a non-empty list.
        setVisibility(GONE);
    }

    public void initData(final List<T> mList) {
        // A null or empty list hides the view, but the adapter and dots are still built, empty.
        if ((mList == null) || (mList.isEmpty())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        // A private copy, so later changes to the caller's list do not reach the adapter.
        dataList = new ArrayList<>();
        if (mList != null) dataList.addAll(mList);
        mAdapter = new CarouselAdapter<T>(getContext(), dataList);
        mAdapter.setCarouselListener(this);
        mViewPager = (ViewPager) findViewById(R.id.ImageViewPager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(changeListener);
        initCarouselIndexView(dataList.size());
    }

    private void initCarouselIndexView(int size) {
        indexViews = Lists.newArrayList();
        LinearLayout viewgroup = (LinearLayout) findViewById(R.id.IndexViewGroup);
        viewgroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = inflate(getContext(), R.layout.image_carousel_index_layout, null);
            // Each dot is 6dp square with 3dp on either side, so neighbouring dots sit 12dp apart
            // centre to centre.
            int length = ScreenUtil.dp2px(getContext(), 6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
            int margin = ScreenUtil.dp2px(getContext(), 3);
            params.setMargins(margin, 0, margin, 0);
            view.setLayoutParams(params);
            indexViews.add(view);
            viewgroup.addView(view);
        }
    }

    private void indexSelect(int position) {
        // Every dot is reset to white and only the one at position is turned blue; a position
        // outside the dots leaves them all white.
        for (int i = 0; i < indexViews.size(); i++) {
            View view = indexViews.get(i);
            view.findViewById(R.id.IndexView).setBackgroundResource(R.drawable.white_3dp_rectangle);
            if (i == position) {
                view.findViewById(R.id.IndexView).setBackgroundResource(R.drawable.blue_3dp_rectangle);
            }
        }
    }

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Turns the looping page into a real item index; with 3 items, page 17 lights dot 2.
            position = position % mAdapter.getRealDataCount();
            indexSelect(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void finishUpdate() {
        // Jumps without animation from either end of the page range to a page that shows the same
        // item. This keeps the pager away from edges it cannot scroll past.
        int pos = mViewPager.getCurrentItem();
        // With 3 items (30 pages), page 0 jumps to page 3, which shows item 0 again.
        if (pos == 0) {
            pos = mAdapter.getRealDataCount();
            mViewPager.setCurrentItem(pos, false);
        } else if (pos == mAdapter.getCount() - 1) {
            pos = mAdapter.getRealDataCount() - 1;
            mViewPager.setCurrentItem(pos, false);
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onItemClickListener(int index) {
        // Without a listener set, taps are ignored.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(index);
        }
    }

    private void shutdownTimer() {
        // Can be called repeatedly: a null or already shut-down executor is skipped, and the field
        // is always cleared.
        if (mCarouselTimer != null && !mCarouselTimer.isShutdown()) {
            mCarouselTimer.shutdown();
        }
        mCarouselTimer = null;
    }

    /**
     * Watched on the way down to the pager, which takes the touch itself, so onTouchEvent here
     * would never see it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // DOWN and MOVE mark a touch in progress, and UP and CANCEL clear it, so advancing
            // resumes once the finger lifts; other actions leave the flag as it is.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mIsTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                break;
        }
        // The event is always passed on, so watching the touch does not change how the pager
        // handles it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any timer from an earlier attach is stopped first, so re-attaching does not leave two
        // timers running.
        shutdownTimer();
        mCarouselTimer = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes two seconds after attach, then one every two seconds at a fixed
        // rate.
        mCarouselTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                switch (mLifeCycle) {
                    case RESUME:
                        if (!mIsTouching && (mAdapter != null) && (mAdapter.getCount() > 1)) {
                            // The tick runs on the executor's thread, so the page change is posted
                            // to the UI thread.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Advances one page with animation; when this reaches the last
                                    // page, finishUpdate re-centres.
                                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                                }
                            });
                        }
                        break;
                    case DESTROY:
                        // Shutting down from inside a tick stops later ticks. A later attach
                        // starts a new timer, which stops on its first tick while the value is
                        // still DESTROY.
                        shutdownTimer();
                        break;
                    default:
                }
            }
        }, 2000, 2000, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so that no further page changes are posted once the view has left the
        // window.
        shutdownTimer();
    }
}
