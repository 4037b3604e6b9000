/*
 * Turns a raw HTTP reply into a call of the abstract execute(isSucces, value, error). Both library
 * callbacks decode the body with the platform default charset and pass it to process(). On a
 * non-200 status, process() reports failure. On a 200 status it reads a Response envelope, then
 * either delivers the raw string or parses it into the class that Async set before the request.
 * Each path through process ends in an execute call.
 */
package com.elnetia.alchemy.NetWork;

import com.google.common.base.Strings;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.elnetia.alchemy.Util.FastJsonUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class AsyncResponseHandler<T> extends AsyncHttpResponseHandler {
    private Class returnClass;

    public void setReturnClass(Class cls) {
        returnClass = cls;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String sBody = null;
        // A missing or zero-length body becomes null, which process treats the same as no body.
        if (responseBody != null && responseBody.length >= 1)
            sBody = new String(responseBody);
        process(statusCode, headers, sBody, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String sBody = null;
        if (responseBody != null && responseBody.length >= 1)
            sBody = new String(responseBody);
        process(statusCode, headers, sBody, error);
    }

    public void process(int statusCode, Header[] headers, String responseBody, Throwable error) {
        ResponseError err = null;
        // Example: status 500 with body {"errorCode":"E1","errorMsg":"m"} yields error E1 with
        // message m; an empty or unparseable body falls back to the generic network error.
        if (statusCode != 200) {
            if (!Strings.isNullOrEmpty(responseBody)) {
                try {
                    JSONObject obj = new JSONObject(responseBody);
                    err = new ResponseError(obj.getString("errorCode"), obj.getString("errorMsg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(err==null)
            {
                err=new ResponseError("bad request","网络异常，请检查网络");
            }
            execute(false, null, err);
        } else {
            try {
                // A 200 reply must still parse as a Response envelope; if parsing yields null, the
                // call fails with the generic request error.
                Response response = checkResponse(responseBody);
                if (response == null) {
                    err = new ResponseError("bad request", "请求异常");
                    execute(false, null, err);
                } else {
                    // A result of "0" marks a server-side failure whose code and message come from
                    // the envelope.
                    if (response.getResult().equals("0")) {
                        err = new ResponseError(response.getErrorCode(), response.getErrorMsg());
                        execute(false, null, err);
                    } else {

                        // With no result class, or with String, the raw body is delivered unparsed
                        // as T.
                        if (returnClass == null || returnClass == String.class) {
                            execute(true, (T) responseBody, null);
                        } else {
                            Object t = FastJsonUtil.parseObject(responseBody, returnClass);
                            if (t == null) {
                                err = new ResponseError("bad request", "请求异常");
                                execute(false, null, err);
                            } else
                                execute(true, (T) t, null);
                        }

                    }
                }
            } catch (Exception e) {
                // Any exception in this branch, for example from a null result field, ends as the
                // same generic request error.
                err = new ResponseError("bad request", "请求异常");
                execute(false, null, err);
            }
        }

    }

    private Response checkResponse(String body) {
        Response response = (Response) FastJsonUtil.parseObject(body, Response.class);
        return response;
    }

    /**
     * The response argument is non-null only when isSucces is true.
     */
    public abstract void execute(boolean isSucces, T response, ResponseError error);


    /**
     * Holds a code and a user-facing message; the codes are request.error, bad request, or
     * whatever the server sends.
     */
    public static class ResponseError {
        public String errorCode;
        public String errorMessage;

        public ResponseError(String errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

}
