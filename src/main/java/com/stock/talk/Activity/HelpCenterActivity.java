/*
 * Static help menu: each of the three rows opens WebActivity with a display title and a distinct
 * int "type" extra of 0, 1 or 2.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.stock.talk.R;

public class HelpCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        title="帮助中心";
        setContentView(R.layout.activity_help_center_layout);

        super.onCreate(savedInstanceState);
    }

    private void RequestData() {

    }

    /**
     * Each handler builds a new explicit Intent; apart from the title, the type value is the only
     * thing WebActivity receives from here.
     */
    @OnClick(R.id.explainLayout)
    void Explain(){
        Intent m=new Intent(HelpCenterActivity.this,WebActivity.class);
        m.putExtra("title","结算说明");
        m.putExtra("type",0);
        startActivity(m);
    }

    @OnClick(R.id.ProtocolLayout)
    void Protocol(){
        Intent m=new Intent(HelpCenterActivity.this,WebActivity.class);
        m.putExtra("title","注册协议");
        m.putExtra("type",1);
        startActivity(m);
    }

    @OnClick(R.id.RuleLayout)
    void Rule(){
        Intent m=new Intent(HelpCenterActivity.this,WebActivity.class);
        m.putExtra("title","平台发布规则");
        m.putExtra("type",2);
        startActivity(m);
    }
}
