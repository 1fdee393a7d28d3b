/*
 * Forwards the authorization code of a successful WeChat login to WxManager.getWxTaken.
 */
package com.welvalix.converter.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.wm.weixin.WxManager;

/** Where the WeChat app answers this app's login request: a granted login goes on to WxManager. */
public class WXEntryActivity extends WXCallbackActivity {

    @Override
    protected void answer(BaseResp resp) {
        // Cancelled or denied logins, and answers of any other type, are dropped. The base class
        // still finishes the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxManager.getInstance().getWxTaken(((SendAuth.Resp) resp).code);
        }
    }
}
