/*
 * Fills the command map with handlers keyed by request name, and each handler maps the request
 * JSON to a reply JSON or rejects it through no with a Chinese message. Accounts, orders,
 * withdrawals and feedback live in the shared Store, and callers are found by s.me. Verification
 * codes stay in a map local to add, so getSmsCode must run for a phone before userRegister,
 * thirdLogin with a phone, or forgetPassword can pass checkCode. Passwords are compared
 * case-insensitively, and every handler except userRegister stores the value it receives as is.
 */
package com.stock.talk.server;

// Stand-in for the backend's user side: accounts, passwords, profile, sign-ins, invites, chips,
// orders and withdrawals; also the SMS gateway (prints the code) and the payment service's charge
// (a billing stand-in: the charge stays unpaid, no payment completes here).

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

import static com.stock.talk.server.Store.*;

class UserCmds {
    static void add(Map<String, Function<JSONObject, JSONObject>> m, Store s) {
        Random random = new Random();
        // One code is held per phone, and a later getSmsCode for the same phone replaces it.
        // Nothing here removes a code once it has been checked.
        Map<String, String> codes = new HashMap<>();

        // SMS gateway stand-in: the code it would text is printed, kept for the phone and returned.
        m.put("getSmsCode", p -> {
            String phone = need(p, "phone"), code = String.format("%06d", random.nextInt(1000000));
            System.out.println("[SMS stand-in] to " + phone + ": 验证码 " + code);
            codes.put(phone, code);
            return obj("code", code);
        });
        m.put("userRegister", p -> {
            String phone = need(p, "userPhone"), pwd = need(p, "password"), invite = p.getString("inviteCode");
            if (s.byPhone(phone) != null) throw no("该手机号已注册");
            checkCode(codes, p, phone);
            JSONObject inviter = null;
            if (invite != null && !invite.trim().isEmpty()) {
                for (JSONObject u : s.users.values()) if (invite.trim().equalsIgnoreCase(u.getString("inviteCode"))) inviter = u;
                if (inviter == null) throw no("邀请码不存在");
            }
            // Registration is the only place that hashes the password with md5 before storing it.
            JSONObject u = s.newUser(phone, md5(pwd));
            if (inviter != null) {
                u.put("invitedBy", inviter.getString("uid"));
                u.put("inviteChips", s.rule("inviteChips"));
                credit(inviter, s.rule("inviteChips"));
                s.message(inviter.getString("uid"), u.getString("nickName") + "通过你的邀请注册，你获得" + s.rule("inviteChips") + "筹码");
            }
            return obj("uid", u.getString("uid"));
        });
        m.put("userLogin", p -> {
            JSONObject u = s.byPhone(need(p, "phone"));
            if (u == null) throw no("该手机号未注册");
            if (u.getString("password") == null || !u.getString("password").equalsIgnoreCase(p.getString("password")))
                throw no("账号或密码错误");
            return obj("uid", u.getString("uid"));
        });
        // type 0 WeChat, 1 QQ. Unbound without a phone: isFirst "1"; with a phone and its code: bound (new user if needed).
        m.put("thirdLogin", p -> {
            String key = p.getIntValue("type") + ":" + need(p, "thirdUid"), phone = p.getString("phoneNum");
            for (JSONObject u : s.users.values())
                if (set(u, "thirdUids").contains(key)) return obj("isFirst", "0", "uid", u.getString("uid"));
            if (phone == null || phone.trim().isEmpty()) return obj("isFirst", "1");
            checkCode(codes, p, phone.trim());
            JSONObject u = s.byPhone(phone.trim());
            if (u == null) {
                u = s.newUser(phone.trim(), null);
                if (p.getString("nickName") != null) u.put("nickName", p.getString("nickName"));
                String icon = p.getString("userIcon");
                if (icon != null && icon.startsWith("http")) u.put("icon", icon);
            }
            set(u, "thirdUids").add(key);
            return obj("isFirst", "0", "uid", u.getString("uid"));
        });
        m.put("forgetPassword", p -> {
            JSONObject u = s.byPhone(need(p, "phoneNum"));
            if (u == null) throw no("该手机号未注册");
            checkCode(codes, p, u.getString("phone"));
            u.put("password", need(p, "password"));
            return obj();
        });
        m.put("setPassword", p -> {
            s.me(p).put("password", need(p, "password"));
            return obj();
        });
        m.put("updatePassword", p -> {
            JSONObject u = s.me(p);
            if (u.getString("password") == null || !u.getString("password").equalsIgnoreCase(p.getString("oldPassword")))
                throw no("原密码错误");
            u.put("password", need(p, "newPassword"));
            return obj();
        });
        m.put("setDealPassword", p -> {
            s.me(p).put("dealPassword", need(p, "dealPassword"));
            return obj();
        });
        m.put("getPersonalInfo", p -> obj("userInfo", s.userInfo(s.me(p))));
        m.put("getEditUserInfo", p -> obj("userInfo", s.userInfo(s.me(p))));
        m.put("editUserInfo", p -> {
            JSONObject u = s.me(p);
            if (day(now()).equals(u.getString("editDay"))) throw no("个人资料1天内只能修改一次");
            String phone = p.getString("phoneNum");
            JSONObject holder = phone == null ? null : s.byPhone(phone);
            if (holder != null && holder != u) throw no("该手机号已被使用");
            Float price = null;
            try {
                if (p.get("payMoney") != null) price = Float.parseFloat(p.getString("payMoney"));
            } catch (NumberFormatException e) {
                price = -1f;
            }
            if (price != null && price < 0) throw no("请输入正确的价格");
            if (price != null) u.put("money", round2(price));
            if (p.getString("userIcon") != null) u.put("icon", s.saveFile(p.getString("userIcon"), "jpg"));
            if (phone != null) u.put("phone", phone);
            for (String k : new String[]{"nickName", "profession", "introduction"}) if (p.get(k) != null) u.put(k, p.getString(k));
            if (p.get("freeType") != null) u.put("freeType", p.getIntValue("freeType"));
            u.put("editDay", day(now()));
            return obj();
        });
        m.put("signIn", p -> {
            JSONObject u = s.me(p);
            if (!set(u, "signDays").add(day(now()))) throw no("今天已经签到过了");
            credit(u, s.rule("signChips"));
            return obj("chips", s.rule("signChips"));
        });
        m.put("getMySignRecord", p -> {
            JSONObject u = s.me(p);
            List<JSONObject> list = new ArrayList<>();
            for (String d : set(u, "signDays")) list.add(0, obj("date", d, "chips", s.rule("signChips")));
            return obj("signList", list, "money", list.size() * s.rule("signChips"));
        });
        m.put("getMyInviteUser", p -> {
            String uid = s.me(p).getString("uid");
            List<JSONObject> list = new ArrayList<>();
            int total = 0;
            for (JSONObject u : sorted(s.users.values(), newest("createdAt")))
                if (uid.equals(u.getString("invitedBy"))) {
                    total += u.getIntValue("inviteChips");
                    list.add(obj("userIcon", s.icon(u), "nickName", u.get("nickName"),
                            "date", date(u.getLongValue("createdAt")), "chips", u.getIntValue("inviteChips")));
                }
            return s.page(p, list, "userList").fluentPut("money", total);
        });
        m.put("getMyChips", p -> {
            JSONObject u = s.me(p);
            return obj("balance", u.getIntValue("chips"), "cash", u.getFloatValue("cash"), "buyChips", s.rule("buyChips"),
                    "signChips", s.rule("signChips"), "inviteChips", s.rule("inviteChips"));
        });
        // An order for chips (totalMoney yuan; type 1 WeChat, 0 Alipay). It stays unpaid here.
        m.put("buyMoney", p -> {
            JSONObject u = s.me(p);
            int yuan = p.getIntValue("totalMoney");
            if (yuan <= 0) throw no("请输入正确的金额");
            JSONObject o = obj("orderId", "T" + s.id(), "uid", u.getString("uid"), "type", p.getIntValue("type"),
                    "totalMoney", yuan, "chips", yuan * s.rule("buyChips"), "status", "unpaid", "createdAt", now());
            s.orders.put(o.getString("orderId"), o);
            return obj("orderId", o.getString("orderId"), "totalMoney", yuan, "chips", o.get("chips"));
        });
        // Payment service stand-in: the charge object the app hands to the payment SDK; never paid here.
        m.put("getCharge", p -> {
            JSONObject o = s.orders.get(p.getString("orderId"));
            if (o == null) throw no("订单不存在");
            // The amount is in fen, so a 5-yuan order needs an amount of 500.
            if (p.getIntValue("amount") != o.getIntValue("totalMoney") * 100) throw no("支付金额与订单不符");
            JSONObject ch = obj("id", "ch_" + s.id(), "object", "charge", "livemode", false, "paid", false,
                    "order_no", o.getString("orderId"), "amount", p.getIntValue("amount"), "currency", "cny",
                    "channel", need(p, "channel"), "subject", "股民说筹码", "body", p.getString("body"), "created", now() / 1000);
            o.put("charge", ch);
            return obj("charge", ch);
        });
        m.put("withDrawMoney", p -> {
            JSONObject u = s.me(p);
            float money = p.getFloatValue("money");
            String card = need(p, "cardNum"), name = need(p, "realName");
            if (u.getString("dealPassword") == null) throw no("请先设置交易密码");
            if (!u.getString("dealPassword").equalsIgnoreCase(p.getString("password"))) throw no("交易密码错误");
            if (money < 1) throw no("提现金额必须大于1元");
            if (money > u.getFloatValue("cash")) throw no("可提现金额不足");
            if (day(now()).equals(u.getString("drawDay"))) throw no("您今天已提现一次，请明天再提现");
            u.put("cash", round2(u.getFloatValue("cash") - money));
            u.put("drawDay", day(now()));
            s.withdrawals.add(obj("uid", u.getString("uid"), "type", p.getIntValue("type"), "money", money, "cardNum", card,
                    "realName", name, "date", date(now())));
            return obj();
        });
        m.put("applyCertification", p -> {
            JSONObject u = s.me(p);
            if (u.getIntValue("userType") == 1) throw no("您已经是认证高手");
            String name = need(p, "realName"), prof = need(p, "profession");
            u.put("realName", name);
            u.put("profession", prof);
            if (p.getString("introduction") != null) u.put("introduction", p.getString("introduction"));
            u.put("userType", 1);
            u.put("certAt", now());
            return obj();
        });
        m.put("feedbackOption", p -> {
            String text = p.getString("contnet") != null ? p.getString("contnet") : need(p, "content");
            if (text.trim().isEmpty()) throw no("请填写反馈内容");
            s.feedbacks.add(obj("uid", p.getString("uid"), "content", text, "date", date(now())));
            return obj();
        });
    }

    /** A request that proves a phone (param code) must bring the code last texted to it. */
    private static void checkCode(Map<String, String> codes, JSONObject p, String phone) {
        if (!need(p, "code").equals(codes.get(phone))) throw no("验证码不正确");
    }
}
