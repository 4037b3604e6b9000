/*
 * Settings screen whose four buttons, bound through @OnClick, either clear image-loader caches
 * after a yes/no confirmation or open the feedback, set-password and change-password screens.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.stock.talk.Common.dialog.YHAlertDialog;
import com.stock.talk.R;

public class SettingActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title and the layout are assigned before super.onCreate, so both are already set
        // when the base class's onCreate runs.
        title = "系统设置";
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.CacheBtn)
    void cleanCache(){
        // Yes/no confirmation with fixed texts. Only confirm acts, and cancel does nothing.
        YHAlertDialog dialog = new YHAlertDialog.Builder(this)
                .setCancel("否")
                .setConfirm("是")
                .setTitle("提示")
                .setMessage("是否清理缓存")
                .create();
        dialog.setOnDialogClickListener(new YHAlertDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // Both the memory and the disk cache of the ImageLoader singleton are cleared
                // before the success toast.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                Toast.makeText(SettingActivity.this,"清理成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.suggestBtn)
    void Suggest(){
        Intent it = new Intent(this,SuggestActivity.class);
        startActivity(it);
    }

    @OnClick(R.id.setPwdBtn)
    void setPwd(){
        Intent it = new Intent(this,PwdSettingActivity.class);
        startActivity(it);
    }

    @OnClick(R.id.modifyPwdBtn)
    void modifyPwd(){
        Intent it = new Intent(this,ModifyPwdActivity.class);
        startActivity(it);
    }
}
