/*
 * Runnable that copies the app file from the platform's stored init result into an UpdateUiInfo
 * and hands it to Commplatform.showUpdateDialog.
 */
package com.sdk.commplatform.dynamic.android;

import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;

class Commplatform$4$1
  implements Runnable
{
  final Commplatform$4 owner;

  Commplatform$4$1(Commplatform$4 owner)
  {
    this.owner = owner;
  }

  /**
   * Posted to the main activity's UI thread when init offers an update: the update dialog ends
   * init, so fromSetting is false.
   */
  public void run()
  {
    AppFile appFile = this.owner.platform.initResult.appFile;
    UpdateUiInfo info = new UpdateUiInfo();
    // The size arrives as text; Integer.valueOf throws NumberFormatException when it is not a
    // whole number.
    info.setAppSize(Integer.valueOf(appFile.size).intValue());
    info.setMandatoryUpdate(appFile.mandatoryUpdate);
    info.setPatchSize(appFile.patchSize);
    info.setPatchURL(appFile.patchURL);
    info.setUrl(appFile.url);
    info.setFromSetting(false);
    info.setVerCode(appFile.versionCode);
    Commplatform.showUpdateDialog(this.owner.platform, info);
  }
}
