/*
 * Shows the signed-in user's profile page. On every resume it posts "getPersonalInfo" and stores
 * the reply's user info in the static UserManager.userInfo, and updateView fills text, images and
 * visibility only from that shared field. Bind wires seventeen views to onClick once the view
 * exists, and most branches just start another activity. Sign and logout also depend on the shared
 * field: Sign needs it loaded and reloads it after success, while logout clears it along with the
 * stored uid before going to login.
 */
package com.stock.talk.Fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Maps;
import com.stock.talk.Activity.BaseFragment;
import com.stock.talk.Activity.CertificationActivity;
import com.stock.talk.Activity.HelpCenterActivity;
import com.stock.talk.Activity.LoginActivity;
import com.stock.talk.Activity.MessageActivity;
import com.stock.talk.Activity.ModifyUserInfoActivity;
import com.stock.talk.Activity.MyAnswerActivity;
import com.stock.talk.Activity.MyChipsActivity;
import com.stock.talk.Activity.MyInviteActivity;
import com.stock.talk.Activity.MyOverhearActivity;
import com.stock.talk.Activity.MyQuestionActivity;
import com.stock.talk.Activity.SettingActivity;
import com.stock.talk.Activity.SignListActivity;
import com.stock.talk.Activity.TrendsActivity;
import com.stock.talk.Activity.WebActivity;
import com.stock.talk.Model.Login.UserInfoResultDO;
import com.stock.talk.Module.Login.UserManager;
import com.stock.talk.R;
import com.stock.talk.Util.ImageUtil;
import com.stock.talk.Util.ShareUtil;
import com.stock.talk.Util.UserUtil;
import com.stock.talk.network.AsyncClient;
import com.stock.talk.network.AsyncResponseHandler;

import java.util.Map;

