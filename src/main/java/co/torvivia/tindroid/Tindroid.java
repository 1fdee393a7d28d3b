package co.torvivia.tindroid;

import a.a.a.TopicStore;
import a.a.a.Torvivia;
import a.a.a.AccountHandler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import co.torvivia.tindroid.badge.BadgeNumberManager;
import co.torvivia.tindroid.db.BaseDb;
import co.torvivia.tindroid.dialog.LoadingDialog;
import co.torvivia.tindroid.media.VxCard;
import co.torvivia.tinodesdk.NotConnectedException;
import co.torvivia.tinodesdk.PromisedReply;
import co.torvivia.tinodesdk.ServerResponseException;
import co.torvivia.tinodesdk.Topic;
import co.torvivia.tinodesdk.model.AuthScheme;
import co.torvivia.tinodesdk.model.ClientMessage;
import co.torvivia.tinodesdk.model.Credential;
import co.torvivia.tinodesdk.model.MetaSetDesc;
import co.torvivia.tinodesdk.model.MsgClientAcc;
import co.torvivia.tinodesdk.model.MsgServerData;
import co.torvivia.tinodesdk.model.MsgServerPres;
import co.torvivia.tinodesdk.model.Pair;
import co.torvivia.tinodesdk.model.ServerMessage;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.wm.common.CommonConfig;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类似于app的全局对象
 */
public final class Tindroid implements LifecycleObserver {

    public static final Tindroid sTindroid = new Tindroid();

    public static final String TAG = ">>>:Tindroid";
    public static final Start sStart = new Start();


    public static String getServerHost() {
        return Config.sServerHost;
    }

    public static boolean isUseTLS(){
        return Config.sUseTLS;
    }

    /**
     * 硬件信息
     */
    public static String getAnzhuoID(){
        return Config.sAndroidID;
    }

    public static String getDefaultImID() {
        return Config.sDefaultImID;
    }

    public static String getAppVerName() {
        return Config.sAppVerName;
    }

    public static int getAppVerCode() {
        return Config.sAppVerCode;
    }

    public static Drawable getAppIcon() {
        return Config.sAppIcon;
    }

    public static String getAppLabel() {
        return Config.sAppLabel;
    }


    /** Cached instance of Cache.getTorvivia() */
    public static Torvivia sTorviviaCache;

    public static Context getContext() {
        return Config.sContext;
    }

    /**
     * 初始化Context和重新获取一次Tinode的实例
     */
    public static void initialize(Context context) {
        Config.applySettings(context);
    }

    public static Start getDefault() {
        Config.sShowLoading = false;
        Config.sFirstMessage = null;
        Config.sServerHost = CommonConfig.getInstance().isUseIPv6() ? "message-v6.chatservice.example" : "message.chatservice.example";
       return sStart;
    }
    public static Tindroid getInstance(){
        if (Config.sContext == null){
            Activity activity = TinUtils.getCurrentActivity();
            if (activity != null){
                Config.applySettings(activity);
            }

        }
        return sTindroid;
    }
    /**
     * Lifecycle observer went to background
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackground() {
        if (Config.invalid()) {
            return;
        }
        if (Config.sShowBadge){
            BadgeNumberManager.from(Config.sContext).setBadgeNumber(getUnreadCount());
        }
        if (null != sTorviviaCache && Config.sDisconnectWhenLeaving) {
            sTorviviaCache.disconnect(false);
        }
    }

    /**
     * 未读消息数
     */
    public int getUnreadCount(){
        int unreadCount = 0;
        if (Config.invalid()){
            return unreadCount;
        }
        Topic topic = Cache.getTorvivia().getTopic(Config.sDefaultImID);
        if (null != topic){
            unreadCount = topic.getUnread();
        }
        return unreadCount;
    }
    /**
     * Lifecycle observer went to foreground
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForeground() {
        if (Config.invalid()) {
            return;
        }
        if (Config.sShowBadge){
            BadgeNumberManager.from(Config.sContext).setBadgeNumber(getUnreadCount());
        }
    }

    public void subscribe(final Activity activity, final TinObserver tinObserver) {
        if (Config.invalid()) {
            return;
        }
        TLog.d(TAG, "addListener");
        Cache.getTorvivia().listeners.addListener(tinObserver);

        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(
                    new TinLifecycleObserver() {
                        @Override
                        public void onDestroy() {
                            super.onDestroy();
                            TLog.d(TAG, "removeListener");
                            Cache.getTorvivia().listeners.removeListener(tinObserver);
                        }
                    });
        }
    }

    /**
     * Clean up any resources.
     */
    public void deleteAll() {
        // Clear the database.
        BaseDb.getInstance().deleteAll();

        Cache.getTorvivia().clear();
        Cache.invalidate();
    }

