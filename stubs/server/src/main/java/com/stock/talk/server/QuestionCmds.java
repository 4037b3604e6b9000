package com.stock.talk.server;

// Stand-in for the backend's question side: asking (paid in chips), follow-ups, voice answers,
// paid listening, praise, rewards, evaluations, reports and the question lists.

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.stock.talk.server.Store.*;

class QuestionCmds {
    static void add(Map<String, Function<JSONObject, JSONObject>> m, Store s) {
        Comparator<JSONObject> newest = newest("answerAt");

        // listType 0 newest, 1 hot (listens and praise), 2 recommended (rewards, praise, "useful")
        m.put("getHomeQuestionList", p -> {
            int type = p.getIntValue("listType");
            Comparator<JSONObject> c = type == 0 ? newest : Comparator.comparingInt((JSONObject q) -> type == 1
                    ? s.listenNum(q) + set(q, "praises").size()
                    : 3 * set(q, "rewarders").size() + set(q, "praises").size() + ("0".equals(q.getString("evaluation")) ? 5 : 0))
                    .reversed().thenComparing(newest);
            return s.page(p, map(sorted(s.questionsWhere(Store::pub), c), s::normalQ), "questionList");
        });
        m.put("getCategoryQuestionList", p -> {
            String cat = need(p, "categoryId");
            return s.page(p, map(sorted(s.questionsWhere(q -> pub(q) && cat.equals(q.getString("categoryId"))), newest), s::normalQ),
                    "questionList");
        });
        // The answers of the people I listen to.
        m.put("searchMoreListenQuestion", p -> s.page(p, map(s.heard(s.me(p)), s::normalQ), "questionList"));
        m.put("getMasterAnswer", p -> s.page(p, map(s.publicAnswers(need(p, "userId")), s::masterQ), "questionList"));
        m.put("getMasterQuestionList", p -> m.get("getMasterAnswer").apply(p.fluentPut("userId", p.get("masterId"))));
        m.put("getQuestionDetail", p -> {
            JSONObject q = s.question(p), me = s.me(p);
            return obj("questionDetail", detail(s, q, me), "furtherQuestion", further(s, q), "questionList", same(s, q));
        });
        m.put("askMasterQuestion", p -> {
            JSONObject me = s.me(p), master = s.user(p.getString("masterId"));
            String content = need(p, "content");
            if (master == me) throw no("不能向自己提问");
            if (master.getIntValue("userType") != 1) throw no("该用户还不是认证高手");
            int price = s.priceChips(master);
            s.pay(me, price);
            JSONObject q = s.newQuestion(me, master, content, "0".equals(p.getString("isOpen")) ? 0 : 1, price);
            s.message(master.getString("uid"), me.getString("nickName") + "向你提问：" + content);
            return obj("questionId", q.getString("questionId"));
        });
        m.put("cancelQuestion", p -> {
            JSONObject q = s.question(p), me = s.me(p);
            if (!me.getString("uid").equals(q.getString("askId"))) throw no("只能撤回自己的提问");
            if (q.getIntValue("status") != 1) throw no(answered(q) ? "问题已回答，不能撤回" : "问题已撤回");
            q.put("status", 0);
            credit(me, q.getIntValue("chips"));
            return obj();
        });
        m.put("askMasterFurtherQuestion", p -> {
            JSONObject q = s.question(p), me = s.me(p), master = s.user(q.getString("masterId"));
            String text = need(p, "question");
            if (!me.getString("uid").equals(q.getString("askId"))) throw no("只有提问者可以追问");
            if (!answered(q)) throw no("问题尚未回答");
            if (q.get("further") != null) throw no("每个问题只能追问一次");
            if (master.getIntValue("freeType") != 1) throw no("该高手不支持免费追问");
            q.put("further", obj("question", text, "askAt", now()));
            s.message(master.getString("uid"), me.getString("nickName") + "追问：" + text);
            return obj();
        });
        m.put("getAnswerQuestion", p -> {
            JSONObject q = s.question(p);
            if (!s.me(p).getString("uid").equals(q.getString("masterId"))) throw no("这不是向你提的问题");
            return obj("questionInfo", s.answerInfo(q));
        });
        // Answers the question, or its pending follow-up, with a base64 voice file.
        m.put("answerQuestion", p -> {
            JSONObject q = s.question(p), me = s.me(p), f = q.getJSONObject("further");
            String voice = need(p, "voice");
            if (!me.getString("uid").equals(q.getString("masterId"))) throw no("这不是向你提的问题");
            if (q.getIntValue("status") == 0) throw no("问题已撤回");
            if (answered(q) && (f == null || f.get("voice") != null)) throw no("问题已回答");
            JSONObject target = answered(q) ? f : q;
            target.put("voice", s.saveFile(voice, "amr"));
            target.put("voiceTime", p.getIntValue("voiceTime"));
            target.put("answerAt", now());
            if (target == q) {
                q.put("status", 2);
                s.earn(me, q.getIntValue("chips"));
            }
            s.message(q.getString("askId"), me.getString("nickName") + "回答了你的" + (target == q ? "提问：" : "追问：")
                    + (target == q ? q.getString("content") : f.getString("question")));
            return obj();
        });
        // Pays chips to overhear a paid answer; free, own and already paid answers cost nothing.
        m.put("oneListen", p -> {
            JSONObject q = s.question(p), me = s.me(p);
            String uid = me.getString("uid");
            if (!answered(q)) throw no("问题尚未回答");
            boolean own = uid.equals(q.getString("askId")) || uid.equals(q.getString("masterId"));
            if (!own && s.freeLeft(q) == 0 && !set(q, "listeners").contains(uid)) {
                s.pay(me, s.rule("listenChips"));
                s.earn(s.user(q.getString("masterId")), s.rule("listenChips"));
            }
            if (!own) set(q, "listeners").add(uid);
            return obj("url", s.url(q.getString("voice")));
        });
        m.put("praiseQuestion", p -> {
            JSONObject q = s.question(p), me = s.me(p);
            if (q.getIntValue("status") == 0) throw no("问题已经撤回");
            if (!set(q, "praises").add(me.getString("uid"))) throw no("已经点过赞了");
            return obj("praiseCount", set(q, "praises").size());
        });
        m.put("rewardQuestion", p -> {
            JSONObject q = s.question(p), me = s.me(p);
            int chips = p.getIntValue("chips");
            if (me.getString("uid").equals(q.getString("masterId"))) throw no("不能对自己回答的问题赞赏");
            if (!answered(q)) throw no("问题尚未回答");
            if (chips < 1) throw no("个数不少于1个");
            s.pay(me, chips);
            s.earn(s.user(q.getString("masterId")), chips);
            set(q, "rewarders").add(me.getString("uid"));
            s.message(q.getString("masterId"), me.getString("nickName") + "赞赏了你的回答" + chips + "筹码");
            return obj();
        });
        // evaluationType 0 useful, 1 useless; once, by the asker.
        m.put("evaluationQuestion", p -> {
            JSONObject q = s.question(p);
            int type = p.getIntValue("evaluationType");
            if (!s.me(p).getString("uid").equals(q.getString("askId"))) throw no("只有提问者可以评价");
            if (!answered(q)) throw no("问题尚未回答");
            if (q.get("evaluation") != null) throw no("已经评价过了");
            if (type != 0 && type != 1) throw no("评价类型错误");
            q.put("evaluation", String.valueOf(type));
            return obj();
        });
        m.put("reportQuestion", p -> {
            JSONObject q = s.question(p), me = s.me(p);
            String reason = need(p, "reportReason");
            for (JSONObject r : s.reports)
                if (me.getString("uid").equals(r.get("uid")) && q.getString("questionId").equals(r.get("questionId")))
                    throw no("您已经举报过该问题");
            s.reports.add(obj("uid", me.getString("uid"), "questionId", q.getString("questionId"),
                    "reportUserId", p.getString("reportUserId"), "reportReason", reason, "date", date(now())));
            return obj();
        });
        m.put("getMyQuestionList", p -> {
            String uid = s.me(p).getString("uid");
            return s.page(p, map(sorted(s.questionsWhere(q -> uid.equals(q.getString("askId"))), newest("askAt")),
                    q -> s.myQ(q, false)), "questionList");
        });
        m.put("getMyFurtherQuestion", p -> {
            String uid = s.me(p).getString("uid");
            return s.page(p, map(sorted(s.questionsWhere(q -> uid.equals(q.getString("askId")) && q.get("further") != null),
                    Comparator.comparingLong((JSONObject q) -> q.getJSONObject("further").getLongValue("askAt")).reversed()),
                    q -> s.myQ(q, true)), "questionList");
        });
        m.put("getMyAnswerList", p -> {
            String uid = s.me(p).getString("uid");
            return s.page(p, map(sorted(s.questionsWhere(q -> uid.equals(q.getString("masterId"))), newest("askAt")), s::answerInfo),
                    "questionList");
        });
        m.put("getMyListenQuestion", p -> {
            String uid = s.me(p).getString("uid");
            return s.page(p, map(sorted(s.questionsWhere(q -> set(q, "listeners").contains(uid)), newest), s::masterQ),
                    "questionList");
        });
    }

