// Stand-in for WeChat IWXAPI.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    /** Returns whether the request reached WeChat. */
    boolean sendReq(PayReq req);
}
