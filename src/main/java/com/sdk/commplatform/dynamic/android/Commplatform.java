/*
 * Game-facing entry point to a web portal. Each public call either posts an action under /tpf/i/
 * or opens a portal page in WebviewActivity, and a numbered Commplatform$N object receives the
 * outcome and turns it into the game's listener call, often through the package-private and static
 * helpers here. State is shared through static fields (contexts, token, lock) and through the
 * singleton's initResult, which initSimple fetches once and then reuses. init must run first,
 * because it sets appContext and everything else reads it.
 */
package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTableAdapter;
import com.sdk.commplatform.dynamic.android.sms.ISendSmsStatusCallBack;
import com.sdk.commplatform.dynamic.android.ui.AutoLoginAndSwitchAccountCallBack;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.UniPayExtPageActivity;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtils;
import com.sdk.commplatform.dynamic.android.utils.NetworkUtils;
import com.sdk.commplatform.dynamic.java.http.HttpRequest;
import com.sdk.commplatform.dynamic.java.http.RequestCallback;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.XmlReader;
import com.sdk.commplatform.dynamic.java.http.activerecord.callback.ActiveRecordCallback;
import com.sdk.commplatform.dynamic.java.http.authsub.callback.AuthSubCallback;
import com.sdk.commplatform.dynamic.java.http.login.JniGetInitResultAdapter;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;
import com.sdk.commplatform.dynamic.java.http.pay.callback.CheckPaySuccessCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.GetVirtualBalanceModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.SendSmsResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtResultModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BundleInfo;
import com.sdk.commplatform.entry.BundleList;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.LoginStatus;
import com.sdk.commplatform.entry.MyBundleInfo;
import com.sdk.commplatform.entry.MyBundleList;
import com.sdk.commplatform.entry.MyGiftInfo;
import com.sdk.commplatform.entry.MyGiftList;
import com.sdk.commplatform.entry.PayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.function.Consumer;

/**
 * The SDK's main class: the game calls its public methods; the Commplatform$N callbacks carry
 * each request's or page's outcome back to the game's listener. Anonymous classes are not used
 * here, so javac's numbering cannot clash with the Commplatform$N files.
 */
public class Commplatform {
    private static final String LOG_TAG = "NdCommplatform";
    private static final String ACTION = "/tpf/i/";
    private static final String SMS_SENT = "com.sdk.commplatform.SMS_SENT";
    /**
     * Created eagerly; getInstance always returns this one object, so initResult, the timers and
     * the pay maps are shared by all callers.
     */
    private static final Commplatform INSTANCE = new Commplatform();

    public static Context appContext;
    public static Context sdkContext;
    public static Activity mainActivity;
    public static Activity currentActivity;
    public static ActivityManager activityManager;
    public static String appPkgName;
    /**
     * Set by init and read later by the update dialog's Later button and by Commplatform$4$2. A
     * second init replaces whose listener gets those answers.
     */
    public static CallbackListener initCallback;
    public static long initStartTime;
    /** One operation at a time: the calls that take it return at once while it is set. */
    public static boolean operationLocked;
    /**
     * Session of the current login. setToken sets it, onInitWithoutUpdate clears it, and loginStep
     * treats null as not logged in.
     */
    public static String token;
    public static String beginTime;
    public static String nextDayOfBeginTime;

    /**
     * initSimple fills this once from the init response; while it is non-null, initSimple and
     * getSkuDetails skip the init request.
     */
    InitResultModel initResult;
    /**
     * Milliseconds a login stays valid. onAccountLogin sets it to hours times 3,600,000, and
     * together with loginTime it bounds loginStep's reuse of the token.
     */
    long loginValidDuration;
    long loginTime;
    UnipayExtResultModel unipayExtResultModel;
    /**
     * Both maps are keyed by order serial: innerPay adds the order and its context, deletePayMap
     * and deletePayContextMap remove them, and a repeated serial replaces the earlier entry.
     */
    private final Map<String, BuyInfo> payMap = new HashMap<String, BuyInfo>();
    private final Map<String, Context> payContextMap = new HashMap<String, Context>();
    /**
     * Both timers run on daemon threads, and each is cancelled before it is replaced, so at most
     * one of each is scheduled.
     */
    private Timer recordTimer;
    private Timer activeTimer;

    public static Commplatform getInstance() {
        return INSTANCE;
    }

    /**
     * Dialog strings resolve from this context, which init sets to the application context; before
     * init it is null.
     */
    public Context getSdkResources() {
        return sdkContext;
    }

    // ---- public calls ----