    /** Model.question.QuestionDetail as seen by me. */
    static JSONObject detail(Store s, JSONObject q, JSONObject me) {
        JSONObject a = s.users.get(q.getString("askId")), m = s.users.get(q.getString("masterId"));
        String uid = me.getString("uid"), mid = m.getString("uid");
        boolean asker = uid.equals(a.getString("uid")), own = asker || uid.equals(mid);
        if (q.getIntValue("isOpen") == 0 && !own) throw no("该问题为私密问题");
        int free = s.freeLeft(q);
        return obj("questionId", q.get("questionId"), "question", q.get("content"),
                "questionCategory", s.categoryName(q.getString("categoryId")),
                "askId", a.get("uid"), "askName", a.get("nickName"), "askIcon", s.icon(a),
                "answerId", mid, "answerName", m.get("nickName"), "answerIcon", s.icon(m), "answerProfession", m.get("profession"),
                "focusNum", s.followers(mid), "answerNum", s.answerNum(mid), "isOpen", q.getIntValue("isOpen"),
                "isAnswer", q.getIntValue("status"), "questionType", free > 0 ? 0 : 1, "freeTime", free + "分钟",
                "answer", s.url(q.getString("voice")), "questionTime", q.getString("voiceTime"), "answerTime", q.getString("voiceTime"),
                "isting", own || free > 0 || set(q, "listeners").contains(uid) ? 1 : 0, "proportion", s.rule("listenChips"),
                "evaluationType", q.get("evaluation") == null ? 0 : 1,
                "furtherAskType", asker && answered(q) && q.get("further") == null && m.getIntValue("freeType") == 1 ? 1 : 0,
                "listenNum", s.listenNum(q), "isPraise", set(q, "praises").size(), "likeNum", set(q, "rewarders").size(),
                "oneImage", s.url(q.getString("oneImage")), "twoImage", s.url(q.getString("twoImage")));
    }