/**
 * 用户中心Fragment
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment attaches the returned view to its container.
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bind runs here because getView() returns the layout only after onCreateView.
        Bind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the page shows the server's current data each time it comes
        // to the front.
        RequestUserInfo();
    }

    /**
     * Every view points at this fragment's onClick, where the id picks the action; SignText and
     * SignBtn both lead to Sign.
     */
    private void Bind() {
        getView().findViewById(R.id.SignText).setOnClickListener(this);
        getView().findViewById(R.id.SignBtn).setOnClickListener(this);
        getView().findViewById(R.id.ModifyBtn).setOnClickListener(this);
        getView().findViewById(R.id.MessageBtn).setOnClickListener(this);
        getView().findViewById(R.id.Setting).setOnClickListener(this);
        getView().findViewById(R.id.MyCasino).setOnClickListener(this);
        getView().findViewById(R.id.HelpCenter).setOnClickListener(this);
        getView().findViewById(R.id.About).setOnClickListener(this);
        getView().findViewById(R.id.MySignIn).setOnClickListener(this);
        getView().findViewById(R.id.MyDynamic).setOnClickListener(this);
        getView().findViewById(R.id.MyQuestion).setOnClickListener(this);
        getView().findViewById(R.id.MyListen).setOnClickListener(this);
        getView().findViewById(R.id.MyInvite).setOnClickListener(this);
        getView().findViewById(R.id.MyAnswer).setOnClickListener(this);
        getView().findViewById(R.id.Certification).setOnClickListener(this);
        getView().findViewById(R.id.LogoutBtn).setOnClickListener(this);
        getView().findViewById(R.id.InviteBtn).setOnClickListener(this);
    }

    private void RequestUserInfo() {
        showDialog();
        Map<String, String> params = Maps.newHashMap();
        params.put("cmd", "getPersonalInfo");
        params.put("uid", UserUtil.getUserId(getContext()));
        AsyncClient.Post().setReturnClass(UserInfoResultDO.class).setContext(getContext())
                .setParams(params).execute(new AsyncResponseHandler<UserInfoResultDO>() {
            @Override
            public void onResult(boolean success, UserInfoResultDO result, ResponseError error) {
                dismissDialog();
                if (success) {
                    // Assigned before updateView because updateView reads only the static field,
                    // not result. The view is gone once the host is destroyed; then only the field
                    // is set.
                    UserManager.userInfo = result.getUserInfo();
                    if (getView() != null) {
                        updateView();
                    }
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateView() {
        // isSign 0 shows the m_yqd2 image and the not-signed text; any other value shows m_yqd and
        // the signed text.
        if (UserManager.userInfo.getIsSign() == 0) {
            ((ImageView) getView().findViewById(R.id.SignBtn)).setImageResource(R.drawable.m_yqd2);
            ((TextView) getView().findViewById(R.id.SignText)).setText("未签到");
        } else {
            ((ImageView) getView().findViewById(R.id.SignBtn)).setImageResource(R.drawable.m_yqd);
            ((TextView) getView().findViewById(R.id.SignText)).setText("已签到");
        }
        ((TextView) getView().findViewById(R.id.RealName)).setText("" + UserManager.userInfo.getNickName());
        ((TextView) getView().findViewById(R.id.ProfessionalTitle)).setText("" + UserManager.userInfo.getProfession());
        String price = "向我提问需要支付\u00a5" + UserManager.userInfo.getMoney() + ",";
        if (UserManager.userInfo.getFreeType() == 1) {
            price += "可免费追问";
        } else {
            price += "不可免费追问";
        }
        ((TextView) getView().findViewById(R.id.PriceInfo)).setText(price);
        ((TextView) getView().findViewById(R.id.ListenerCount)).setText(UserManager.userInfo.getListenNum() + "人收听");
        ((TextView) getView().findViewById(R.id.InCome)).setText("总收入\u00a5" + UserManager.userInfo.getIncomeMoney());
        ((TextView) getView().findViewById(R.id.Earning)).setText("总收入的90%归你");
        ((TextView) getView().findViewById(R.id.InviteCode)).setText("我的邀请码: " + UserManager.userInfo.getInviteCode());
        ((TextView) getView().findViewById(R.id.InviteCount)).setText("已邀请: " + UserManager.userInfo.getInviteNum() + "人");
        ((TextView) getView().findViewById(R.id.CasinoCount)).setText("" + UserManager.userInfo.getMyChips());
        ((TextView) getView().findViewById(R.id.QuestionCount)).setText(UserManager.userInfo.getMyQuestions() + "个提问");
        ((TextView) getView().findViewById(R.id.AnswerCount)).setText(UserManager.userInfo.getMyUnanswers() + "个未回答");
        ((TextView) getView().findViewById(R.id.ListenCount)).setText(UserManager.userInfo.getMyEavesdroppings() + "个偷听");
        ImageUtil.displayImage(UserManager.userInfo.getUserIcon(), (ImageView) getView().findViewById(R.id.HeadImg));
        // userType 0 shows the Certification entry and removes any badge; any other value hides
        // the entry and adds the badge. The removal is needed because the same TextView would
        // otherwise keep the badge from an earlier call.
        if (UserManager.userInfo.getUserType() == 0) {
            getView().findViewById(R.id.Certification).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.RealName)).setCompoundDrawables(null,null,null,null);
        } else {
            getView().findViewById(R.id.Certification).setVisibility(View.GONE);
            Drawable left = getResources().getDrawable(R.drawable.renzheng);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // the minimum size here; a fresh drawable's bounds are empty and it would not show.
            left.setBounds(0,0,left.getMinimumWidth(),left.getMinimumHeight());
            // 认证图标显示在名字右侧
            ((TextView)getView().findViewById(R.id.RealName)).setCompoundDrawables(null,null,left,null);
        }
        // messageType 1 shows the RedBtn marker; any other value hides it.
        if (UserManager.userInfo.getMessageType() == 1) {
            getView().findViewById(R.id.RedBtn).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.RedBtn).setVisibility(View.GONE);
        }
    }

    /**
     * Sends no request when isSign is already 1. The uid comes from userInfo, so it needs a
     * completed RequestUserInfo and sends nothing before one. On success user info is reloaded so
     * the icon and text switch to signed.
     */
    private void Sign() {
        // userInfo is null until the first getPersonalInfo reply and again after logout, and then
        // nothing is sent; isSign 1 also sends nothing.
        if (UserManager.userInfo != null && UserManager.userInfo.getIsSign() != 1) {
            showDialog();
            Map<String, String> params = Maps.newHashMap();
            params.put("cmd", "signIn");
            // Unlike RequestUserInfo, the uid here comes from the loaded userInfo, not from
            // UserUtil.
            params.put("uid", UserManager.userInfo.getUid());
            AsyncClient.Post().setParams(params).setContext(getContext()).execute(new AsyncResponseHandler() {
                @Override
                public void onResult(boolean success, Object result, ResponseError error) {
                    dismissDialog();
                    if (getView() == null) {
                        return;
                    }
                    if (success) {
                        Toast.makeText(getContext(), "签到成功", Toast.LENGTH_SHORT).show();
                        // Reloading user info lets updateView pick up the new isSign value.
                        RequestUserInfo();
                    } else {
                        Toast.makeText(getContext(), "" + error.errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.SignBtn || v.getId() == R.id.SignText) {
            Sign();
        } else if (v.getId() == R.id.ModifyBtn) {
            Intent intent = new Intent(getContext(), ModifyUserInfoActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.MessageBtn) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.Setting) {
            Intent intent = new Intent(getContext(), SettingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.MyCasino) {
            Intent intent = new Intent(getContext(), MyChipsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.HelpCenter) {
            Intent intent = new Intent(getContext(), HelpCenterActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.About) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            // About opens WebActivity with type 3 and a fixed title.
            intent.putExtra("type", 3);
            intent.putExtra("title", "关于");
            startActivity(intent);
        } else if (v.getId() == R.id.MySignIn) {
            Intent intent = new Intent(getContext(), SignListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.MyDynamic) {
            Intent intent = new Intent(getContext(), TrendsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.MyQuestion) {
            Intent intent = new Intent(getContext(), MyQuestionActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.MyListen) {
            Intent intent = new Intent(getContext(), MyOverhearActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.MyInvite) {
            Intent intent = new Intent(getContext(), MyInviteActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.MyAnswer) {
            Intent intent = new Intent(getContext(), MyAnswerActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.Certification) {
            Intent intent = new Intent(getContext(), CertificationActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.LogoutBtn) {
            // The stored uid and the static user info are both cleared before LoginActivity
            // starts, so code that runs later finds no old user. Finishing the host activity
            // removes it from the back stack.
            UserUtil.removeUid(getContext());
            UserManager.userInfo = null;
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else if (v.getId() == R.id.InviteBtn) {
            // The share link ends with uid= and the stored user id; ShareUtil.Share gets the host
            // activity, the link, a title and a description.
            String url = "http://203.0.113.10/stockService/g1.html?uid=" + UserUtil.getUserId(getContext());
            ShareUtil.Share(getActivity(), url, "加入股民说", "股民说，值得付费的股票语音回答！");
        }
    }
}
