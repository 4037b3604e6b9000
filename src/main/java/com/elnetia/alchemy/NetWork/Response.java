package com.elnetia.alchemy.NetWork;

/**
 * The fields every reply carries: result "1" or "0", and on "0" the error code and message.
 */
public class Response {
    private String result;
    private String errorCode;
    private String errorMsg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