    public static void retainTorviviaCache(Torvivia torvivia){
        sTorviviaCache = torvivia;

        String host = Config.sServerHost;
        boolean useTls = Config.sUseTLS;
        sTorviviaCache.setServerHost(host);
        sTorviviaCache.setUseTls(useTls);
    }

    public static class Config{
        public static boolean sInitial = false;
        public static Context sContext = null;

        public static boolean sShowLoading = false;
        public static int sAppVerCode;
        public static String sAppVerName = null;
        public static Drawable sAppIcon = null;
        public static String sAppLabel = null;
        public static Handler sHandler;

        public static boolean sPreMsgSend = true;
        public static String sDefaultImID = null; //私信ID
        public static String sAndroidID = null; // 硬件ID
        public static String sFirstMessage = null;
        public static boolean sUseTLS = true;
        public static String sServerHost = "message.chatservice.example";
        public static boolean sShowBadge = false; //是否显示桌面未读数
        public static boolean sDisconnectWhenLeaving = false; // 是否在离开app时退出tinode

        /**
         * Registers the app lifecycle observer and the Torvivia event listener.
         */
        public static void addListener() {
            TLog.e(TAG, "addObserver");
            ProcessLifecycleOwner.get().getLifecycle().addObserver(sTindroid);

            Cache.getTorvivia().listeners.addListener(
                    new Torvivia.EventListener() {
                        @Override
                        public void onDataMessage(MsgServerData data) {
                            super.onDataMessage(data);

                            int unreadCount = Tindroid.getInstance().getUnreadCount();
                            if (sShowBadge) {
                                TLog.v(TAG, "onDataMessage unreadCount=" + unreadCount);
                                BadgeNumberManager.from(sContext).setBadgeNumber(unreadCount);
                            }
                            if (unreadCount > 0) {
                                TinUtils.notifyNewMessage();
                            } else {
                                NotificationUtils.cancelAll();
                            }
                        }

                        @Override
                        public void onLogin(int code, String txt) {
                            super.onLogin(code, txt);
                            boolean isAccountUser = PreferenceManager.getDefaultSharedPreferences(
                                    Tindroid.getContext()).getBoolean("isAccountUser", true);
                            if (!isAccountUser && Cache.getTorvivia().isAuthenticated() && Cache.getTorvivia().isConnected()) {
                                Cache.attachMeTopic(null).thenCatch(new PromisedReply.FailureListener<ServerMessage>() {
                                            @Override
                                            public <E extends Exception> PromisedReply<ServerMessage> onFailure(E err) {
                                                return null;
                                            }
                                        })
                                        .thenFinally(new PromisedReply.FinalListener() {
                                            @Override
                                            public void onFinally() {
                                                final Topic<VxCard, ?, ?, ?> me = Cache.getTorvivia().getMeTopic();
                                                Activity activity = TinUtils.getCurrentActivity();
                                                if (me != null) {
                                                    final VxCard pub = me.getPub();
                                                    if (pub != null) {
                                                        final String userName = pub.fn;

                                                        TLog.d(TAG, "attachMeTopic onFinally " + userName);
                                                        if (activity != null && !TextUtils.equals(TinUtils.createUserName(), userName)) {
                                                            TLog.e(TAG, "update userName and avatar");
                                                            UiUtils.updateAvatar(activity, me, TinUser.create().getAvatar());
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onPresMessage(MsgServerPres pres) {
                            super.onPresMessage(pres);
                            int unreadCount = Tindroid.getInstance().getUnreadCount();
                            if (sShowBadge) {
                                TLog.v(TAG, "onPresMessage unreadCount=" + unreadCount);
                                BadgeNumberManager.from(sContext).setBadgeNumber(unreadCount);
                            }
                            if (unreadCount > 0) {
                                TinUtils.notifyNewMessage();
                            } else {
                                NotificationUtils.cancelAll();
                            }
                        }
                    }
            );
        }

        public static void initBroadcastReceiver() {
            TLog.e(TAG, "initBroadcastReceiver");
            BroadcastReceiver refreshTokenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String token = intent.getStringExtra("token");
                    TLog.d(TAG, "onReceive");
                    if (token != null && !token.equals("")) {
                        if (sTorviviaCache != null) {
                            sTorviviaCache.updateFcmToken(token);
                        }
                    }
                }
            };
            // 注册接收refresh token的广播
            LocalBroadcastManager.getInstance(sContext).registerReceiver(refreshTokenReceiver,
                    new IntentFilter("FCM_REFRESH_TOKEN"));

            ConnectivityManager connectivityManager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(
                        new NetworkRequest.Builder()
                                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                        new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(@NonNull Network network) {
                                super.onAvailable(network);
                                if (sTorviviaCache != null && !sTorviviaCache.isAuthenticated()) {
                                    sTorviviaCache.reconnect(true, false, false);
                                }
                            }
                        });
            }
        }

        public static void initOkHttp() {
            TLog.e(TAG, "initOkHttp");

            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();

                            // In case of [possibly] unauthenticated raw requests, supply API key and auth token.
                            if (sTorviviaCache != null) {
                                // Creating a new header with auth token and API key.
                                final Map<String, String> headers;
                                URL target = original.url().url();
                                String host = target.getHost();
                                if (host != null) {
                                    int port = target.getPort();
                                    host = host + (port > 0 ? ":" + port : "");
                                }
                                // If this is plain HTTP request to torvivia server, release API key and auth token.
                                headers = ((target.getProtocol().equals("http") || target.getProtocol().equals("https")) &&
                                        sTorviviaCache.getServerHost().equals(host)) ?
                                        sTorviviaCache.getRequestHeaders() : null;
                                if (headers != null) {
                                    Request.Builder builder = original.newBuilder();
                                    for (Map.Entry<String, String> h : headers.entrySet()) {
                                        builder = builder.addHeader(h.getKey(), h.getValue());
                                    }
                                    return chain.proceed(builder.build());
                                }
                            }

                            return chain.proceed(original);
                        }
                    })
                    .build();
            Picasso picasso = null;
            try {
                picasso = new Picasso.Builder(sContext)
                        .downloader(new OkHttp3Downloader(client))
                        .build();
                Picasso.setSingletonInstance(picasso);
            } catch (Exception ignored) {
            }
        }

        public static void initWorkManager() {
            TLog.e(TAG, "initWorkManager");
            try {
                WorkManager.initialize(sContext, (new Configuration.Builder()).build());
                WorkManager.getInstance().pruneWork();
            } catch (Throwable t) {
                TLog.w(TAG, "initWorkManager ", t);
            }
        }

        public static void saveHostName() {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(sContext).edit();
            editor.putString("pref_hostName", sServerHost);
            editor.apply();
            TLog.e(TAG, "current server sServerHost=" + sServerHost + ",useTLS=" + sUseTLS + ",sDefaultImID=" + sDefaultImID);
        }

        public static void applySettings(final Context context) {
            if (context == null) return;

            if (sContext == null) {
                sContext = context.getApplicationContext();
            }

            if (sHandler == null) {
                sHandler = new Handler(context.getMainLooper());
            }

            initAppVersion();

            saveHostName();

            if (sTorviviaCache == null) {
                sTorviviaCache = Cache.getTorvivia();
                TLog.e(TAG, "init Torvivia");
            }

            // One-time initializations.
            if (!sInitial) {
                initBroadcastReceiver();
                initWorkManager();
                initOkHttp();
                addListener();
                sInitial = true;
            }
        }

        public static boolean invalid() {
            return !sInitial || null == sContext || sHandler == null || sTorviviaCache == null || TextUtils.isEmpty(sDefaultImID) || TextUtils.isEmpty(sServerHost);
        }

        public static void initAppVersion() {
            if (sAppVerName != null && sAppVerCode != 0 && sAppLabel != null && sAppIcon != null) {
                return;
            }
            PackageInfo pi;
            try {
                pi = sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
                sAppVerName = pi.versionName;
                sAppVerCode = pi.versionCode;
                sAppLabel = sContext.getResources().getString(pi.applicationInfo.labelRes);
                sAppIcon = ContextCompat.getDrawable(sContext, pi.applicationInfo.icon);
            } catch (PackageManager.NameNotFoundException ex) {
                TLog.w(TAG, "Failed to retrieve app version", ex);
            }
            TLog.e(TAG, "initAppVersion sAppVerName=" + sAppVerName + ",sAppVerCode=" + sAppVerCode + ",sAppLabel=" + sAppLabel);
        }
    }

