/*
 * Stand-in for the WeChat open SDK (not served by any registry): a response that IWXAPI.handleIntent
 * hands to IWXAPIEventHandler.onResp.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
}
