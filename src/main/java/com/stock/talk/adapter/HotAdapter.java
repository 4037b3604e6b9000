/*
 * Renders hot news items as rows with an icon, title, date and like count. The like button uses a
 * listener supplied from outside and finds its news item through the button's tag. The share
 * button builds a page link from the news id and hands it to ShareUtil.
 */
package com.stock.talk.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stock.talk.Model.hot.HotInfo;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.ShareUtil;

import java.util.List;

public class HotAdapter extends BaseAdapter {

    private List<HotInfo> mLists;
    /**
     * Typed as Activity; it is used for inflating rows and is also passed to ShareUtil.Share.
     */
    private Activity mContext;
    public HotAdapter(Activity context, List<HotInfo> lists){
        mContext = context;
        mLists = lists;
    }

    /**
     * Read each time a row is built, so it must be set before the list is bound; rows built while
     * it is null get no like listener.
     */
    private View.OnClickListener zanclick;
    public void setZanclick(View.OnClickListener click){
        zanclick = click;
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
        //加载item的layout
        View itemView = View.inflate(mContext, R.layout.item_hot, null);

        final HotInfo info = mLists.get(index);

        ImageUtil.displayImage(info.getNewsIcon(), (ImageView)itemView.findViewById(R.id.Image));


        ((TextView)itemView.findViewById(R.id.Title)).setText(Html.fromHtml(info.getNewsTitle()).toString());
        ((TextView)itemView.findViewById(R.id.DateTime)).setText(info.getDate());
        ((TextView)itemView.findViewById(R.id.zanBtn)).setText(info.getPraiseNum() + "");

        // The shared like listener holds no item reference, so it reads the news id from this
        // button's tag.
        itemView.findViewById(R.id.zanBtn).setTag(info.getNewsId());
        itemView.findViewById(R.id.zanBtn).setOnClickListener(zanclick);

        itemView.findViewById(R.id.ShareBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://203.0.113.10/stockService/g3.html?newsId=" + info.getNewsId();
                ShareUtil.Share(mContext, url, "" + info.getNewsTitle(), "股民说，值得付费的股票语音回答！");
            }
        });


        return itemView;
    }






}
