/*
 * Stand-in for the WeChat open SDK (not served by any registry): a request sent with IWXAPI.sendReq.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
