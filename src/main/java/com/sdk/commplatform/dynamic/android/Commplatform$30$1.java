/*
 * Runnable posted by the new-version path of the version check; on the UI thread it copies the
 * chosen file's fields into a fresh UpdateUiInfo.
 */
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


    Commplatform$30$1(Commplatform$30 parent, AppFile appFile)
    {
        owner = parent;
        file = appFile;
    }

    public void run()
    {
        Logger.d("NdCommplatform", "NewVersion");
        UpdateUiInfo updateUiInfo = new UpdateUiInfo();
        updateUiInfo.setAppSize(Integer.valueOf(file.size).intValue());
        updateUiInfo.setMandatoryUpdate(file.mandatoryUpdate);
        updateUiInfo.setPatchSize(file.patchSize);
        updateUiInfo.setPatchURL(file.patchURL);
        updateUiInfo.setUrl(file.url);
        // The from-setting flag is set to true for every update shown through this path, whatever
        // the app file holds.
        updateUiInfo.setFromSetting(true);
        updateUiInfo.setVerCode(file.versionCode);
        // Only the app file's size, mandatory flag, patch size, patch URL, URL and version code
        // reach the dialog.
        Commplatform.showUpdateDialog(owner.commplatform, updateUiInfo);
    }

    final Commplatform$30 owner;
    final AppFile file;
}
