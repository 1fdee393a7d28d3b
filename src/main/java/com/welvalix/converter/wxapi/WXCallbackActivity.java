/*
 * Base for the WeChat SDK's callback screens. Each intent, whether it arrives at creation or on
 * relaunch, is handed to the SDK, which answers through onReq or onResp. Subclasses supply only
 * answer. The screen finishes after a request, after an answer, or when the SDK rejects the
 * intent.
 */
package com.welvalix.converter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wm.common.CommonConfig;

/**
 * Where the WeChat app hands this app an answer: the intent goes to the WeChat SDK, which calls
 * {@link #onResp}; the screen closes after it.
 */
abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        String appId = CommonConfig.getInstance().getWxAppId();
        // A false result means the SDK took nothing from the intent, so the screen closes at once.
        if (!WXAPIFactory.createWXAPI(this, appId, false).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /** Hands the answer on; the screen finishes after it. */
    protected abstract void answer(BaseResp resp);

    @Override
    public void onResp(BaseResp resp) {
        answer(resp);
        finish();
    }
}
