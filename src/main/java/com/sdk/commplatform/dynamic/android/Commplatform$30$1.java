package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;
import com.sdk.commplatform.dynamic.java.log.Logger;

/**
 * Runs on the UI thread and builds the update info from the chosen app file, then passes it to
 * Commplatform.showUpdateDialog.
 */
class Commplatform$30$1 implements Runnable
{


    Commplatform$30$1(Commplatform$30 parent, AppFile appfile)
    {
        super();
        owner = parent;
        file = appfile;
    }

    public void run()
    {
        Logger.d("NdCommplatform", "NewVersion");
        UpdateUiInfo updateuiinfo = new UpdateUiInfo();
        updateuiinfo.setAppSize(Integer.valueOf(file.size).intValue());
        updateuiinfo.setMandatoryUpdate(file.mandatoryUpdate);
        updateuiinfo.setPatchSize(file.patchSize);
        updateuiinfo.setPatchURL(file.patchURL);
        updateuiinfo.setUrl(file.url);
        // The update info is always marked as coming from settings here.
        updateuiinfo.setFromSetting(true);
        updateuiinfo.setVerCode(file.versionCode);
        Commplatform.showUpdateDialog(owner.commplatform, updateuiinfo);
    }

    final Commplatform$30 owner;
    final AppFile file;
}
