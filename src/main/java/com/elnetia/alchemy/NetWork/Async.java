/*
 * Builds and sends one JSON HTTP request through a fluent chain. Get() or Post() fixes the method,
 * the setters store the context, URL, body object, result class and extra headers, and execute()
 * sends the request. The body is serialized to a UTF-8 JSON entity, and the result class goes to
 * the AsyncResponseHandler so it can parse the reply. The setters must all be called before
 * execute().
 */
package com.elnetia.alchemy.NetWork;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.elnetia.alchemy.Util.FastJsonUtil;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 异步请求类
 */
public class Async {
    /**
     * Used both as the Content-Type header and as the entity type for each method.
     */
    public static final String ContentType = "application/json";

    private AsyncHttpClient client;
    private Context mContext;
    private Object params;
    private String url;
    private AsyncHttpMethod httpMethod;
    private Class returnClass;
    private Map<String, String> header;

    private Async(AsyncHttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public static Async Get() {
        return new Async(AsyncHttpMethod.Get);
    }

    public static Async Post() {
        return new Async(AsyncHttpMethod.Post);
    }


    public Async setContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public Async setUrl(String url) {
        this.url = url;
        return this;
    }

    public Async setParams(Object params) {
        this.params = params;
        return this;
    }

    public Async setReturnClass(Class cls) {
        this.returnClass = cls;
        return this;
    }

    public Async setHeader(Map<String, String> header) {
        this.header = header;
        return this;
    }

    /**
     * Creates the client on first use with the JSON content type, adds any extra headers, and
     * passes the result class to the handler before the request is sent.
     */
    public void execute(AsyncResponseHandler responseHandler) {
        if (client == null) {
            client = new AsyncHttpClient();
            client.addHeader("Content-Type", ContentType);
        }
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                client.addHeader(entry.getKey(), entry.getValue());
            }
        }
        responseHandler.setReturnClass(returnClass);
        try {
            if (httpMethod == AsyncHttpMethod.Get) {
                client.get(mContext, url, getHttpEntry(), ContentType, responseHandler);
            } else if (httpMethod == AsyncHttpMethod.Post) {
                client.post(mContext, url, getHttpEntry(), ContentType, responseHandler);
            }
        } catch (Exception e) {
            Log.e("async", "" + e.getMessage());
            responseHandler.execute(false, null, new AsyncResponseHandler.ResponseError("request.error", e.getMessage()));
        }
    }

    /**
     * Returns null when no params are set or serialization fails, so the request goes out without
     * a body.
     */
    private HttpEntity getHttpEntry() {
        StringEntity entity = null;
        if (params != null) {
            try {
                entity = new StringEntity(FastJsonUtil.toJsonString(params), "utf-8");
            } catch (Exception e) {

            }
        }
        return entity;
    }

    private enum AsyncHttpMethod {
        Get(0), Post(1), Put(2), Delete(3);
        private int value;

        AsyncHttpMethod(int value) {
            this.value = value;
        }
    }
}
