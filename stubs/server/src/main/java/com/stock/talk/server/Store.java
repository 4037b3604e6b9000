package com.stock.talk.server;

// Stand-in for the backend's database: users, questions, news, messages, orders, files in memory,
// filled from seed.json on each start; plus the reply views named after the client's model getters.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
    /** A refusal: comes back as {"result":"0","errorCode":code,"errorMsg":msg}. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Refusal no(String msg) {
        return new Refusal("refused", msg);
    }

    final JSONObject rules;
    final JSONArray categories;
    final Map<String, JSONObject> users = new LinkedHashMap<>(), questions = new LinkedHashMap<>(),
            news = new LinkedHashMap<>(), messages = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<JSONObject> reports = new ArrayList<>(), feedbacks = new ArrayList<>(), withdrawals = new ArrayList<>();
    /** Base of the URLs handed out (http://host:port), set from each request's Host header. */
    String base = "";
    private int seq = 20000;

    Store() {
        JSONObject seed;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("seed.json missing", e);
        }
        rules = seed.getJSONObject("rules");
        categories = seed.getJSONArray("categories");
        long now = now();
        for (Object o : seed.getJSONArray("news")) {
            JSONObject n = (JSONObject) o;
            n.put("date", now - n.getLongValue("agoMin") * 60000);
            news.put(n.getString("newsId"), n);
        }
        for (Object o : seed.getJSONArray("users")) {
            JSONObject s = (JSONObject) o, u = newUser(null, null);
            users.remove(u.getString("uid"));
            JSONArray f = (JSONArray) s.remove("follows");
            u.putAll(s);
            u.put("password", md5(s.getString("password")));
            u.put("inviteCode", "GM" + u.getString("uid"));
            if (f != null) set(u, "follows").addAll(f.toJavaList(String.class));
            if (u.getIntValue("userType") == 1) u.put("certAt", now);
            users.put(u.getString("uid"), u);
        }
        files.put("seed.amr", seedVoice());
        files.put("seed.png", seedImage());
        for (Object o : seed.getJSONArray("questions")) {
            JSONObject s = (JSONObject) o;
            JSONObject q = newQuestion(users.get(s.getString("askId")), users.get(s.getString("masterId")),
                    s.getString("content"), s.getIntValue("isOpen"), 0);
            q.put("askAt", now - s.getLongValue("answeredAgoMin") * 60000 - 3600000);
            q.put("listenBase", s.getIntValue("listenBase"));
            q.put("oneImage", s.getString("oneImage"));
            if (s.containsKey("answeredAgoMin")) {
                q.put("status", 2);
                q.put("voice", "seed.amr");
                q.put("voiceTime", s.getIntValue("voiceTime"));
                q.put("answerAt", now - s.getLongValue("answeredAgoMin") * 60000);
            }
        }
    }

    /** A short silent AMR-NB file (header and NO_DATA frames) for the seeded answers. */
    private static byte[] seedVoice() {
        byte[] b = new byte[6 + 50];
        System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, b, 0, 6);
        Arrays.fill(b, 6, b.length, (byte) 0x7C);
        return b;
    }

    /** A small chart-like picture for the seeded question image. */
    private static byte[] seedImage() {
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 100);
        g.setColor(new Color(0xF75F48));
        g.drawPolyline(new int[]{0, 40, 80, 120, 160}, new int[]{80, 50, 65, 25, 35}, 5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- ids, time, money ----

    String id() {
        return String.valueOf(++seq);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static float round2(double v) {
        return Math.round(v * 100) / 100f;
    }

    int rule(String k) {
        return rules.getIntValue(k);
    }

    /** Chips a master's question costs: the price in yuan times chips per yuan. */
    int priceChips(JSONObject master) {
        return Math.round(master.getFloatValue("money") * rule("buyChips"));
    }

    /** Takes chips from a user, refusing when the balance is too small. */
    void pay(JSONObject u, int chips) {
        if (u.getIntValue("chips") < chips) throw no("筹码不足，请先充值");
        u.put("chips", u.getIntValue("chips") - chips);
    }

    /** Gives a user chips. */
    static void credit(JSONObject u, int chips) {
        u.put("chips", u.getIntValue("chips") + chips);
    }

    /** Pays the master's share of chips spent on them into cash (yuan) and income. */
    void earn(JSONObject master, int chips) {
        float yuan = round2(chips / (double) rule("buyChips") * rules.getDoubleValue("share"));
        master.put("cash", round2(master.getFloatValue("cash") + yuan));
        master.put("income", round2(master.getFloatValue("income") + yuan));
    }

    @SuppressWarnings("unchecked")
    static Set<String> set(JSONObject o, String key) {
        return (Set<String>) o.computeIfAbsent(key, k -> new LinkedHashSet<String>());
    }

    // ---- lookups ----

    static String need(JSONObject p, String key) {
        String v = p.getString(key);
        if (v == null || v.trim().isEmpty()) throw new Refusal("param", "缺少参数" + key);
        return v.trim();
    }

    JSONObject user(String uid) {
        JSONObject u = uid == null ? null : users.get(uid);
        if (u == null) throw new Refusal("user", "用户不存在，请重新登录");
        return u;
    }

    /** The calling user (param uid). */
    JSONObject me(JSONObject p) {
        return user(p.getString("uid"));
    }

    JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (phone != null && phone.equals(u.getString("phone"))) return u;
        return null;
    }

    JSONObject question(JSONObject p) {
        JSONObject q = questions.get(p.getString("questionId"));
        if (q == null) throw new Refusal("question", "问题不存在");
        return q;
    }

    JSONObject news(JSONObject p) {
        JSONObject n = news.get(p.getString("newsId"));
        if (n == null) throw no("资讯不存在");
        return n;
    }

    JSONObject newUser(String phone, String md5Password) {
        String uid = id();
        JSONObject u = obj("uid", uid, "phone", phone, "password", md5Password, "inviteCode", "GM" + uid,
                "nickName", "股民" + (phone == null ? uid : phone.substring(Math.max(0, phone.length() - 4))), "userType", 0,
                "profession", "", "introduction", "",
                "money", rules.getFloatValue("defaultPrice"), "freeType", 0, "chips", 0, "cash", 0f, "income", 0f, "createdAt", now());
        users.put(uid, u);
        return u;
    }

    JSONObject newQuestion(JSONObject asker, JSONObject master, String content, int isOpen, int chips) {
        JSONObject q = obj("questionId", id(), "askId", asker.getString("uid"), "masterId", master.getString("uid"),
                "content", content, "isOpen", isOpen, "chips", chips, "status", 1, "askAt", now(), "categoryId", categoryOf(content));
        questions.put(q.getString("questionId"), q);
        return q;
    }

    /** The category whose keywords the text holds first, in seed order; null when none. */
    String categoryOf(String text) {
        for (Object o : categories)
            for (Object k : ((JSONObject) o).getJSONArray("keywords"))
                if (text.contains((String) k)) return ((JSONObject) o).getString("categoryId");
        return null;
    }

    String categoryName(String id) {
        for (Object o : categories)
            if (((JSONObject) o).getString("categoryId").equals(id)) return ((JSONObject) o).getString("categoryName");
        return null;
    }

    void message(String uid, String content) {
        String id = id();
        messages.put(id, obj("messageId", id, "uid", uid, "type", 0, "content", content, "date", date(now())));
    }

    String url(String file) {
        return file == null || file.startsWith("http") ? file : base + "/stockService/file/" + file;
    }

    /** Keeps an uploaded base64 file and returns its stored name. */
    String saveFile(String base64, String ext) {
        String b = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        String name = "f" + id() + "." + ext;
        files.put(name, Base64.getMimeDecoder().decode(b));
        return name;
    }

    // ---- derived numbers ----

    static List<JSONObject> where(Collection<JSONObject> c, Predicate<JSONObject> f) {
        return c.stream().filter(f).collect(Collectors.toList());
    }

    List<JSONObject> questionsWhere(Predicate<JSONObject> f) {
        return where(questions.values(), f);
    }

    static boolean answered(JSONObject q) {
        return q.getIntValue("status") == 2;
    }

    static boolean pub(JSONObject q) {
        return answered(q) && q.getIntValue("isOpen") == 1;
    }

    int followers(String uid) {
        int n = 0;
        for (JSONObject u : users.values()) if (set(u, "follows").contains(uid)) n++;
        return n;
    }

    /** A master's answered questions. */
    List<JSONObject> answersOf(String uid) {
        return questionsWhere(q -> answered(q) && uid.equals(q.getString("masterId")));
    }

    int answerNum(String uid) {
        return answersOf(uid).size();
    }

    /** A master's public answers, newest first. */
    List<JSONObject> publicAnswers(String uid) {
        return sorted(questionsWhere(q -> pub(q) && uid.equals(q.getString("masterId"))), newest("answerAt"));
    }

    /** The public answers of the people a user listens to, newest first. */
    List<JSONObject> heard(JSONObject me) {
        return sorted(questionsWhere(q -> pub(q) && set(me, "follows").contains(q.getString("masterId"))), newest("answerAt"));
    }

    int listenNum(JSONObject q) {
        return q.getIntValue("listenBase") + set(q, "listeners").size();
    }

    /** Minutes of free listening left for an answer; 0 when it is paid. */
    int freeLeft(JSONObject q) {
        if (!answered(q)) return 0;
        long left = q.getLongValue("answerAt") + rule("freeMinutes") * 60000L - now();
        return left > 0 ? (int) ((left + 59999) / 60000) : 0;
    }

    static <T> List<T> sorted(Collection<T> c, Comparator<T> cmp) {
        List<T> l = new ArrayList<>(c);
        l.sort(cmp);
        return l;
    }

    static <T, R> List<R> map(Collection<T> c, Function<? super T, R> f) {
        return c.stream().map(f).collect(Collectors.toList());
    }

    static <T> List<T> first(List<T> l, int n) {
        return l.subList(0, Math.min(n, l.size()));
    }

    static Comparator<JSONObject> newest(String key) {
        return (a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key));
    }

    /** One page (param nowPage, from 1) of a list under key, with totalPage. */
    JSONObject page(JSONObject p, List<?> all, String key) {
        int size = rule("pageSize"), now = Math.max(1, p.getIntValue("nowPage"));
        JSONObject r = new JSONObject();
        r.put(key, all.subList(Math.min(all.size(), (now - 1) * size), Math.min(all.size(), now * size)));
        r.put("totalPage", (all.size() + size - 1) / size);
        return r;
    }

    // ---- reply views (field names = the client's model getters) ----

    /** A JSONObject from key, value pairs, in order. */
    static JSONObject obj(Object... kv) {
        JSONObject r = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    String icon(JSONObject u) {
        return url(u.getString("icon"));
    }

    /** Model.Login.UserInfo */
    JSONObject userInfo(JSONObject u) {
        String uid = u.getString("uid");
        return obj("uid", uid, "inviteCode", u.get("inviteCode"), "nickName", u.get("nickName"),
                "userType", u.getIntValue("userType"),
                "profession", u.get("profession"), "phoneNum", u.get("phone"), "money", u.getFloatValue("money"),
                "listenNum", followers(uid), "incomeMoney", u.getFloatValue("income"),
                "inviteNum", users.values().stream().filter(x -> uid.equals(x.getString("invitedBy"))).count(),
                "myChips", u.getIntValue("chips"), "myQuestions", questionsWhere(q -> uid.equals(q.getString("askId"))).size(),
                "myUnanswers", questionsWhere(q -> uid.equals(q.getString("masterId")) && pending(q)).size(),
                "myEavesdroppings", questionsWhere(q -> set(q, "listeners").contains(uid)).size(),
                "isSign", set(u, "signDays").contains(day(now())) ? 1 : 0, "freeType", u.getIntValue("freeType"),
                "messageType", messages.values()
                        .stream().anyMatch(m -> uid.equals(m.getString("uid")) && m.getIntValue("type") == 0) ? 1 : 0,
                "restTime", day(now()).equals(u.getString("editDay")) ? 1 : 0, "introduction", u.get("introduction"),
                        "userIcon", icon(u));
    }

    /** Waiting for the master: the question itself, or its follow-up. */
    static boolean pending(JSONObject q) {
        JSONObject f = q.getJSONObject("further");
        return q.getIntValue("status") == 1 || (answered(q) && f != null && f.get("voice") == null);
    }

    /** Model.recommend.Master, as seen by user me. */
    JSONObject master(JSONObject u, String me) {
        String id = u.getString("uid");
        return obj("masterIcon", icon(u), "masterName", u.get("nickName"), "masterId", id,
                "masterProsession", u.get("profession"),
                "answerNum", answerNum(id), "listenNum", followers(id),
                "focusType", users.containsKey(me) && set(users.get(me), "follows").contains(id) ? 1 : 0);
    }

    /** Model.people.People, Model.search.People, Model.follow.FollowInfo */
    JSONObject people(JSONObject u) {
        String id = u.getString("uid");
        return obj("userId", id, "userName", u.get("nickName"), "profession", u.get("profession"), "userIcon", icon(u),
                "answerNum", answerNum(id), "listenNum", followers(id));
    }

    /** Model.normalQuestion.NormalQuestion: an answered question with its answerer. */
    JSONObject normalQ(JSONObject q) {
        JSONObject m = users.get(q.getString("masterId"));
        return obj("questionId", q.get("questionId"), "question", q.get("content"), "userName", m.get("nickName"),
                "profession", m.get("profession"), "userIcon", icon(m), "questionType", freeLeft(q) > 0 ? 0 : 1,
                        "time", freeLeft(q));
    }

    /** Model.gquestion.GQuestion, Model.master.MasterQuestion, Model.overhear.OverHearInfo */
    JSONObject masterQ(JSONObject q) {
        JSONObject a = users.get(q.getString("askId")), m = users.get(q.getString("masterId"));
        return obj("questionId", q.get("questionId"), "askIcon", icon(a), "askName", a.get("nickName"),
                "askContent", q.get("content"),
                "masterAnswer", url(q.getString("voice")), "masterIcon", icon(m), "answerTime", q.getString("voiceTime"),
                "answerDate", answered(q) ? date(q.getLongValue("answerAt")) : null, "listenNum", listenNum(q),
                "praiseCount", set(q, "praises").size(), "questionType", freeLeft(q) > 0 ? 0 : 1,
                "freeTime", freeLeft(q) + "分钟", "freeTiem", freeLeft(q) + "分钟");
    }

    /** Model.question.QuestionInfo: one of my questions (or, with further, my follow-up). */
    JSONObject myQ(JSONObject q, boolean further) {
        JSONObject m = users.get(q.getString("masterId")), f = further ? q.getJSONObject("further") : q;
        return obj("questionId", q.get("questionId"), "content", f.get(further ? "question" : "content"),
                "askType", q.getIntValue("isOpen") == 1 ? 0 : 1,
                "questionType", further ? (f.get("voice") == null ? "1" : "2") : q.getString("status"),
                "askDate", date(f.getLongValue("askAt")), "answerName", m.get("nickName"), "answerIcon", icon(m),
                "answer", url(f.getString("voice")), "answerTime", f.getString("voiceTime"), "listenNum", listenNum(q),
                "praiseCount", set(q, "praises").size(), "oneImage", url(q.getString("oneImage")), "twoImage", url(q.getString("twoImage")));
    }

    /** Model.answer.AnswerInfo and Model.answer.QuestionInfo: a question to me; a pending follow-up shows as pending. */
    JSONObject answerInfo(JSONObject q) {
        JSONObject a = users.get(q.getString("askId")), f = q.getJSONObject("further");
        boolean fp = answered(q) && pending(q);
        return obj("questionId", q.get("questionId"), "userIcon", icon(a), "nickName", a.get("nickName"),
                "content", fp ? "追问：" + f.getString("question") : q.get("content"),
                        "askType", q.getIntValue("isOpen") == 1 ? 0 : 1,
                "askDate", date((fp ? f : q).getLongValue("askAt")), "questionType", fp ? "1" : q.getString("status"),
                "evaluationType", q.getString("evaluation"), "myAnswer", url(q.getString("voice")),
                        "answerTime", q.getString("voiceTime"),
                "answerDate", date(q.getLongValue(answered(q) ? "answerAt" : "askAt")), "listenNum", listenNum(q),
                "praiseCount", set(q, "praises").size(), "oneImage", url(q.getString("oneImage")), "twoImage", url(q.getString("twoImage")));
    }

    /** Model.trends.TrendsInfo: an answer given by a master. */
    JSONObject trend(JSONObject q) {
        JSONObject m = users.get(q.getString("masterId"));
        return obj("questionId", q.get("questionId"), "userId", m.get("uid"), "userName", m.get("nickName"), "userIcon", icon(m),
                "content", q.get("content"), "date", date(q.getLongValue("answerAt")));
    }

    /** Model.search.Question */
    JSONObject searchQ(JSONObject q) {
        JSONObject m = users.get(q.getString("masterId"));
        return obj("questionId", q.get("questionId"), "question", q.get("content"), "answerName", m.get("nickName"),
                "answerProfession", m.get("profession"));
    }

    /** Model.hot.HotInfo */
    JSONObject newsInfo(JSONObject n) {
        return obj("newsId", n.get("newsId"), "newsTitle", n.get("newsTitle"), "newsContent", n.get("newsContent"),
                "author", n.get("author"), "newsIcon", url(n.getString("icon")),
                "newsUrl", base + "/stockService/news.html?newsId=" + n.getString("newsId"),
                "date", date(n.getLongValue("date")), "praiseNum", set(n, "praises").size());
    }
}
