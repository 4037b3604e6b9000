package com.stock.talk.server;

// Stand-in for the app's backend at Content.HOST (POST {"cmd":..} to /stockService/service.action),
// with the files it serves back (/stockService/file/..., GET and POST), news pages, the agreement and
// about pages (settings talk.protocol, talk.about), and a stand-in
// for WeChat's OAuth API (/sns/oauth2/access_token, /sns/userinfo; setting talk.wechat.api).
// Bound to 127.0.0.1; data in memory, fresh from seed.json on each start.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.Function;

public class BackendServer {
    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Function<JSONObject, JSONObject>> cmds = new HashMap<>();
    /** WeChat stand-in: access token -> openid. */
    private final Map<String, String> wechatTokens = new HashMap<>();
    /** While set, replies to this cmd wait, as on a slow network (for runs that act before a reply). */
    public volatile String held;

    private BackendServer(int port) throws IOException {
        UserCmds.add(cmds, store);
        QuestionCmds.add(cmds, store);
        MasterCmds.add(cmds, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh seed data; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getServiceUrl() {
        return "http://127.0.0.1:" + getPort() + "/stockService/service.action";
    }

    /** The agreement page, for settlement, registration and rules (setting talk.protocol). */
    public String getProtocolUrl() {
        return "http://127.0.0.1:" + getPort() + "/stockService/protocol.html";
    }

    /** The about page (setting talk.about). */
    public String getAboutUrl() {
        return "http://127.0.0.1:" + getPort() + "/stockService/about.html";
    }

    /** Base of the WeChat stand-in (/sns/...). */
    public String getWechatApi() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        held = null;
        http.stop(0);
    }

    /** Rows per page of every list (rule pageSize), for runs that need a list of several pages. */
    public void setPageSize(int size) {
        store.rules.put("pageSize", size);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            store.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals("/stockService/service.action")) {
                send(ex, 200, "application/json; charset=utf-8", service(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/stockService/file/") && store.files.containsKey(path.substring(19))) {
                String name = path.substring(19);
                send(ex, 200, name.endsWith(".amr") ? "audio/amr" : name.endsWith(".png") ? "image/png" : "image/jpeg", store.files.get(name));
            } else if (path.equals("/stockService/news.html") && store.news.containsKey(query(ex).get("newsId"))) {
                JSONObject n = store.news.get(query(ex).get("newsId"));
                page(ex, n.getString("newsTitle"), n.getString("author") + " " + Store.date(n.getLongValue("date")), n.getString("newsContent"));
            } else if (path.equals("/stockService/protocol.html")) {
                page(ex, "协议与规则", "注册、提问、收听与结算均以筹码计。");
            } else if (path.equals("/stockService/about.html")) {
                page(ex, "关于", "股票问答：向大师提问，听取语音回答。");
            } else if (path.startsWith("/sns/")) {
                send(ex, 200, "application/json; charset=utf-8", wechat(path, query(ex)));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One backend call: the JSON params with cmd in, {"result":"1",..} or {"result":"0",..} out. */
    private byte[] service(String body) {
        JSONObject reply;
        try {
            JSONObject p = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            Function<JSONObject, JSONObject> cmd = cmds.get(p.getString("cmd"));
            if (cmd == null) throw new Store.Refusal("cmd", "未知的请求: " + p.getString("cmd"));
            while (held != null && held.equals(p.getString("cmd"))) LockSupport.parkNanos(1000000);
            reply = cmd.apply(p);
            if (reply == null) reply = new JSONObject();
            reply.put("result", "1");
        } catch (Store.Refusal r) {
            reply = new JSONObject();
            reply.put("result", "0");
            reply.put("errorCode", r.code);
            reply.put("errorMsg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new JSONObject();
            reply.put("result", "0");
            reply.put("errorCode", "server");
            reply.put("errorMsg", "服务器错误: " + e);
        }
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    /** Stand-in for WeChat's OAuth API: a code gives a token for an openid made from the code. */
    private byte[] wechat(String path, Map<String, String> q) {
        JSONObject r = new JSONObject();
        if (path.equals("/sns/oauth2/access_token") && q.get("code") != null && !q.get("code").isEmpty() && q.get("appid") != null) {
            String token = "wxtoken_" + Store.md5(q.get("code") + System.nanoTime()).substring(0, 16);
            String openid = "wx_" + Store.md5(q.get("appid") + q.get("code")).substring(0, 16);
            wechatTokens.put(token, openid);
            r.put("access_token", token);
            r.put("expires_in", 7200);
            r.put("refresh_token", "wxrefresh_" + token.substring(8));
            r.put("openid", openid);
            r.put("scope", "snsapi_userinfo");
        } else if (path.equals("/sns/userinfo") && q.get("openid") != null && q.get("openid").equals(wechatTokens.get(q.get("access_token")))) {
            r.put("openid", q.get("openid"));
            r.put("nickname", "微信用户" + q.get("openid").substring(3, 7));
            r.put("sex", 0);
            r.put("headimgurl", "");
        } else {
            r.put("errcode", path.equals("/sns/userinfo") ? 40001 : 40029);
            r.put("errmsg", path.equals("/sns/userinfo") ? "invalid credential" : "invalid code");
        }
        return r.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> m = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A plain HTML page: the title as heading, then one paragraph each. */
    private static void page(HttpExchange ex, String title, String... paragraphs) throws IOException {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>");
        for (String p : paragraphs) html.append("<p>").append(p).append("</p>");
        send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("talk backend stand-in: " + s.getServiceUrl());
        System.out.println("  -Dtalk.host=" + s.getServiceUrl());
        System.out.println("  -Dtalk.wechat.api=" + s.getWechatApi());
        System.out.println("  -Dtalk.protocol=" + s.getProtocolUrl());
        System.out.println("  -Dtalk.about=" + s.getAboutUrl());
    }
}
