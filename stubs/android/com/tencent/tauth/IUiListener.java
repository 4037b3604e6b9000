/*
 * Stand-in for the QQ sign-in SDK (not served by any registry): the listener that receives a
 * result of the stand-in Tencent or UserInfo calls.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
