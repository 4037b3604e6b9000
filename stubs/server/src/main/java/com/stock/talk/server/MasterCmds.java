package com.stock.talk.server;

// Stand-in for the backend's people side and the rest: master rankings, listening to people
// (follows), dynamics, search, news and news praise, site messages, categories.

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.stock.talk.server.Store.*;

class MasterCmds {
    static final String[] RANKS = {"newMasterList", "recommendMasterList", "talentList", "popularMasterList"};
    static final String[] MORE = {"getMoreNewMaster", "getMoreRecommendMaster", "getMoreTalentMaster", "getMorePopularMaster"};

    static void add(Map<String, Function<JSONObject, JSONObject>> m, Store s) {
        // The masters (userType 1) in rank order: newest certified, recommended (praise, rewards,
        // "useful"), talent (income), popular (listeners); then by answers.
        Function<Integer, List<JSONObject>> rank = i -> {
            Comparator<JSONObject> c = i == 0 ? newest("certAt") : Comparator.comparingDouble((JSONObject u) -> {
                String id = u.getString("uid");
                if (i == 2) return u.getDoubleValue("income");
                if (i == 3) return s.followers(id);
                return s.answersOf(id).stream().mapToInt(q ->
                        set(q, "praises").size() + set(q, "rewarders").size() + ("0".equals(q.getString("evaluation")) ? 1 : 0)).sum();
            }).reversed();
            return sorted(where(s.users.values(), u -> u.getIntValue("userType") == 1),
                    c.thenComparing(Comparator.comparingInt((JSONObject u) -> -s.answerNum(u.getString("uid")))));
        };
        m.put("getFourRankList", p -> {
            JSONObject r = obj();
            for (int i = 0; i < 4; i++) r.put(RANKS[i], map(first(rank.apply(i), 3), u -> s.master(u, p.getString("uid"))));
            return r;
        });
        for (int i = 0; i < 4; i++) {
            int k = i;
            m.put(MORE[i], p -> s.page(p, map(rank.apply(k), u -> s.master(u, p.getString("uid"))), RANKS[k]));
        }
        m.put("ListenDynamic", p -> {
            JSONObject me = s.me(p), master = s.user(p.getString("masterId"));
            if (me == master) throw no("不能收听自己");
            if (!set(me, "follows").add(master.getString("uid"))) throw no("已经收听过了");
            return obj();
        });
        m.put("cancelListenDynamic", p -> {
            if (!set(s.me(p), "follows").remove(p.getString("masterId"))) throw no("尚未收听");
            return obj();
        });
        m.put("getFocusList", p -> {
            JSONObject me = s.me(p);
            return obj("peopleList", map(first(new ArrayList<>(set(me, "follows")), 3), id -> s.people(s.user(id))),
                    "questionList", map(first(s.heard(me), 5), s::normalQ));
        });
        m.put("getFollowList", p -> s.page(p, map(set(s.me(p), "follows"), id -> s.people(s.user(id))), "peopleList"));
        m.put("getMasterDetail", p -> {
            JSONObject me = s.me(p), u = s.user(p.getString("masterId"));
            String id = u.getString("uid");
            // money: the price of a question in chips; proportion: the master's share
            return obj("masterInfo", obj("masterIcon", s.icon(u), "masterName", u.get("nickName"), "masterId", id,
                    "masterType", u.getIntValue("userType"), "masterProfession", u.get("profession"),
                    "masterListenNum", s.followers(id), "masterIntroduction", u.get("introduction"),
                    "isFocus", set(me, "follows").contains(id) ? 1 : 0, "money", s.priceChips(u),
                    "proportion", s.rules.getFloatValue("share"), "freeTime", s.rule("freeMinutes") + "分钟",
                    "getMoney", String.valueOf(u.getFloatValue("income")), "userChips", me.getIntValue("chips")));
        });
        // A master's public answers (masterId given), or those of everyone I listen to.
        m.put("getDynamicList", p -> {
            String id = p.getString("masterId");
            if (id == null || id.isEmpty()) return s.page(p, map(s.heard(s.me(p)), s::trend), "dynamicList");
            return s.page(p, map(s.publicAnswers(id), s::trend), "personalDynamicList");
        });
        // Search: people by name or profession (masters first), public answers by their question.
        Function<JSONObject, List<JSONObject>> findPeople = p -> {
            String t = p.getString("searchText") == null ? "" : p.getString("searchText").trim();
            return t.isEmpty() ? new ArrayList<>() : map(sorted(where(s.users.values(), u -> has(u, "nickName", t) || has(u, "profession", t)),
                    Comparator.comparingInt((JSONObject u) -> -u.getIntValue("userType"))), s::people);
        };
        Function<JSONObject, List<JSONObject>> findQuestions = p -> {
            String t = p.getString("searchText") == null ? "" : p.getString("searchText").trim();
            return t.isEmpty() ? new ArrayList<>()
                    : map(sorted(s.questionsWhere(q -> pub(q) && has(q, "content", t)), newest("answerAt")), s::searchQ);
        };
        m.put("searchForList", p -> obj("peopleList", first(findPeople.apply(p), 3), "questionList", first(findQuestions.apply(p), 3)));
        m.put("searchForMorePeople", p -> s.page(p, findPeople.apply(p), "peopleList"));
        m.put("searchForMoreQuestion", p -> s.page(p, findQuestions.apply(p), "questionList"));
        m.put("getNewsList", p -> s.page(p, map(sorted(s.news.values(), newest("date")), s::newsInfo), "newsList"));
        m.put("getNewsDetail", p -> s.newsInfo(s.news(p)));
        m.put("praiseNews", p -> {
            JSONObject n = s.news(p), me = s.me(p);
            if (!set(n, "praises").add(me.getString("uid"))) throw no("已经点过赞了");
            return obj("praiseNum", set(n, "praises").size());
        });
        m.put("getSystemMessage", p -> {
            String uid = s.me(p).getString("uid");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : s.messages.values())
                if (uid.equals(x.getString("uid")))
                    l.add(0, obj("messageId", x.get("messageId"), "type", x.get("type"), "content", x.get("content"), "date", x.get("date")));
            return s.page(p, l, "messageList");
        });
        Function<JSONObject, JSONObject> myMessage = p -> {
            JSONObject x = s.messages.get(p.getString("messageId"));
            if (x == null || !x.getString("uid").equals(s.me(p).getString("uid"))) throw no("站内信不存在");
            return x;
        };
        m.put("readMessage", p -> {
            myMessage.apply(p).put("type", 1);
            return obj();
        });
        m.put("deleteMessage", p -> {
            s.messages.remove(myMessage.apply(p).getString("messageId"));
            return obj();
        });
        m.put("getMoreCategoryList", p -> obj("categoryList", map(sorted(s.categories.toJavaList(JSONObject.class),
                Comparator.comparing((JSONObject c) -> c.getString("categoryId"))),
                c -> obj("categoryId", c.get("categoryId"), "categoryName", c.get("categoryName")))));
    }

    static boolean has(JSONObject o, String key, String text) {
        return o.getString(key) != null && o.getString(key).contains(text);
    }
}
