/*
 * Delays a retry by 200 ms on the main thread and counts retries per api name in SPUtils. A retry
 * is allowed while the stored count is 0 or 1, which gives up to two retries before
 * isOverLimitMaxCount reports true.
 */
package com.wm.common.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 重试请求接口
 *
 * 用法
 *<pre>{@code
 * if (!retryHelper.isOverLimitMaxCount()){
 *    // 可以重试
 *    retryHelper.retry(new Runnable() {
 *        @Override
 *        public void run() {
 *           // 在这儿回调请求器
 *           request(params,callback)
 *        }
 *    });
 *}else{
 *     //抛出异常
 *     callback.onError(ERROR);
 *}
 * }</pre>
 *
 */
public class RetryHelper {
    private final String apiName;
    private final static Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final String KEY_MAX_RETRY_COUNT = "MAX_RETRY_COUNT";
    private static final String TAG = "RetryHelper";
    private static final int RETRY_DELAY_TIME = 200;// 重试延迟时间：200ms 再次请求
    private static final int MAX_RETRY_COUNT = 1;// 最大重试次数

    public RetryHelper(String apiName){
        this.apiName = apiName;
    }

    private String getKey(){
        return apiName + "_" + KEY_MAX_RETRY_COUNT;
    }

    private int getRetryCount(){
        String retryCount = SPUtils.getInstance().getString(getKey(), "");
        if (!TextUtils.isEmpty(retryCount)){
            return Integer.parseInt(retryCount);
        }else {
            return 0;
        }
    }
    /**
     * Adds one to the stored count and saves it with a lifetime argument of 180000 ms (1000 × 60 ×
     * 3).
     */
    private void saveRetryCount(){
        // 保存3分钟
        SPUtils.getInstance().put(getKey(), String.valueOf(getRetryCount() + 1), 1000L * 60 * 3);
    }

    public boolean isOverLimitMaxCount(){
        return getRetryCount() > MAX_RETRY_COUNT;
    }

    public void retry(Runnable runnable) {
        LogUtil.e(TAG,getKey());
        // The count is raised only when the delayed task runs, just before the runnable. A check
        // made during the 200 ms delay still sees the old value.
        HANDLER.postDelayed(() -> {
            // 先记录重试次数，再执行重试
            saveRetryCount();
            if (runnable  != null){
                runnable.run();
            }
        }, RETRY_DELAY_TIME);
    }
}