    /**开启connect()和login()方法，加载数据*/
    public static class Start {
        public OnStartListener mOnStartListener;

        public boolean mStarted;

        public boolean mCancelled;

        public Start setDisconnectWhenLeaving(boolean associated) {
            Config.sDisconnectWhenLeaving = associated;
            return this;
        }

        public Start setListener(OnStartListener listener){
            this.mOnStartListener = listener;
            return this;
        }

        public Start setPreSendMsg(String firstMsg){
            Config.sFirstMessage = firstMsg;
            Config.sPreMsgSend = true;
            return this;
        }

        public Start setServer(String hostName, boolean useTLS) {
            Config.sServerHost = hostName;
            Config.sUseTLS = useTLS;
            return this;
        }
        public Start setImID(String IMId, String hardID) {
            Config.sDefaultImID = IMId;
            Config.sAndroidID = hardID;
            return this;
        }

        public Start setHostName(String hostName) {
            Config.sServerHost = hostName;
            return this;
        }

        public Start setUseTLS(boolean useTLS) {
            Config.sUseTLS = useTLS;
            return this;
        }
        public Start setShowBadge(boolean showBadge) {
            Config.sShowBadge = showBadge;
            return this;
        }

        public Start setShowLoading(boolean showLoading) {
            Config.sShowLoading = showLoading;
            return this;
        }
        public void cancel(){
            mCancelled = true;
        }

