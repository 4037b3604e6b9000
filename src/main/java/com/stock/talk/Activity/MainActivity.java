package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.common.base.Strings;
import com.stock.talk.Fragment.HomeFragment;
import com.stock.talk.Fragment.HotFragment;
import com.stock.talk.Fragment.ListenFragment;
import com.stock.talk.Fragment.RecommendFragment;
import com.stock.talk.Fragment.UserCenterFragment;
import com.stock.talk.R;
import com.stock.talk.Util.UserUtil;

/**
 * The start: five tabs (home, listen, recommend, news, me), or LoginActivity when no uid is saved.
 * Each time a tab is chosen, a new instance of its fragment replaces the shown one, so it loads fresh.
 */
public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.HomeTab, R.id.ListenTab, R.id.RecommendTab, R.id.HotTab, R.id.UserTab};

    private int current = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        if (Strings.isNullOrEmpty(UserUtil.getUserId(this))) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        select(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                select(i);
            }
        }
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        Fragment fragment;
        if (index == 0) {
            HomeFragment home = new HomeFragment();
            // 2 (quick ask) and 3 (news) are also the indexes of those tabs.
            home.setListener(new HomeFragment.OnSelectListener() {
                @Override
                public void onSelect(int type) {
                    select(type);
                }
            });
            fragment = home;
        } else if (index == 1) {
            fragment = new ListenFragment();
        } else if (index == 2) {
            fragment = new RecommendFragment();
        } else if (index == 3) {
            fragment = new HotFragment();
        } else {
            fragment = new UserCenterFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.FragmentContainer, fragment).commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        current = index;
    }
}