    public void init(Activity activity, String appId, CallbackListener callback) {
        // These fields and the stored app id are written before the lock check, so even a call
        // refused by the lock replaces them.
        mainActivity = activity;
        currentActivity = activity;
        appContext = activity.getApplicationContext();
        sdkContext = appContext;
        activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        appPkgName = appContext.getPackageName();
        initCallback = callback;
        SDKSharePreference.setInitAppID(appContext, appId);
        // While another operation holds the lock, init returns and never calls back.
        if (!lock()) {
            return;
        }
        // A config load result of -1 releases the lock and reports -1 at once, without sending a
        // request.
        if (SDKConfig.loadSystemConfig(appContext) == -1) {
            operationLocked = false;
            callback.callback(-1, null);
            return;
        }
        initStartTime = System.currentTimeMillis();
        // Transport failures hop to the main activity's UI thread, release the lock and report -1.
        // A response hands its text to a new Commplatform$4, run directly in the handler. The
        // request carries the app id, the auth token and the app's version code.
        HttpRequest.post(activity, ACTION + "init.action", new FailedRequest(() -> mainActivity.runOnUiThread(() -> {
            operationLocked = false;
            initCallback.callback(-1, null);
        })), (result, xml) -> new Commplatform$4(this, xml).run(), "appID", appId, "authToken", authToken(), "versionCode", "" + versionCode());
    }

    public void login(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
        // The lock taken here is not released in this method; on the auto-login path, the dialog's
        // finish step calls cb.unLocked.
        if (!lock()) {
            return;
        }
        // A non-empty stored account starts the auto-login dialog for it; an empty one goes
        // straight to the login page.
        String account = SDKSharePreference.getLoginAccount(appContext);
        if (account.length() > 0) {
            // activityOf falls back to currentActivity when context is not an Activity, because
            // the dialog needs an activity window.
            showAutoLoginDialog(activityOf(this, context), account, new Commplatform$15(this, listener, System.currentTimeMillis()));
        } else {
            afterFailedAutoOrSwitchAccount(listener);
        }
    }

    public void guestLogin(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
        // Guest login takes no lock. Once init is done, Commplatform$17 carries on with a model
        // that holds the stored account.
        GuestLoginModel model = new GuestLoginModel();
        model.account = SDKSharePreference.getLoginAccount(appContext);
        initSimple(context, new Commplatform$17(this, context, listener, model));
    }

    public void uniPay(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener) {
        // When the lock is held, uniPay returns and listener never hears back. Commplatform$21
        // gets mode 0 here and 1 in uniPayAsyn, which innerPay turns into the pay or payasyn page.
        if (lock()) {
            initSimple(context, new Commplatform$21(this, buyInfo, context, listener, 0, new Commplatform$19(this, System.currentTimeMillis(), buyInfo, listener)));
        }
    }

    public void uniPayAsyn(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener) {
        if (lock()) {
            initSimple(context, new Commplatform$21(this, buyInfo, context, listener, 1, new Commplatform$20(this, System.currentTimeMillis(), buyInfo, listener)));
        }
    }

    public void checkPaySuccess(String serial, Context context, CallbackListener<Boolean> listener) {
        // Ensures init has run, then Commplatform$22 carries on; answerPaid reports true only for
        // order status 1.
        initSimple(context, new Commplatform$22(this, serial, context, listener));
    }

    public void searchPayResultInfo(String serial, Context context, CallbackListener<PayResult> listener) {
        initSimple(context, new Commplatform$24(this, serial, context, listener));
    }

    public void queryPayment(String serial, Context context, CallbackListener<Integer> listener) {
        // Unlike checkPaySuccess, no init step comes before the order lookup.
        getOrder(serial, context, new Commplatform$57(this, listener, context, System.currentTimeMillis()));
    }

    public void uniPayForCoin(String orderId, int amount, String desc, Context context) {
        // Needs a valid login: loginStep answers at once with the stored token or opens the login
        // page, and Commplatform$27 then continues with the order.
        if (lock()) {
            loginStep(new Commplatform$27(this, orderId, amount, desc));
        }
    }

    public void getVirtualBalance(Context context, CallbackListener<String> listener) {
        Commplatform$29 cb = new Commplatform$29(this, listener, System.currentTimeMillis(), context);
        // The response is read into GetVirtualBalanceModel. Code 0 passes the model to the success
        // step and any other code reports failure. Transport errors reach the same
        // Commplatform$29, since it is also the request callback.
        HttpRequest.post(context, ACTION + "getGameCoinBalance.action", cb, (result, xml) -> {
            GetVirtualBalanceModel model = XmlReader.read(result, GetVirtualBalanceModel.class);
            if (model.operResultCode == 0) {
                cb.getVirtualBalanceSuccess(model);
            } else {
                cb.getVirtualBalanceFail();
            }
        }, "token", token);
    }