        public void setCancelled(boolean cancelled){
            mCancelled = cancelled;
        }

        /**
         * @param activity 需要传入Activity参数
         * 如果是在后台Activity启动调用，请确保可以拿到Activity的实例，
         * 不要传入getApplication*/
        public void start(Activity activity){
            Config.applySettings(activity);
            TinStartHelper.setListener(activity, mOnStartListener);

            if (Config.invalid()){
                TLog.e(TAG, "初始化失败 Config.invalid()");
                TinStartHelper.onError(new IllegalStateException("初始化失败"));
                return;
            }

            if (mStarted && !mCancelled){
                TLog.e(TAG, "已经启动或者已经取消，本次请求忽略");
                return;
            }

            mStarted = true;

            boolean hasTopic = false;
            Torvivia torvivia = sTorviviaCache;
            String IMId = Config.sDefaultImID;
            Pair<?, TopicStore.StoredTopic> topicPair = torvivia.getTopicStoreByName(IMId);
            if (topicPair != null){
                TopicStore.StoredTopic st = topicPair.second;
                hasTopic = st != null && !st.isDeleted();
            }

            if (hasTopic || !TextUtils.isEmpty(Config.sFirstMessage)){

                final LoadingDialog loadingDialog = LoadingDialog.create(activity).setOnLoadingCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mCancelled = true;
                    }
                });

                if (Config.sShowLoading){
                    loadingDialog.showDialog("正在加载客服...");
                }