    /** Model.question.FurtherQuestion, or null. */
    static JSONObject further(Store s, JSONObject q) {
        JSONObject f = q.getJSONObject("further");
        if (f == null) return null;
        return obj("furtherQuestion", f.get("question"), "furtherDate", date(f.getLongValue("askAt")),
                "furtherAnswer", s.url(f.getString("voice")), "furtherAnswerTime", f.getString("voiceTime"),
                "furtherAnswerDate", f.get("answerAt") == null ? null : date(f.getLongValue("answerAt")));
    }

    /** Model.question.RecommendQuestion: the most heard other public answer, same category first. */
    static JSONObject same(Store s, JSONObject q) {
        Object cat = q.get("categoryId");
        JSONObject best = s.questionsWhere(x -> pub(x) && x != q).stream().max(Comparator.comparingInt((JSONObject x) ->
                (cat != null && cat.equals(x.get("categoryId")) ? 100000 : 0) + s.listenNum(x))).orElse(null);
        if (best == null) return null;
        JSONObject m = s.users.get(best.getString("masterId"));
        return obj("sameQuestionId", best.get("questionId"), "sameQuestion", best.get("content"), "sameAnswer", m.get("nickName"),
                "sameProfession", m.get("profession"), "sameAnswerTime", date(best.getLongValue("answerAt")),
                "sameListenNum", s.listenNum(best));
    }
}
