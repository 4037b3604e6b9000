/*
 * Stand-in for the WeChat open SDK (not served by any registry): receives what IWXAPI.handleIntent
 * finds in the intent WeChat sent back.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
