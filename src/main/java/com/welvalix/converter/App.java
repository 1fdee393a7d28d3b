/*
 * Sets up the key-value store, toasts, dialogs, the shared-preferences name and the common SDK's
 * configuration, in that order. It then creates the task database and repository and calls
 * TaskService.recordRuns. instance is set first in onCreate, so getInstance returns null only
 * before the application has been created. The database and repository are made once per process
 * and exposed through getters.
 */
package com.welvalix.converter;

import android.app.Application;

import com.hjq.toast.Toaster;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;
import com.welvalix.converter.db.AppDatabase;
import com.welvalix.converter.service.TaskService;
import com.welvalix.converter.ui.tasks.TaskRepository;
import com.wm.common.CommonConfig;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.privacy.PrivacyManager;
import com.wm.common.user.phone.LoginActivity;
import com.wm.common.util.SPUtil;

/**
 * The application: sets up at start the libraries the code calls without setting them up, and
 * holds the task database and its repository.
 */
public class App extends Application {

    /** The SDK's account, pay and analytics servers; the stand-in server listens here. */
    public static final String SERVER_URL = "http://127.0.0.1:8977/";
    /** The customer-service chat server (host:port, no TLS); the chat stand-in listens here. */
    public static final String CHAT_SERVER = "127.0.0.1:8978";
    /** WeChat's and Alipay's app settings for login and pay: placeholders for the maker's registrations. */
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_SECRET = "wx-secret-placeholder";
    public static final String ALI_APP_ID = "2021000000000000";
    public static final String ALI_PID = "2088000000000000";
    /** The store channel this build is published to. */
    public static final String FLAVOR = "official";

    public static App instance;

    private AppDatabase db;
    private TaskRepository repository;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV must be initialized before any defaultMMKV call, such as the ones ABTest makes.
        MMKV.initialize(this);
        Toaster.init(this);
        DialogX.init(this);
        SPUtil.setSpName("wm_common");
        // The flavor is both the SDK's flavor and its "channel" parameter, and the package name is
        // sent as "product". SERVER_URL is the base for the SDK's requests.
        CommonConfig.getInstance().setContext(this)
                .setFlavor(FLAVOR)
                .setAppName(getString(R.string.app_name))
                .setTokenLoginName("tokenLogin")
                .setPhoneLoginActivity(LoginActivity.class)
                .setWxAppId(WX_APP_ID)
                .setWxSecret(WX_SECRET)
                .setAliAppId(ALI_APP_ID)
                .setAliPid(ALI_PID)
                .putCommonNetpowerParam("channel", FLAVOR)
                .putCommonNetpowerParam("product", getPackageName())
                .setBaseUrl(SERVER_URL);
        // Analytics start at launch only if the privacy policy was already agreed; otherwise this
        // onCreate leaves them off.
        if (PrivacyManager.getInstance().hasAgreePrivacyPolicy()) {
            BriefAnalysisManager.getInstance().init();
        }
        // db and repository are set before recordRuns is called, so anything that reaches them
        // through getInstance finds them.
        db = AppDatabase.Companion.getDatabase(this);
        repository = new TaskRepository(db.taskDao());
        TaskService.recordRuns(this);
    }

    public AppDatabase getDb() {
        return db;
    }

    public TaskRepository getRepository() {
        return repository;
    }
}
