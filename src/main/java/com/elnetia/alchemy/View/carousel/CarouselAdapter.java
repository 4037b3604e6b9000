/*
 * Supplies a ViewPager with full-size image pages, repeating the item list ten times so the pager
 * can be scrolled either way like a loop. Each page maps back to an item by its position modulo
 * the item count and loads that item's URL into a new ImageView. Clicks and finished pager updates
 * are reported to a CarouselListener, which ImageCarouselView sets to itself.
 */
package com.elnetia.alchemy.View.carousel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnetia.alchemy.Util.ImageLoaderUtil;

import java.util.List;

public class CarouselAdapter<T extends BaseCarouselDo> extends PagerAdapter {

    /**
     * Pages per item, so 3 items give 30 pages.
     */
    private static final int COEFFICIENT = 10;

    private Context mContext;
    private List<T> mList;
    private CarouselListener mListener;
    private ImageCarouselView mView;

    public CarouselAdapter(final Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public void setCarouselListener(CarouselListener listener){
        mListener = listener;
    }

    @Override
    public int getCount() {
        int count;
        // An empty list gives zero pages, so the pager requests no items and instantiateItem never
        // divides by zero.
        if (mList.size() > 0) {
            count = mList.size() * COEFFICIENT;
            if (count > Integer.MAX_VALUE) {
                count = Integer.MAX_VALUE;
            }
        } else {
            count = mList.size();
        }
        return count;
    }

    public int getRealDataCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView that instantiateItem added and returned.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the looping page to a real item; with 3 items, page 17 shows item 2.
        int index = position % mList.size();
        ImageView imgView = new ImageView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imgView.setLayoutParams(params);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = mList.get(index).getUrl();
        ImageLoaderUtil.getInstance().displayImage(url, imgView);
        // The tag carries the real item index, so the one shared click listener can report which
        // item was tapped.
        imgView.setTag(index);
        imgView.setOnClickListener(clickListener);
        container.addView(imgView);
        return imgView;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Re-centring is only asked for when there is more than one page; any non-empty list
        // already gives at least 10.
        if ((getCount() > 1) && (mListener != null)) {
            mListener.finishUpdate();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener != null){
                mListener.onItemClickListener((Integer) v.getTag());
            }
        }
    };
}
