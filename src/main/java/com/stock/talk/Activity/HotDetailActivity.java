/*
 * Loads and shows one news item whose id comes from the HOT_ID intent extra. onCreate reads the id
 * and calls RequestData, which posts getNewsDetail with that id and the current user id. On
 * success the result is stored in info and UpdateView fills the title, date, author, content and
 * image from it; otherwise the error message is shown in a toast.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Maps;
import com.stock.talk.Model.hot.HotInfo;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

public class HotDetailActivity extends BaseActivity{
    /**
     * Intent extra key that callers use to pass the news id.
     */
    public static final String HOT_ID="hotId";
    private String hotId;
    private HotInfo info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title = "热点详情";
        setContentView(R.layout.activity_hot_detail_layout);

        // The id is read before super.onCreate, and RequestData runs only after it returns.
        hotId=getIntent().getStringExtra(HOT_ID);
        super.onCreate(savedInstanceState);

        RequestData();
    }

    private void RequestData() {
        showDialog();
        Map<String,Object> params= Maps.newHashMap();
        params.put("cmd","getNewsDetail");
        params.put("newsId",hotId);
        params.put("uid", UserUtil.getUserId(HotDetailActivity.this));

        AsyncClient.Post().setContext(HotDetailActivity.this)
                .setReturnClass(HotInfo.class).setParams(params)
                .execute(new AsyncResponseHandler<HotInfo>() {
                    @Override
                    public void onResult(boolean success, HotInfo result, ResponseError error) {
                        dismissDialog();
                        // info is replaced only on success, which is the only path that calls
                        // UpdateView, so UpdateView always sees a non-null info.
                        if(success&&result!=null){
                            info=result;
                            UpdateView();
                        }else{
                            Toast.makeText(HotDetailActivity.this,""+error.errorMsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Views are looked up by id on each call rather than through a binding; the call needs info to
     * be set.
     */
    private void UpdateView() {
        ((TextView)findViewById(R.id.Title)).setText(info.getNewsTitle());
        ((TextView)findViewById(R.id.DateTime)).setText(info.getDate());
        ((TextView)findViewById(R.id.Author)).setText(info.getAuthor());
        ((TextView)findViewById(R.id.Content)).setText(info.getNewsContent());
        ImageUtil.displayImage(info.getNewsIcon(),(ImageView) findViewById(R.id.Image));
    }
}