    public void checkVersion(Activity activity) {
        Commplatform$30 cb = new Commplatform$30(this, activity, System.currentTimeMillis());
        HttpRequest.post(activity, ACTION + "checkVersion.action", cb, (result, xml) -> {
            int code = HttpRequest.operResultCode(result);
            CheckVersionResultModel model = XmlReader.read(result, CheckVersionResultModel.class);
            // A non-zero code is checked before the model, and only with code 0 does an empty
            // appFile mean there is no new version.
            if (code != 0) {
                cb.checkVersionFailure(code);
            } else if (model.appFile.isEmpty()) {
                cb.noNewVersion();
            } else {
                cb.newVersion(model);
            }
        }, "versionCode", "" + versionCode());
    }

    public void enterRecharge(Context context) {
        // The context is not used here or in enterRecords; the page opens through loginStep once a
        // login is valid.
        loginStep(new Commplatform$31(this));
    }

    public void enterRecords(Context context, int queryType) {
        loginStep(new Commplatform$46(this, queryType));
    }

    public void authSubExt(Context context, CallbackListener<Integer> listener) {
        // With no network, the check goes by text message instead, and Commplatform$34 handles the
        // sent status. The type name is compared with the literal "none".
        if ("none".equals(NetworkUtils.getNetworkTypeName(appContext))) {
            sendAuthSms(new Commplatform$34(this, context, listener));
            return;
        }
        // Online, the answer's code and description reach Commplatform$32 through authSubHandler.
        Commplatform$32 cb = new Commplatform$32(this, context, listener, System.currentTimeMillis());
        HttpRequest.post(context, ACTION + "authSubExt.action", cb, authSubHandler(cb), "appID", appId(), "authToken", authToken());
    }

    public void authSub(Context context, CallbackListener<Integer> listener) {
        // The stored key is eight date digits followed by the app id. A match means the check
        // already passed today, so the call answers 0, 0 on the caller's thread without a request.
        // The key changes at local midnight.
        if (SDKSharePreference.getCheckSubscribe(context).equals(checkSubscribeKey(this, context))) {
            listener.callback(0, 0);
            return;
        }
        Commplatform$36 cb = new Commplatform$36(this, listener, System.currentTimeMillis(), context);
        // Only the result code matters: 0 calls AuthSuccess, and anything else calls AuthFail with
        // that code.
        HttpRequest.post(context, ACTION + "authSub.action", cb, (result, xml) -> {
            int code = HttpRequest.operResultCode(result);
            if (code == 0) {
                cb.AuthSuccess();
            } else {
                cb.AuthFail(code);
            }
        }, "appID", appId(), "authToken", authToken());
    }

    public void buyApp(Context context, CallbackListener<Integer> listener) {
        if (lock()) {
            initSimple(context, new Commplatform$37(this, listener));
        }
    }

    public void subscribeBundle(String bundleId, int flag, String extra, Context context) {
        // Both overloads end on the subbundle page: openBundlePage sends bundleId, flag and extra,
        // and openBundleAccountPage sends username and password.
        if (lock()) {
            initSimple(context, new Commplatform$26(this, bundleId, flag, extra, context));
        }
    }

    public void subscribeBundle(Context context, String username, String password, CallbackListener<Integer> listener) {
        if (lock()) {
            initSimple(context, new Commplatform$40(this, context, username, password, listener));
        }
    }

    public void queryBundle(Context context, CallbackListener<BundleList<BundleInfo>> listener) {
        Commplatform$39 cb = new Commplatform$39(this, listener, System.currentTimeMillis(), context);
        // Rows tagged bundleInfo are read into a new BundleList; any non-zero code reports failure
        // instead.
        HttpRequest.post(context, ACTION + "queryBundle.action", cb, (result, xml) -> {
            if (HttpRequest.operResultCode(result) == 0) {
                cb.getPkgInfoSuccess(XmlReader.readList(result, "bundleInfo", BundleInfo.class, new BundleList<BundleInfo>()));
            } else {
                cb.getPkgInfoFail();
            }
        }, "appID", appId());
    }

    public void getMyBundle(Context context, CallbackListener<MyBundleList<MyBundleInfo>> listener) {
        loginStep(new Commplatform$42(this, listener));
    }

    public void getMyGift(Context context, CallbackListener<MyGiftList<MyGiftInfo>> listener) {
        loginStep(new Commplatform$44(this, listener));
    }

    public void getSkuDetails(Context context, CallbackListener listener) {
        // Without an init result, initSimple runs first and Commplatform$56 takes over, so the SKU
        // query waits for init.
        if (initResult == null) {
            initSimple(context, new Commplatform$56(this, listener));
            return;
        }
        Commplatform$52 cb = new Commplatform$52(this, listener);
        HttpRequest.post(context, ACTION + "querySkuDetail.action", cb, (result, xml) -> {
            if (HttpRequest.operResultCode(result) == 0) {
                cb.querySkuDetailSuccess(XmlReader.read(result, SkuDetailResultModel.class));
            } else {
                cb.querySkuDetailFail();
            }
        }, "appID", appId());
    }

