/*
 * Passes WeChat pay answers on to WxManager.
 */
package com.welvalix.converter.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.wm.weixin.WxManager;

/** Where the WeChat app answers this app's pay request: the answer goes to WxManager.payCallback. */
public class WXPayEntryActivity extends WXCallbackActivity {

    @Override
    protected void answer(BaseResp resp) {
        // Every pay answer goes on whatever its errCode, so payCallback sees success, cancellation
        // and failure alike. Answers of other types are ignored.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxManager.getInstance().payCallback(resp);
        }
    }
}
