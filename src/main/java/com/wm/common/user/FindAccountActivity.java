/*
 * Lets the user recover which account paid for an order. The user types an order id, and the id is
 * posted with the app's package name to the find-account endpoint. On success the screen shows the
 * order id, a login-platform label and the user id found for that order. It then offers either a
 * login button, or a switch-account tip and button when a different user is already logged in.
 * That button opens the login dialog, using platform visibility flags read from the launching
 * intent, and a successful login closes this screen.
 */
package com.wm.common.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.wm.common.CommonConfig;
import com.wm.common.R;
import com.wm.common.user.bean.FindAccountBean;
import com.wm.common.user.util.UserJsonUtil;
import com.wm.common.util.AntiHijackingUtil;
import com.wm.common.util.AppInfoUtil;
import com.wm.common.util.HttpUtil;
import com.wm.common.util.LoadingUtil;
import com.wm.common.util.LogUtil;
import com.wm.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 找回充值账号界面
 */
@Deprecated
public class FindAccountActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = FindAccountActivity.class.getSimpleName();

    /**
     * View references are filled by initView in onCreate; the request callbacks and the click
     * handler use them, so they must be bound before any lookup runs.
     */
    private EditText orderInput;
    private LinearLayout resultLayout;
    private TextView resultOrderNo;
    private TextView loginType;
    private TextView userId;
    private TextView resultTip;
    private Button btnGoLogin;

    /**
     * 根据当前登录方式平台值获取字符串
     *
     * @param loginPlatform 登录平台
     * @return 对应登录平台的字符串
     */
    private String getLoginPlatform(String loginPlatform) {
        // Zero means no known platform. A null or unrecognized value such as "PHONE" keeps pId at
        // 0, and the method returns null. Comparing against the literals makes a null argument
        // safe.
        int pId = 0;
        if ("ALI".equals(loginPlatform)) {
            pId = R.string.wm_pay_dialog_ali;
        } else if ("WX".equals(loginPlatform)) {
            pId = R.string.wm_pay_dialog_wx;
        } else if ("QQ".equals(loginPlatform)) {
            pId = R.string.wm_pay_dialog_qq;
        } else if ("WB".equals(loginPlatform)) {
            pId = R.string.wm_pay_dialog_weibo;
        }
        // A null result tells the caller to fall back to the phone-style text built from the pay
        // account.
        if (pId == 0) {
            return null;
        }
        return getString(pId);
    }

    /**
     * 根据订单号去寻找用户信息
     *
     * @param orderId 用户填写的订单号
     */
    private void getUserByOrderId(final String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", AppInfoUtil.getPackageName());
        params.put("orderId", orderId);
        HttpUtil.post(Api.FIND_ACCOUNT, null, params, new HttpUtil.Callback() {
            @Override
            public void onStart() {
                // Hides the previous lookup's result, tip and button before the new request runs,
                // so a failed or different lookup never leaves stale data on screen.
                LoadingUtil.showLoading(FindAccountActivity.this, getString(R.string.wm_find_account_loading));
                resultLayout.setVisibility(View.GONE);
                resultTip.setVisibility(View.GONE);
                btnGoLogin.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String body) {
                LogUtil.e(TAG, body);
                LoadingUtil.dismissLoading();

                // A result that is not marked successful skips all display code and only shows the
                // server's message.
                FindAccountBean bean = UserJsonUtil.parseFindAccountResult(body);
                if (bean.isSucc()) {
                    String loginTypeText = getLoginPlatform(bean.getLoginPlatform());
                    // For example, "WX" yields the WeChat label, while an unknown platform yields
                    // the phone string formatted with getPayAccount().
                    if (TextUtils.isEmpty(loginTypeText)) {
                        loginTypeText = getString(R.string.wm_find_account_phone, bean.getPayAccount());
                    }

                    resultLayout.setVisibility(View.VISIBLE);
                    // Uses the orderId captured when the request started, not the current input
                    // text, so edits made while loading do not change what is shown.
                    resultOrderNo.setText(orderId);
                    loginType.setText(loginTypeText);
                    userId.setText(bean.getUserId());

                    // 当前已经登录的情况下，切换不同的账号
                    if (UserManager.getInstance().isLogin()) {
                        // 和当前登录ID不一致才显示切换按钮
                        if (!TextUtils.equals(UserInfoManager.getUserId(), bean.getUserId())) {
                            // Reached only when the found user differs from the logged-in one. If
                            // they match, the tip and button stay hidden from onStart and only the
                            // result area shows.
                            resultTip.setVisibility(View.VISIBLE);
                            btnGoLogin.setVisibility(View.VISIBLE);
                            resultTip.setText(getString(R.string.wm_find_account_result_tip_detail, loginTypeText));
                            btnGoLogin.setText(getString(R.string.wm_find_account_change_login_way));
                        }
                    } else { // 当前没有登录的情况下，进行登录步骤
                        // 显示登录按钮
                        btnGoLogin.setVisibility(View.VISIBLE);
                        // When no one is logged in, the button appears without the tip text.
                        btnGoLogin.setText(getString(R.string.wm_find_account_login));
                    }
                } else {
                    // The result area stays hidden here because onStart already hid it.
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onError() {
                LoadingUtil.dismissLoading();
                ToastUtil.show(getString(R.string.wm_network_error));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wm_activity_find_account);
        // initView must run first, because initEvent registers a listener on btnGoLogin.
        initView();
        initEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 防劫持检查
        AntiHijackingUtil.check(CommonConfig.getInstance().getContext());
    }

    private void initView() {
        orderInput = (EditText) findViewById(R.id.et_order);
        resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        resultOrderNo = (TextView) findViewById(R.id.tv_resultOrderNo);
        loginType = (TextView) findViewById(R.id.tv_loginType);
        userId = (TextView) findViewById(R.id.tv_userId);
        resultTip = (TextView) findViewById(R.id.tv_resultTip);
        btnGoLogin = (Button) findViewById(R.id.btn_goLogin);
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        btnGoLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.btn_submit) {
            // Trimming makes whitespace-only input count as empty, so it is rejected before any
            // request.
            String orderId = orderInput.getText().toString().trim();
            if (TextUtils.isEmpty(orderId)) {
                ToastUtil.show(getString(R.string.wm_find_account_no_input));
                return;
            }

            getUserByOrderId(orderId);
        } else if (view.getId() == R.id.btn_goLogin) {
            // Both extras default to true, so a launch without them shows the WeChat and Alipay
            // login options.
            boolean showWeixin = getIntent().getBooleanExtra("showWeiXin", true);
            boolean showAlipay = getIntent().getBooleanExtra("showAliPay", true);
            // Error and cancel do nothing, so the activity stays open and the user can press the
            // button again.
            UserManager.getInstance().getLoginDialog(this, new UserManager.Callback() {
                @Override
                public void onSuccess() {
                    // 登录成功直接finish自己
                    finish();
                }

                @Override
                public void onError() {
                }

                @Override
                public void onCancel() {
                }
            }).setWeixinVisible(showWeixin).setAlipayVisible(showAlipay).show();
        }
    }
}