    public void uniPayExt(BuyInfo buyInfo, Context context, CallbackListener<PayResult> listener) {
        if (lock()) {
            // A fresh empty model replaces any earlier one before the pay screen opens; directPay
            // later overwrites it with the parsed response.
            unipayExtResultModel = new UnipayExtResultModel();
            UniPayExtPageActivity.start(context, buyInfo, new Commplatform$53(this, System.currentTimeMillis(), listener));
        }
    }

    /** For the pay screen: pays the order with the code texted to the phone. */
    public void directPay(String serial, String phone, String code, DirectPayResultCallback callback) {
        Commplatform$54 cb = new Commplatform$54(this, callback);
        HttpRequest.post(appContext, ACTION + "directPay.action", cb, (result, xml) -> {
            // The field is overwritten before the code is checked, so it holds the last answer
            // even when that answer is a failure.
            unipayExtResultModel = XmlReader.read(result, UnipayExtResultModel.class);
            if (HttpRequest.operResultCode(result) == 0) {
                cb.directPaySuccess(unipayExtResultModel);
            } else {
                cb.directPayFail();
            }
        }, "serial", serial, "phone", phone, "code", code);
    }

    /** For the pay screen: asks the portal to text a pay code to the phone. */
    public void sendSms(String phone, SendSmsToActivityCallback callback) {
        Commplatform$55 cb = new Commplatform$55(this, callback);
        HttpRequest.post(appContext, ACTION + "sendSms.action", cb, (result, xml) -> {
            if (HttpRequest.operResultCode(result) == 0) {
                cb.sendSmsSuccess(XmlReader.read(result, SendSmsResultModel.class));
            } else {
                cb.sendSmsFail();
            }
        }, "phone", phone);
    }

    // ---- steps the callbacks call ----

    void refreshLogin() {
        // Starts the validity window that loginStep checks: the token counts as valid until
        // loginTime + loginValidDuration.
        loginTime = System.currentTimeMillis();
    }

    void afterFailedAutoOrSwitchAccount(MiscCallbackListener.OnLoginProcessListener listener) {
        // Opens the login page; Commplatform$16 gets the listener and the time the page was
        // opened.
        page("loginPage", new Commplatform$16(this, listener, System.currentTimeMillis()));
    }

    void innerPay(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener, int payMode, OperationCallback callback) {
        // The maps are filled before the page opens, so a later step can find the order and its
        // context by serial.
        payMap.put(buyInfo.getSerial(), buyInfo);
        payContextMap.put(buyInfo.getSerial(), context);
        WebviewActivity.isPay = true;
        // Example: mode 0, serial s1, price 1.0, count 1 opens
        // pay.action?appID=…&authToken=…&serial=s1&productId=…&productName=…&price=1.0&count=1&token=….
        // The price text comes from Java's double-to-string conversion.
        page(payMode == 0 ? "pay" : "payasyn", callback, "serial", buyInfo.getSerial(), "productId", buyInfo.getProductId(),
                "productName", buyInfo.getProductName(), "price", "" + buyInfo.getProductPrice(), "count", "" + buyInfo.getCount(), "token", token);
    }

    void deletePayMap(String serial) {
        payMap.remove(serial);
    }

    void deletePayContextMap(String serial) {
        payContextMap.remove(serial);
    }

    /**
     * Saves the number that sendAuthSms later texts.
     */
    void saveSmsCodeList(String smsCode) {
        SDKSharePreference.setSmsCode(appContext, smsCode);
    }