                final TinUser tinUser = TinUser.create();
                TLog.e(TAG, "start tinUser:" + tinUser);

                Cache.getTorvivia().connect(Config.sServerHost, Config.sUseTLS, false).thenApply(
                        new PromisedReply.SuccessListener<ServerMessage>() { // Login
                            @Override
                            public PromisedReply<ServerMessage> onSuccess(final ServerMessage msg) {
                                return Cache.getTorvivia().loginBasic(tinUser.login, tinUser.password);
                            }
                        }, null
                ).thenApply(
                        null,
                        new PromisedReply.FailureListener<ServerMessage>() { // signup the new account
                            @Override
                            public <E extends Exception> PromisedReply<ServerMessage> onFailure(E err) {
                                VxCard card = new VxCard(tinUser.fullName, tinUser.getAvatar());
                                Torvivia torvivia = Cache.getTorvivia();
                                MetaSetDesc desc = new MetaSetDesc<>(card, null);
                                Credential[] credentials = Credential.append(null, new Credential("email", tinUser.email));
                                String secret = AuthScheme.encodeBasicToken(tinUser.login, tinUser.password);
                                ClientMessage message = new ClientMessage<>(new MsgClientAcc(torvivia.getNextId(), "new", "basic", secret,
                                        true, desc));
                                if (credentials != null) {
                                    for (Credential credential : credentials) {
                                        message.acc.addCred(credential);
                                    }
                                }
                                return torvivia.sendWithPromise(message, message.acc.id).thenApply(new AccountHandler(torvivia), null);
                            }
                        }
                ).thenApply(
                        null,
                        new PromisedReply.FailureListener<ServerMessage>() {
                            @Override
                            public PromisedReply<ServerMessage> onFailure(final Exception err) {
                                String errMsg = err.getMessage();
                                if (err instanceof ServerResponseException) {
                                    ServerResponseException sre = (ServerResponseException) err;

                                    if (sre.getReason() != null) {
                                        switch (sre.getReason()) {
                                            case "auth":
                                                errMsg = Config.sContext.getResources().getString(R.string.login_rejected);
                                                break;

                                            case "email":
                                                errMsg = Config.sContext.getResources().getString(R.string.email_rejected);
                                                break;

                                            default:
                                                break;
                                        }
                                    }
                                } else if (err instanceof NotConnectedException) {
                                    errMsg = "账号连接失败，请退出重试";
                                }

                                final Exception handleException = new Exception(errMsg);
                                if (TinUtils.getCurrentActivity() != null) {
                                    Config.sHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                           TinStartHelper.onError(handleException);
                                        }
                                    });
                                }
                                return null;
                            }
                        }
                ).thenFinally(
                        new PromisedReply.FinalListener() {
                            @Override
                            public void onFinally() {
                                mStarted = false;
                                loadingDialog.hideDialog();

                                if (mCancelled){
                                    TLog.e(TAG, "onFinally cancelled");
                                    Config.sHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            TinStartHelper.onError(new IllegalStateException("已取消！"));
                                        }
                                    });
                                    return;
                                }

                                boolean dbReady = BaseDb.getInstance().isReady();
                                final Activity activity = TinUtils.getCurrentActivity();

                                if (dbReady && activity != null) {
                                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                                            .putBoolean("isAccountUser", false).apply();

                                    Intent chatIntent = new Intent(activity, MessageActivity.class);
                                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    chatIntent.putExtra("topic", Config.sDefaultImID);
                                    chatIntent.putExtra("messg", Config.sFirstMessage);
                                    activity.startActivity(chatIntent);

                                    Config.sHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            TinStartHelper.onSuccess();
                                        }
                                    });
                                } else {
                                    Cache.invalidate();
                                    Config.sHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            TinStartHelper.onError(new IllegalStateException("数据未就绪，请稍后重试！"));
                                        }
                                    });
                                }
                            }
                        }
                );
            }else {
                activity.startActivity(new Intent(activity, NewMessageActivity.class));
                TinStartHelper.onSuccess();
                mStarted = false;
            }
        }

    }
}
