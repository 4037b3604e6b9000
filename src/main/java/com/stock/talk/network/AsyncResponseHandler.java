package com.stock.talk.network;

/**
 * The library's handler as the screens use it: onResult with a ResponseError whose errorMsg they
 * show.
 */
public abstract class AsyncResponseHandler<T> extends com.elnetia.alchemy.NetWork.AsyncResponseHandler<T> {

    @Override
    public void execute(boolean isSucces, T response, com.elnetia.alchemy.NetWork.AsyncResponseHandler.ResponseError error) {
        onResult(isSucces, response, error == null ? null : new ResponseError(error.errorCode, error.errorMessage));
    }

    public abstract void onResult(boolean success, T result, ResponseError error);

    public static class ResponseError {
        public String errorCode;
        public String errorMsg;

        public ResponseError(String errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }
}
