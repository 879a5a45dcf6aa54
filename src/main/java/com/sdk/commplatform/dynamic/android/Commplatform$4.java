/*
 * Runs the success half of platform init from the init XML string. It parses the XML into
 * platform.initResult, starts a web view cache service on first use, reports init timing, clears
 * and restarts record keeping, and copies init settings such as SMS codes, query intervals and
 * trace period into SDKSharePreference. It then branches on whether initResult.appFile offers an
 * update, handles the ad timestamp for appType 1, and ends with afterInitHandled and
 * uploadRecords. It reads static state on Commplatform: initCallback, appContext, mainActivity and
 * initStartTime.
 */
package com.sdk.commplatform.dynamic.android;

import android.content.Intent;

import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.config.RecordDataUtil;
import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.database.RecordDataTableAdapter;
import com.sdk.commplatform.dynamic.android.utils.GAUtils;
import com.sdk.commplatform.dynamic.android.utils.NetworkUtils;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.login.JniGetInitResultAdapter;
import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.log.Logger;

class Commplatform$4 implements Runnable {
    final Commplatform platform;
    final String initXml;

    Commplatform$4(Commplatform platform, String str) {
        this.platform = platform;
        this.initXml = str;
    }

    @Override
    public void run() {
        // Without a stored initCallback the whole step is skipped, including parsing and every
        // stored setting.
        if (Commplatform.initCallback == null) {
            Logger.d("NdCommplatform", "init callback cb is null");
            return;
        }
        try {
            // The XML is encoded as UTF-8 bytes before parsing. If parsing throws, the failure is
            // only logged and initResult keeps whatever value it held before, which every later
            // read of initResult then uses.
            this.platform.initResult = JniGetInitResultAdapter.getInstance().parseInitResult(null, this.initXml.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.d("NdCommplatform", "JniGetInitResultAdapter parse initxml failed");
        }
        Logger.d("NdCommplatform", "init  initSuccess");
        GAUtils.setChannel(HttpHeadConfig.getChannel());
        // Only when getIsFirstUse is true, the service is started through ProxyService, with the
        // target class name passed in the extra.class extra.
        if (SDKSharePreference.getIsFirstUse(Commplatform.appContext)) {
            Logger.d("NdCommplatform", "ProxyWebViewService cache start");
            Intent intent = new Intent();
            intent.setClass(Commplatform.appContext, ProxyService.class);
            intent.putExtra("extra.class", "com.sdk.commplatform.dynamic.android.service.WebViewLoadService");
            Commplatform.appContext.startService(intent);
        }
        long stopTime = System.currentTimeMillis();
        // The duration is measured from the static initStartTime, so finishing 1200 ms after the
        // start sends "1200" with result "0".
        RecordDataUtil.reportData(Commplatform.appContext, null, "/tpf/i/init.action", String.valueOf(stopTime - Commplatform.initStartTime), "0");
        this.platform.afterInitReported();
        // The init report is made just before stored records are deleted, and the delete comes
        // before startRecordDataTimer.
        RecordDataTableAdapter.delete(Commplatform.appContext);
        this.platform.startRecordDataTimer();
        this.platform.saveSmsCodeList(this.platform.initResult.smsCode);
        AppFile appFile = this.platform.initResult.appFile;
        SDKSharePreference.setQueryInterval(Commplatform.appContext, this.platform.initResult.queryIntervals);
        SDKSharePreference.setMaxQueryInterval(Commplatform.appContext, this.platform.initResult.maxQueryInterVal);
        SDKSharePreference.setGstorePackageName(Commplatform.appContext, this.platform.initResult.gstorePackageName);
        SDKSharePreference.setTraceTime(Commplatform.appContext, this.platform.initResult.tracePeriod);
        // tracePeriod is treated as minutes: the expiry is now plus tracePeriod × 60 000 ms, so a
        // period of 30 gives now plus 1 800 000.
        SDKSharePreference.setTraceExpires(Commplatform.appContext, System.currentTimeMillis() + this.platform.initResult.tracePeriod * 60L * 1000L);
        // The same networkType string is sent as an event and later passed to onAdTimeStampChanged
        // and uploadRecords.
        String networkType = NetworkUtils.getNetworkTypeName(Commplatform.appContext);
        GAUtils.submitEvent("networkinfo_connectiontype", networkType);
        Logger.d("NdCommplatform", "new initSuccess Start");
        // No update is offered when appFile is null or both url and patchURL are null or empty.
        // Only this branch marks init done and calls onInitSuccess and onInitWithoutUpdate.
        if (appFile == null || ((appFile.url == null || appFile.url.equals("")) && (appFile.patchURL == null || appFile.patchURL.equals("")))) {
            Logger.d("NdCommplatform", "no new app update");
            SDKSharePreference.setIsInit(Commplatform.appContext, true);
            // setIsInit is stored before Commplatform$4$2 is posted. onInitSuccess then runs on
            // this thread right after the post, so it may run before the posted runnable does.
            Commplatform.mainActivity.runOnUiThread(new Commplatform$4$2(this));
            Commplatform.onInitSuccess(this.platform, this.platform.initResult);
            this.platform.onInitWithoutUpdate();
        } else {
            // The update case posts Commplatform$4$1 and then carries on with the ad and record
            // steps below, just as the no-update case does.
            Commplatform.mainActivity.runOnUiThread(new Commplatform$4$1(this));
        }
        Logger.d("NdCommplatform", "appType=" + SDKChannelConfig.appType);
        // For appType 1, the ad step runs only when the stored adTimeStamp differs. The new stamp
        // is saved before onAdTimeStampChanged is called.
        if (SDKChannelConfig.appType == 1) {
            if (SDKSharePreference.getADTimeStamp(Commplatform.appContext).equals(this.platform.initResult.adTimeStamp)) {
                Logger.d("NdCommplatform", "init adTimeStamp not update");
                this.platform.onAdTimeStampUnchanged();
            } else {
                Logger.d("NdCommplatform", "init adTimeStamp update");
                SDKSharePreference.setADTimeStamp(Commplatform.appContext, this.platform.initResult.adTimeStamp);
                Commplatform.onAdTimeStampChanged(this.platform, this.platform.initResult, networkType);
            }
        }
        // afterInitHandled and uploadRecords run after both update branches and whatever the
        // appType, once the callback check has passed.
        this.platform.afterInitHandled();
        Commplatform.uploadRecords(this.platform, networkType);
    }
}
