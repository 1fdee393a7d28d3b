/*
 * Reads the app's install referrer through the Android install referrer library and keeps the
 * result in a lazily created singleton. init opens a connection, and the result arrives later in a
 * callback. Until that callback succeeds, installReferrer and referrerDetails stay null, so
 * getters called right after init see null. Errors are swallowed, and any response other than OK
 * leaves both fields unset.
 */
package com.wm.netpoweranalysis.installReferrer;

import android.content.Context;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * description:安装来源检测,获取install referrer
 */
public class InstallReferrerUtil {
    /**
     * Created on the first getInstance call; it is public, so it can also be assigned directly.
     */
    public static InstallReferrerUtil INSTANCE;
    /**
     * Set only to a non-empty referrer string; an empty one keeps the previous value.
     */
    public String installReferrer;
    public InstallReferrerClient referrerClient;
    public ReferrerDetails referrerDetails = null;

    /**
     * Each call builds a new client and replaces referrerClient.
     */
    public void init(Context context) {
        try {
            referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        //链接成功
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                // 这里要再次做判空处理，因为您可能已经调用 endConnection() 方法。
                                if (referrerClient != null) {
                                    // referrerDetails is stored before the string is read, so if a
                                    // later step throws, details can be set while installReferrer
                                    // stays null.
                                    referrerDetails = referrerClient.getInstallReferrer();
                                    // 这里可以获取到referrerUrl(安装渠道)
                                    String referrerUrl = referrerDetails.getInstallReferrer();
                                    if (!TextUtils.isEmpty(referrerUrl)) {
                                        installReferrer = referrerUrl;
                                    }
                                    // The connection is closed only after a successful read; on
                                    // the exception path the client is left open.
                                    referrerClient.endConnection();
                                }
                            } catch (Exception e) {

                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Creation is checked twice, with the second check under the class lock, so concurrent first
     * callers share one instance.
     */
    public static InstallReferrerUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (InstallReferrerUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InstallReferrerUtil();
                }
            }
        }
        return INSTANCE;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public InstallReferrerClient getReferrerClient() {
        return referrerClient;
    }

    public ReferrerDetails getReferrerDetails() {
        return referrerDetails;
    }
}
