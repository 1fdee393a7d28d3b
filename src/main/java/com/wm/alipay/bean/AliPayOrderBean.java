/*
 * Carries the signed order string beside the status fields it inherits from BaseBean.
 */
package com.wm.alipay.bean;

import com.wm.common.user.bean.BaseBean;

/** The signed Alipay order that the pay-signing API returns in "data", to hand to PayTask. */
public class AliPayOrderBean extends BaseBean {

    /**
     * JsonUtil sets an empty string here when the reply has no data.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
