/*
 * List adapter for a grid of categories. Each cell is an item_menu view that shows only the
 * category name, and taps are handled by whoever owns the grid.
 */
package com.stock.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.stock.talk.Model.category.CategoryInfo;
import com.stock.talk.R;

import java.util.List;

/**
 * Adapter for the category grid of the all-categories dialog; the dialog handles the taps.
 */
public class MenuAdapter extends BaseAdapter {
    private List<CategoryInfo> mLists;
    private Context mContext;

    /**
     * Holds the caller's list by reference, so changes to it appear only after
     * notifyDataSetChanged.
     */
    public MenuAdapter(Context context, List<CategoryInfo> lists){
        mContext = context;
        mLists = lists;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        CategoryInfo info = mLists.get(index);
        // Inflates a new cell with no parent on each call; the convertView argument is not reused.
        View itemView = View.inflate(mContext, R.layout.item_menu, null);

        ((TextView)itemView.findViewById(R.id.Name)).setText(info.getCategoryName());

        return itemView;
    }
}
