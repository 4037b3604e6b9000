/*
 * Header or footer row for a pull-to-refresh list. setHeight stores the pulled height and requests
 * a layout, and onMeasure then forces that exact height. Meanwhile the content (loading image,
 * state label, optional last-updated line) keeps a fixed 60 dp and is pinned to the edge next to
 * the list items. The state methods swap the label between the pull, release and refreshing texts
 * and start or clear the image animation. reset() returns the row to the pull label and zero
 * height.
 */
package com.elnetia.alchemy.View.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.alchemy.R;
import com.elnetia.alchemy.View.pulltorefresh.ILoadingLayout;

/**
 * The row shown above (header) or below (footer) the list while pulling. Its height follows the
 * pull; the content keeps its own height and stays against the list's edge.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    private LinearLayout mContent;
    private ImageView mImage;
    private TextView mLabel;
    private TextView mLastUpdated;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;
    private CharSequence mRefreshingLabel;
    /**
     * 60 dp in pixels; this is both the content's height and the pull threshold returned by
     * getContentSize.
     */
    private int mContentHeight;
    /**
     * Current row height from the pull, never negative; 0 collapses the row.
     */
    private int mHeight;

    public LoadingLayout(Context context, boolean header) {
        super(context);
        // For example, at a display density of 2.0 this is 120 px.
        mContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        // The header gets the pull-down refresh texts and the footer the load-more texts.
        mPullLabel = header ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = header ? "松开刷新" : "松开加载更多";
        mRefreshingLabel = header ? "正在刷新..." : "正在加载...";

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mImage.setImageResource(R.drawable.alchemy_loading);
        // The image is a square half the content's height, and the text column is indented by half
        // of that; at 120 px that is a 60 px image and a 30 px indent.
        int size = mContentHeight / 2;
        mContent.addView(mImage, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(size / 2, 0, 0, 0);
        mLabel = new TextView(context);
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLabel.setTextColor(Color.DKGRAY);
        mLabel.setText(mPullLabel);
        texts.addView(mLabel);
        mLastUpdated = new TextView(context);
        mLastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdated.setTextColor(Color.GRAY);
        // This line stays hidden until setLastUpdatedLabel is given non-empty text.
        mLastUpdated.setVisibility(GONE);
        texts.addView(mLastUpdated);
        mContent.addView(texts);
        // The content is pinned to the bottom for the header and to the top for the footer. While
        // the row is shorter than 60 dp, only the part next to the items shows.
        addView(mContent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContentHeight,
                header ? Gravity.BOTTOM : Gravity.TOP));
        // A ListView needs its rows to carry AbsListView.LayoutParams.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The pull distance (px) past which letting go refreshes.
     */
    public int getContentSize() {
        return mContentHeight;
    }

    public void setHeight(int height) {
        // Negative heights clamp to 0. requestLayout makes the list measure the row again, and
        // onMeasure picks up the new value.
        mHeight = Math.max(height, 0);
        requestLayout();
    }

    /**
     * The incoming height spec is ignored: for example, a pull of 80 px measures the row at
     * exactly 80 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A list measures its rows with an unbounded height, so the pulled height is applied here.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    public void pullToRefresh() {
        mLabel.setText(mPullLabel);
    }

    public void releaseToRefresh() {
        mLabel.setText(mReleaseLabel);
    }

    public void refreshing() {
        mLabel.setText(mRefreshingLabel);
        // The animation is loaded again on each call. The linear interpolator keeps its rate
        // steady.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
        anim.setInterpolator(new LinearInterpolator());
        mImage.startAnimation(anim);
    }

    public void reset() {
        // Clears the animation that refreshing() started.
        mImage.clearAnimation();
        mLabel.setText(mPullLabel);
        setHeight(0);
    }

    public CharSequence getLabel() {
        return mLabel.getText();
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mLastUpdated.setText(label);
        mLastUpdated.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        mImage.setImageDrawable(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // The label setters only store text. The visible label changes at the next pullToRefresh,
        // releaseToRefresh, refreshing or reset call.
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mLabel.setTypeface(tf);
        mLastUpdated.setTypeface(tf);
    }
}