    void startRecordDataTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        // Commplatform$47 runs at once and then every 60,000 ms on a daemon thread, so the timer
        // never keeps the process alive.
        recordTimer = new Timer(true);
        recordTimer.schedule(new Commplatform$47(this), 0, 60 * 1000L);
    }

    void afterInitReported() {
        if (activeTimer != null) {
            activeTimer.cancel();
        }
        // queryIntervals is in seconds; for example, 300 gives a 300,000 ms delay and period.
        // initResult must be non-null here, and Timer.schedule throws IllegalArgumentException
        // when the period is 0 or less.
        long period = initResult.queryIntervals * 1000L;
        activeTimer = new Timer(true);
        // The first run waits one full period, unlike the record timer, which starts at once.
        activeTimer.schedule(new Commplatform$48(this), period, period);
    }

    void onInitWithoutUpdate() {
        // After an init without an update the player starts logged out, so loginStep will open the
        // login page.
        token = null;
        SDKSharePreference.setLoginStatus(appContext, LoginStatus.NotLogin.toString());
    }

    void afterInitHandled() {
        // Releases the lock that init took.
        operationLocked = false;
    }

    void onAdTimeStampUnchanged() {
        GAUtils.submitEvent("shell_ad", "cached");
    }

    /** Uploads the online-time rows. */
    class ActiveRecordThread implements Runnable {
        public void run() {
            // Each row becomes "begin,end" plus a newline, one line per row. With no rows the
            // records parameter is empty, but the request is still sent.
            StringBuilder records = new StringBuilder();
            for (RecordModel row : RecordDataTableAdapter.getAll(appContext)) {
                records.append(row.beginTime).append(',').append(row.endTime).append('\n');
            }
            // The class is non-static so that Commplatform.this can reach the singleton for the
            // callback.
            ActiveRecordCallback cb = new Commplatform$51(Commplatform.this);
            HttpRequest.post(appContext, ACTION + "activeRecord.action", cb, (result, xml) -> {
                int code = HttpRequest.operResultCode(result);
                if (code == 0) {
                    cb.ActiveRecordSuccess(HttpRequest.operDesc(result));
                } else {
                    cb.ActiveRecordFail(code, HttpRequest.operDesc(result));
                }
            }, "appID", appId(), "authToken", authToken(), "records", records.toString());
        }
    }

    static void openBundlePage(Commplatform platform, String bundleId, int flag, String extra, Context context) {
        // The context is not used; Commplatform$28 receives the page's outcome.
        platform.page("subbundle", new Commplatform$28(platform), "bundleId", bundleId, "flag", "" + flag, "extra", extra);
    }

    static void openAuthSubPage(Commplatform platform, Context context, String url, CallbackListener listener) {
        // The URL loads as given, without the appID and authToken that page adds. As in page, the
        // callback is set before loading.
        WebviewActivity.setNdCommCallback(new Commplatform$33(platform, context, listener));
        WebviewActivity.loadURL(url);
    }

    static void openBundleAccountPage(Commplatform platform, Context context, String username, String password, CallbackListener listener) {
        platform.page("subbundle", new Commplatform$41(platform, System.currentTimeMillis(), listener), "username", username, "password", password);
    }

    static void openBuyAppPage(Commplatform platform, CallbackListener listener) {
        platform.page("subapplication", new Commplatform$38(platform, System.currentTimeMillis(), listener));
    }

    static void answerCode(Commplatform platform, CallbackListener listener, int code) {
        listener.callback(code, null);
    }

    /**
     * Paid is true only for orderStatus 1; any other status still reports code 0, with false.
     */
    static void answerPaid(Commplatform platform, CallbackListener listener, CheckPayResultModel model) {
        listener.callback(0, model.orderInfo.orderStatus == 1);
    }

    /** The ad service is not rebuilt: a changed ad stamp is only reported. */
    static void onAdTimeStampChanged(Commplatform platform, InitResultModel result, String networkType) {
        GAUtils.submitEvent("shell_ad", "update", networkType);
    }

    /** The update dialog. When it comes from init (not from settings), "Later" ends init. */
    static void showUpdateDialog(Commplatform platform, UpdateUiInfo info) {
        Context res = platform.getSdkResources();
        // A non-empty patch URL takes precedence; a null or empty one falls back to the full
        // download URL.
        String target = info.getPatchURL() != null && info.getPatchURL().length() > 0 ? info.getPatchURL() : info.getUrl();
        // The dialog is not cancelable, so a button must be chosen. Update opens the target with
        // ACTION_VIEW and reports nothing to initCallback.
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity)
                .setMessage(res.getString(R.string.update_title, info.getVerCode(), info.getAppSize()))
                .setCancelable(false)
                .setPositiveButton(res.getString(R.string.update), (dialog, which) ->
                        currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target))));
        // A mandatory update shows no Later button, so this dialog offers no path to the init
        // callback.
        if (!info.isMandatoryUpdate()) {
            builder.setNegativeButton(res.getString(R.string.later), (dialog, which) -> {
                if (!info.isFromSetting()) {
                    initCallback.callback(0, null);
                }
            });
        }
        builder.show();
    }

    static Activity activityOf(Commplatform platform, Context context) {
        return context instanceof Activity ? (Activity) context : currentActivity;
    }

    /** Uploads the stored pay-screen events, then reports the network type. */
    static void uploadRecords(Commplatform platform, String networkType) {
        // Each directpay row's first three columns become one comma-separated line. The upload is
        // skipped when there are no rows, but the network report is always sent.
        StringBuilder records = new StringBuilder();
        for (String[] row : RecordDataTable2Adapter.getByName(appContext, "directpay")) {
            records.append(row[0]).append(',').append(row[1]).append(',').append(row[2]).append('\n');
        }
        if (records.length() > 0) {
            RecordDataUtil.post(appContext, new Commplatform$50(platform), "action", "directpay", "records", records.toString());
        }
        RecordDataUtil.reportData(appContext, new Commplatform$49(platform), "networkinfo", "0", networkType);
    }

    static void setToken(Commplatform platform, String session, int expires) {
        // Only the session is stored; onAccountLogin turns the expiry into loginValidDuration
        // separately.
        token = session;
    }

    static void checkOrderPaid(Commplatform platform, String serial, Context context, CallbackListener listener) {
        platform.getOrder(serial, context, new Commplatform$23(platform, listener, context, System.currentTimeMillis()));
    }

    static void requestMyBundles(Commplatform platform, String session, CallbackListener listener) {
        Commplatform$43 cb = new Commplatform$43(platform, listener, System.currentTimeMillis());
        HttpRequest.post(appContext, ACTION + "getSubBundle.action", cb, (result, xml) -> {
            if (HttpRequest.operResultCode(result) == 0) {
                cb.getPkgListSuccess(XmlReader.readList(result, "myBundleInfo", MyBundleInfo.class, new MyBundleList<MyBundleInfo>()));
            } else {
                cb.getPkgListFail();
            }
        }, "token", session);
    }

    /** An account login: the session and how many hours it stays valid. */
    static void onAccountLogin(Commplatform platform, String session, String expires) {
        SDKSharePreference.setLoginStatus(appContext, LoginStatus.AccountLogin.toString());
        setToken(platform, session, Integer.parseInt(expires));
        // Hours to milliseconds: "2" gives 7,200,000, and the long literal keeps the product from
        // overflowing int. A non-numeric value throws in the parse in the line above, after the
        // login status is saved but before the token is set.
        platform.loginValidDuration = Integer.parseInt(expires) * 3600000L;
        // loginStep then reuses the token until the window that starts now ends.
        platform.refreshLogin();
    }

    static void answerFailure(Commplatform platform, CallbackListener listener) {
        listener.callback(-1, null);
    }

    static PayResult newPayResult(Commplatform platform, String serial) {
        PayResult result = new PayResult();
        result.serial = serial;
        return result;
    }

    static String checkSubscribeKey(Commplatform platform, Context context) {
        // Locale.US keeps the date as ASCII digits whatever the device locale is.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + SDKSharePreference.getInitAppID(context);
    }

    static void queryAuthSubExt(Commplatform platform, Context context, CallbackListener listener) {
        Commplatform$35 cb = new Commplatform$35(platform, listener, System.currentTimeMillis(), context);
        // Shares authSubHandler with authSubExt, so both report code and description the same way.
        HttpRequest.post(context, ACTION + "queryAuthSubExt.action", cb, platform.authSubHandler(cb), "appID", appId(), "authToken", authToken());
    }

    static void answerPayResult(Commplatform platform, CallbackListener listener, CheckPayResultModel model) {
        PayResult result = newPayResult(platform, model.orderInfo.serial);
        result.orderStatus = model.orderInfo.orderStatus;
        listener.callback(0, result);
    }

    static void onInitSuccess(Commplatform platform, InitResultModel result) {
        GAUtils.submitEvent("shell_init_result", "success");
    }

    static void searchOrder(Commplatform platform, String serial, Context context, CallbackListener listener) {
        platform.getOrder(serial, context, new Commplatform$25(platform, listener, context, System.currentTimeMillis()));
    }

    static void requestMyGifts(Commplatform platform, String session, CallbackListener listener) {
        Commplatform$45 cb = new Commplatform$45(platform, listener, System.currentTimeMillis());
        HttpRequest.post(appContext, ACTION + "getSubGiftList.action", cb, (result, xml) -> {
            if (HttpRequest.operResultCode(result) == 0) {
                cb.getMyGiftSuccess(XmlReader.readList(result, "myGiftInfo", MyGiftInfo.class, new MyGiftList<MyGiftInfo>()));
            } else {
                cb.getMyGiftFailure();
            }
        }, "token", session);
    }

    static void answerOrderStatus(Commplatform platform, CallbackListener listener, CheckPayResultModel model) {
        listener.callback(0, model.orderInfo.orderStatus);
    }

    /** The stored subscription answers while it has not expired. */
    static void answerStoredAuthSub(Commplatform platform, Context context, CallbackListener listener) {
        String expires = SDKSharePreference.getAuthSubExpireTime(context);
        // Only an all-digit value counts, read as an expiry in epoch milliseconds and compared
        // with now. Empty, non-digit or past values answer -1 with -28004. A digit string too long
        // for a long still throws NumberFormatException.
        if (expires.matches("\\d+") && Long.parseLong(expires) > System.currentTimeMillis()) {
            listener.callback(0, 0);
        } else {
            listener.callback(-1, -28004);
        }
    }

    static void requestGuestLogin(Commplatform platform, Context context, MiscCallbackListener.OnLoginProcessListener listener, GuestLoginModel model) {
        Commplatform$18 cb = new Commplatform$18(platform, System.currentTimeMillis(), context, listener);
        // Code 0 parses GuestLoginResultModel for the success step; otherwise only the code goes
        // to guestLoginFailure.
        HttpRequest.post(context, ACTION + "guestLogin.action", cb, (result, xml) -> {
            int code = HttpRequest.operResultCode(result);
            if (code == 0) {
                cb.guestLoginSuccess(XmlReader.read(result, GuestLoginResultModel.class));
            } else {
                cb.guestLoginFailure(code);
            }
        }, "account", model.account, "authToken", authToken());
    }

    // ---- private work ----

    private static boolean lock() {
        // A true return means the caller now holds the lock, which is released by setting
        // operationLocked to false, through afterInitHandled, or from a callback. A false return
        // means another operation is running and the caller returns.
        if (operationLocked) {
            Logger.d(LOG_TAG, "operation locked");
            return false;
        }
        operationLocked = true;
        return true;
    }

    private static String appId() {
        // Read from preferences on every call, so it reflects the app id the latest init saved.
        return SDKSharePreference.getInitAppID(appContext);
    }

    private static String authToken() {
        // Fetched through the JNI helper from the platform's database directory on each call, so
        // every request uses the current value.
        return JniUtils.getAuthToken(PlatformTools.getJniDbDir(appContext));
    }

    private static int versionCode() {
        // Any failure, such as the package not being found, gives 0, which is then sent as "0".
        try {
            return appContext.getPackageManager().getPackageInfo(appPkgName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Opens a portal page for the callback; params are name, value pairs. */
    private void page(String name, OperationCallback callback, String... params) {
        // Example: page("loginPage", cb) with app id g1 builds
        // <portal>/tpf/i/loginPage.action?appID=g1&authToken=…. Each pair then appends
        // &name=value, and only the value is URL-encoded.
        StringBuilder url = new StringBuilder(ServerUrl.getPortalONEHttpsAddr()).append(ACTION).append(name).append(".action?appID=")
                .append(encode(appId())).append("&authToken=").append(encode(authToken()));
        // The i + 1 bound drops a trailing name that has no value; three params add only the first
        // pair.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        // The static callback slot holds one receiver, so opening another page replaces the
        // previous page's callback.
        WebviewActivity.setNdCommCallback(callback);
        WebviewActivity.loadURL(url.toString());
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty parameter. UTF-8 is always supported, so the catch is
            // not reached in practice.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** A login that is still valid answers at once; else the login page asks for one. */
    private void loginStep(OperationCallback callback) {
        // The callback is registered even when the answer comes at once, so a page opened later
        // reports to the same receiver.
        WebviewActivity.setNdCommCallback(callback);
        // Example: with a duration of 7,200,000 ms and login time t, calls before t + 7,200,000
        // answer with the token and "2" hours. Integer division turns 90 minutes into "1".
        if (token != null && System.currentTimeMillis() < loginTime + loginValidDuration) {
            callback.operationSuccess(token, "" + loginValidDuration / 3600000, 0);
        } else {
            page("loginPage", callback);
        }
    }

    private void initSimple(Context context, InitSimpleCallBack callback) {
        // Once an init result exists, the callback runs synchronously on the caller's thread and
        // no request is made.
        if (initResult != null) {
            callback.InitSimpleSuccess();
            return;
        }
        // Failures go to InitSimpleFailed. Success parses the raw XML's UTF-8 bytes into
        // initResult before calling InitSimpleSuccess, so the next step can read it. Unlike init,
        // this takes no lock and never calls initCallback.
        HttpRequest.post(context, ACTION + "init.action", new FailedRequest(callback::InitSimpleFailed), (result, xml) -> {
            initResult = JniGetInitResultAdapter.getInstance().parseInitResult(null, xml.getBytes("UTF-8"));
            callback.InitSimpleSuccess();
        }, "appID", appId(), "authToken", authToken(), "versionCode", "" + versionCode());
    }

    private void getOrder(String serial, Context context, CheckPaySuccessCallback cb) {
        HttpRequest.post(context, ACTION + "getOrder.action", cb, (result, xml) -> {
            CheckPayResultModel model = XmlReader.read(result, CheckPayResultModel.class);
            // A zero code without orderInfo still counts as failure, so the answer helpers can
            // read model.orderInfo directly.
            if (model.operResultCode == 0 && model.orderInfo != null) {
                cb.checkPaySuccess(model);
            } else {
                cb.checkPayFail();
            }
        }, "serial", serial);
    }

    /**
     * Code 0 passes the description to authSubSuccess; any other code goes to authSubFailed
     * together with the description.
     */
    private HttpRequest.Handler authSubHandler(AuthSubCallback cb) {
        return (result, xml) -> {
            int code = HttpRequest.operResultCode(result);
            if (code == 0) {
                cb.authSubSuccess(HttpRequest.operDesc(result));
            } else {
                cb.authSubFailed(code, HttpRequest.operDesc(result));
            }
        };
    }

    /** "Logging in as ..." while the portal checks the stored account; the button switches account. */
    private void showAutoLoginDialog(Activity activity, String account, AutoLoginAndSwitchAccountCallBack cb) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(getSdkResources().getString(R.string.auto_login, account))
                .setCancelable(false)
                .create();
        // A one-element array gives the lambdas a flag they can write. Only the first of the
        // switch button, the failure and the response takes effect.
        boolean[] done = {false};
        // Each outcome runs on the UI thread, where the flag is both read and set. The outcome
        // runs before unLocked and the dismiss.
        Consumer<Runnable> finish = outcome -> activity.runOnUiThread(() -> {
            if (done[0]) {
                return;
            }
            done[0] = true;
            outcome.run();
            cb.unLocked();
            dialog.dismiss();
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getSdkResources().getString(R.string.switch_account),
                (d, which) -> finish.accept(cb::switchAccount));
        // The dialog is shown before the request goes out, so it stays visible while the portal
        // answers.
        dialog.show();
        // Transport errors report -1. A response reports success with the parsed model only for
        // code 0; otherwise it reports that code.
        HttpRequest.post(activity, ACTION + "autoLogin.action", new FailedRequest(() -> finish.accept(() -> cb.autoLoginFail(-1))), (result, xml) -> {
            int code = HttpRequest.operResultCode(result);
            AutoLoginResultModel model = XmlReader.read(result, AutoLoginResultModel.class);
            finish.accept(code == 0 ? () -> cb.autoLoginSuccess(model) : () -> cb.autoLoginFail(code));
        }, "account", account, "authToken", authToken());
    }

    /** Offline subscription check: texts the device's token to the platform's SMS number. */
    private void sendAuthSms(ISendSmsStatusCallBack cb) {
        // A one-off receiver listens for the sent status of this one text.
        IntentFilter filter = new IntentFilter(SMS_SENT);
        SmsSentReceiver receiver = new SmsSentReceiver(cb);
        // Android 13 (API 33) added the exported flag, so this receiver is registered as not
        // exported there; setPackage also keeps the broadcast inside appPkgName.
        if (Build.VERSION.SDK_INT >= 33) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(receiver, filter);
        }
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and up. The SMS layer sets the
        // result code that SmsSentReceiver reads.
        PendingIntent sent = PendingIntent.getBroadcast(appContext, 0, new Intent(SMS_SENT).setPackage(appPkgName), PendingIntent.FLAG_IMMUTABLE);
        // The destination is the number saved by saveSmsCodeList, and the body is AUTH, the app id
        // and the auth token separated by spaces. No delivery intent is passed, so only the sent
        // status is seen.
        SmsManager.getDefault().sendTextMessage(SDKSharePreference.getSmsCode(appContext), null, "AUTH " + appId() + " " + authToken(), sent, null);
    }

    private static class SmsSentReceiver extends BroadcastReceiver {
        private final ISendSmsStatusCallBack cb;

        SmsSentReceiver(ISendSmsStatusCallBack cb) {
            this.cb = cb;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first means the receiver handles only one broadcast.
            appContext.unregisterReceiver(this);
            // RESULT_OK means the text was sent; any error code counts as failure.
            if (getResultCode() == Activity.RESULT_OK) {
                cb.sendSmsStatusSuccess();
            } else {
                cb.sendSmsStatusFailed();
            }
        }
    }

    /** A request whose every transport error ends in one failure step. */
    private static class FailedRequest implements RequestCallback {
        /**
         * Every transport-level callback runs this same Runnable.
         */
        private final Runnable onFail;

        FailedRequest(Runnable onFail) {
            this.onFail = onFail;
        }

        public void onCanceled(Object request) {
            onFail.run();
        }

        public boolean onCommonInterfaceError(Object request, int code, String desc) {
            onFail.run();
            return false;
        }

        public void onConnectError(Object request, int code) {
            onFail.run();
        }

        public void onHttpError(Object request, int status) {
            onFail.run();
        }

        public void onRequestTimeout(Object request) {
            onFail.run();
        }
    }
}
