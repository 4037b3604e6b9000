/*
 * Loads the user's editable profile, fills a form from the shared UserManager.userInfo, and posts
 * the changes back. onCreate starts RequestOtherInfo, whose reply copies the introduction and rest
 * time into userInfo and then calls UpdateView whether or not the request succeeded, so the form
 * still shows the values already held. UpdateView also sets freeType, which FreeBtnClick toggles,
 * while onActivityResult sets headImgData from a picked photo. Save reads both fields and the text
 * boxes, refuses while the rest time is above zero, and sends the request only after the user
 * confirms.
 */
package com.stock.talk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.lling.photopicker.PhotoPickerActivity;
import com.stock.talk.Common.dialog.YHAlertDialog;
import com.stock.talk.Model.Login.UserInfoResultDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.ToolUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;
import com.elnetia.alchemy.Util.ImageUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 修改个人资料
 */

public class ModifyUserInfoActivity extends BaseActivity {
    @BindView(R.id.NickNameEdt)
    EditText nickNameEdt;
    @BindView(R.id.ProfessionalEdt)
    EditText professionalEdt;
    @BindView(R.id.PhoneEdt)
    EditText phoneEdt;
    @BindView(R.id.DescEdt)
    EditText descEdt;
    @BindView(R.id.PriceEdt)
    EditText priceEd;

    /**
     * Base64 of the picked head image, or null until a photo is chosen; Save sends it as userIcon
     * only when it is non-empty.
     */
    private String headImgData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title and layout are set before the base onCreate runs.
        title = "编辑资料";
        setContentView(R.layout.activity_modify_userinfo);
        super.onCreate(savedInstanceState);

        RequestOtherInfo();

        priceEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text has a point with two or more characters after it, it is passed
                // through ToolUtil.FloatFormate with commas removed. For "12.34" the check gives 5
                // - 2 = 3 > 2, so it is reformatted; "12.3" gives 2 and is left as typed.
                String src=s.toString();
                if(src.contains(".")){
                   if(src.length()-src.indexOf(".")>2){
                       String price=ToolUtil.FloatFormate(s.toString().replace(",",""));
                       priceEd.setText(price);
                       // setText puts the cursor at the start, so it is moved back to the end to
                       // let typing continue.
                       priceEd.setSelection(price.length());
                   }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.HeadImg)
    void chooseImage() {
        YHAlertDialog dialog=new YHAlertDialog.Builder(this)
                .setConfirm("确定")
                .setCancel("取消")
                .setTitle("提示")
                .setMessage("上传真是头像获得系统推荐机会更大哦")
                .create();
        // Confirm and cancel both open the photo picker; the dialog only changes the message the
        // user reads first.
        dialog.setOnDialogClickListener(new YHAlertDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                TakePhoto();
            }

            @Override
            public void onCancel() {
                TakePhoto();
            }
        });

    }

    private void TakePhoto(){
        // The picker is asked for a single photo with the camera shown, under request code 5.
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 1);
        startActivityForResult(intent, 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Neither the request code nor the result code is checked; any returned intent with a
        // non-empty picker_result is used, and only its first path is read.
        if (intent != null) {
            ArrayList<String> result = intent.getStringArrayListExtra("picker_result");
            if (result == null || result.isEmpty()) return;
            String picPath = result.get(0);
            ImageUtils.compress(picPath,800,800,50);
            headImgData=ImageUtil.imageFile2Base64(picPath);
            ImageUtil.displayImage("file://"+picPath, (ImageView) findViewById(R.id.HeadImg));
        }
    }

    private void RequestOtherInfo(){
        showDialog();
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "getEditUserInfo");
        params.put("uid", UserManager.userInfo.getUid());
        AsyncClient.Post().setContext(this)
                .setParams(params)
                .setReturnClass(UserInfoResultDO.class)
                .execute(new AsyncResponseHandler<UserInfoResultDO>() {
                    @Override
                    public void onResult(boolean success, UserInfoResultDO result, ResponseError error) {
                        dismissDialog();
                        if (success) {
                            // Only the introduction and rest time come from this reply; the other
                            // fields shown by UpdateView are read from userInfo as it already is.
                            UserManager.userInfo.setIntroduction(result.getUserInfo().getIntroduction());
                            UserManager.userInfo.setRestTime(result.getUserInfo().getRestTime());
                        }
                        UpdateView();
                    }
                });
    }
    private void UpdateView(){
        ImageUtil.displayImage(UserManager.userInfo.getUserIcon(), (ImageView) findViewById(R.id.HeadImg));
        ((EditText) findViewById(R.id.NickNameEdt)).setText("" + UserManager.userInfo.getNickName());
        ((EditText) findViewById(R.id.ProfessionalEdt)).setText("" + UserManager.userInfo.getProfession());
        ((EditText) findViewById(R.id.PhoneEdt)).setText("" + UserManager.userInfo.getPhoneNum());
        ((EditText) findViewById(R.id.DescEdt)).setText("" + UserManager.userInfo.getIntroduction());
        // The price box is filled only when a money value is present; otherwise it keeps its
        // current text.
        if(UserManager.userInfo.getMoney()!=null){
            ((EditText) findViewById(R.id.PriceEdt)).setText("" + ToolUtil.FloatFormate(UserManager.userInfo.getMoney().floatValue()));
        }
        ((TextView) findViewById(R.id.ModifyTips)).setText("个人资料1天内只能修改一次，距离下次修改还剩" + UserManager.userInfo.getRestTime() + "天");

        // freeType is seeded from the profile here, so a toggle made before this reply arrives is
        // overwritten.
        freeType=UserManager.userInfo.getFreeType();
        if(UserManager.userInfo.getFreeType()==0){
            ((ImageView) findViewById(R.id.FreeBtn)).setImageResource(R.drawable.wei);
        }else{
            ((ImageView) findViewById(R.id.FreeBtn)).setImageResource(R.drawable.wei_2);
        }
    }

    /**
     * The free flag that is sent as freeType: 0 shows the wei icon and any other value shows
     * wei_2.
     */
    private int freeType=0;
    @OnClick(R.id.FreeBtn)
    void FreeBtnClick(){
        // Any value other than 1 becomes 1, so after one click the flag is always 0 or 1.
        if(freeType==1){
            freeType=0;
        }else{
            freeType=1;
        }

        if(freeType==0){
            ((ImageView) findViewById(R.id.FreeBtn)).setImageResource(R.drawable.wei);
        }else{
            ((ImageView) findViewById(R.id.FreeBtn)).setImageResource(R.drawable.wei_2);
        }
    }


    @OnClick(R.id.SaveBtn)
    void Save() {
        // Each field that is empty after trimming is left out of the request. Description and
        // price are checked before trimming, so text made only of spaces is sent as an empty
        // string.
        final Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "editUserInfo");
        params.put("uid", UserManager.userInfo.getUid());
        if (!Strings.isNullOrEmpty(headImgData)) {
            params.put("userIcon", headImgData);
        }
        if(!Strings.isNullOrEmpty(nickNameEdt.getText().toString().trim())){
            params.put("nickName", nickNameEdt.getText().toString().trim());
        }
        if(!Strings.isNullOrEmpty(professionalEdt.getText().toString().trim())){
            params.put("profession", professionalEdt.getText().toString().trim());
        }
        if(!Strings.isNullOrEmpty(phoneEdt.getText().toString().trim())){
            params.put("phoneNum", phoneEdt.getText().toString().trim());
        }
        if(!Strings.isNullOrEmpty(descEdt.getText().toString())){
            params.put("introduction", descEdt.getText().toString().trim());
        }
        if(!Strings.isNullOrEmpty(priceEd.getText().toString())){
            // Thousands separators are removed so the price is sent as a plain number, e.g.
            // "1,200.00" becomes "1200.00".
            params.put("payMoney", priceEd.getText().toString().trim().replace(",",""));
        }
        params.put("freeType",freeType+"");

        // A rest time above zero blocks saving, even after all the parameters have been collected.
        if(UserManager.userInfo.getRestTime()>0){
            Toast.makeText(this,UserManager.userInfo.getRestTime()+"天后再修改",Toast.LENGTH_SHORT).show();
            return;
        }

        YHAlertDialog dialog=new YHAlertDialog.Builder(this)
                .setConfirm("确定")
                .setCancel("取消")
                .setTitle("提示")
                .setMessage("是否提交此次修改")
                .create();
        dialog.setOnDialogClickListener(new YHAlertDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                showDialog();
                // No return class is set here; only the success flag and the error message are
                // read.
                AsyncClient.Post().setContext(ModifyUserInfoActivity.this).setParams(params).execute(new AsyncResponseHandler() {
                    @Override
                    public void onResult(boolean success, Object result, ResponseError error) {
                        dismissDialog();
                        if (success) {
                            Toast.makeText(ModifyUserInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                            // After a successful save the screen closes; on failure it stays open
                            // with the entered values.
                            finish();
                        } else {
                            Toast.makeText(ModifyUserInfoActivity.this, "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
