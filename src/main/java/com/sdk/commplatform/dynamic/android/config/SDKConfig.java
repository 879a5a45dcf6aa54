/*
 * Loads the SDK's runtime configuration into static fields and provides small file helpers.
 * loadSystemConfig chooses a config source from the run mode stored in SDKSharePreference. It
 * passes the text through JniUtils.loadConfig, parses it with JniGetConfigAdapter, and copies the
 * result into ServerUrl and into the public static strings here, which keep their initial values
 * until a load succeeds. byteToFile writes bytes to a path while holding an exclusive file lock.
 * closeStream closes a stream and logs a failure instead of throwing.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.os.Environment;

import com.sdk.commplatform.dynamic.R;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.utils.JniUtils;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.config.JniGetConfigAdapter;
import com.sdk.commplatform.dynamic.java.http.config.data.ConfigModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileLock;

public class SDKConfig
{
  private static final String LOG_TAG = "SDKConfig";
  /**
   * Both paths sit in a GameSDK folder on external storage and are built once, when the class
   * loads.
   */
  public static final String EXTERNAL_CONFIG_DEBUG_PATH = Environment.getExternalStorageDirectory() + "/GameSDK/configdebug.txt";
  public static final String EXTERNAL_CONFIG_PATH = Environment.getExternalStorageDirectory() + "/GameSDK/config.txt";
  /**
   * loadSystemConfig fills these fields from the parsed ConfigModel; subProjectID is the only one
   * it forces to a non-null value.
   */
  public static String GAAccount = "";
  public static String GATrackId = "";
  public static String SdkStaticVersion = "";
  public static String SdkStaticVersionExt = "";
  public static String SdkVersion = "";
  public static String TestFlag = "";
  public static String channel = "";
  public static String projectID = "";
  public static String subProjectID = "";
  
  /**
   * Returns the written File, or null in three cases: the parent folder cannot be created, tryLock
   * gets no lock, or an IOException occurs. A path whose folder is missing has that folder created
   * before anything is opened.
   */
  public static File byteToFile(byte[] paramArrayOfByte, String paramString)
  {
    File localFile = null;
    FileLock localFileLock = null;
    BufferedOutputStream localBufferedOutputStream = null;
    FileOutputStream localFileOutputStream = null;
    try
    {
      localFile = new File(paramString);
      if (!localFile.exists())
      {
        File localParentFile = localFile.getParentFile();
        // A failed mkdirs returns null before any stream exists, so the finally block has nothing
        // to close.
        if ((localParentFile != null) && (!localParentFile.exists()) && (!localParentFile.mkdirs())) {
          return null;
        }
      }
      // opened for append, so the file is emptied only once the lock is held
      localFileOutputStream = new FileOutputStream(localFile, true);
      localFileLock = localFileOutputStream.getChannel().tryLock();
      // the data is only written while the file lock is held; without it nothing is written
      if (localFileLock != null)
      {
        // Truncating to zero after taking the lock replaces the old contents, so a shorter write
        // leaves no stale bytes at the end.
        localFileOutputStream.getChannel().truncate(0);
        localBufferedOutputStream = new BufferedOutputStream(localFileOutputStream);
        localBufferedOutputStream.write(paramArrayOfByte);
        localBufferedOutputStream.flush();
      }
      else
      {
        // When no lock is obtained, the file is left untouched and null is returned; finally still
        // closes the stream.
        return null;
      }
      return localFile;
    }
    catch (IOException localIOException)
    {
      // After a write error the file is deleted, so no partial file remains; a failed delete is
      // only logged.
      if ((localFile != null) && (!localFile.delete())) {
        Logger.d("SDKConfig", "file delete error");
      }
      Logger.e("SDKConfig", "byteToFile error", localIOException);
      return null;
    }
    finally
    {
      // The lock is released before the streams are closed. closeStream accepts null, so both
      // closes run whether or not each stream was created.
      if (localFileLock != null) {
        try
        {
          localFileLock.release();
        }
        catch (IOException localIOException)
        {
          Logger.e("SDKConfig", "fileLock.release() error");
        }
      }
      closeStream(localBufferedOutputStream);
      closeStream(localFileOutputStream);
    }
  }
  
  /**
   * Returns true when the argument is null or closes normally, and false only when close throws an
   * IOException, which is logged rather than rethrown.
   */
  public static boolean closeStream(Closeable paramCloseable)
  {
    boolean bool = true;
    if (paramCloseable != null) {
      try
      {
        paramCloseable.close();
      }
      catch (IOException localIOException)
      {
        Logger.e("SDKConfig", "close stream error", localIOException);
        bool = false;
      }
    }
    return bool;
  }
  
  public static int loadSystemConfig(Context paramContext)
  {
    InputStream localInputStream = null;
    Logger.d("SDKConfig", "loadSystemConfig start");
    // Any run mode other than "release" takes the debug path and the debug raw resource.
    String str = SDKSharePreference.getRunMode(paramContext);
    Logger.d("SDKConfig", "loadSystemConfig model = " + str);
    File localFile;
    if (str.equals("release")) {
      localFile = new File(EXTERNAL_CONFIG_PATH);
    } else {
      localFile = new File(EXTERNAL_CONFIG_DEBUG_PATH);
    }
    try
    {
      // a release build reads only the bundled config: other apps can write the shared folder
      if (!str.equals("release") && localFile.exists()) {
        localInputStream = new FileInputStream(localFile);
      }
      // fall back to the bundled config when no external file is read
      if (localInputStream == null)
      {
        if (str.equals("release"))
        {
          Logger.d("SDKConfig", "loadSystemConfig R.raw.config");
          localInputStream = Commplatform.getInstance().getSdkResources().getResources().openRawResource(R.raw.config);
        }
        else
        {
          Logger.d("SDKConfig", "loadSystemConfig R.raw.configdebug");
          localInputStream = Commplatform.getInstance().getSdkResources().getResources().openRawResource(R.raw.configdebug);
        }
      }
      if (localInputStream == null) {
        return -1;
      }
      // The raw text goes through JniUtils.loadConfig before parsing, and its result is encoded as
      // UTF-8 bytes for parseConfig. A null result would throw here and be caught below, returning
      // -1.
      String localConfig = JniUtils.loadConfig(PlatformTools.inputStream2String(localInputStream));
      ConfigModel localConfigModel = JniGetConfigAdapter.getInstance().parseConfig(null, localConfig.getBytes("UTF-8"));
      // Server address and ports go to ServerUrl first, then the identifiers and versions go into
      // this class's static fields.
      ServerUrl.setPortalONEAddr(localConfigModel.PortalONEAddr);
      ServerUrl.setPortalONEPort(localConfigModel.PortalONEPort);
      ServerUrl.setPortalONEHttpsPort(localConfigModel.PortalONEHttpsPort);
      projectID = localConfigModel.ProjectID;
      SdkVersion = localConfigModel.SdkVersion;
      SdkStaticVersion = localConfigModel.SdkStaticVersion;
      TestFlag = localConfigModel.TestFlag;
      GATrackId = localConfigModel.GATrackId;
      GAAccount = localConfigModel.GAAccount;
      SdkStaticVersionExt = localConfigModel.SdkStaticVersionExt;
      channel = localConfigModel.channel;
      // A missing SubProjectID becomes an empty string, so subProjectID is non-null after this
      // point.
      if (localConfigModel.SubProjectID != null) {
        subProjectID = localConfigModel.SubProjectID;
      } else {
        subProjectID = "";
      }
      Logger.d("SDKConfig", "subProjectID = " + subProjectID);
    }
    catch (IOException localIOException)
    {
      Logger.e("SDKConfig", "e = ", localIOException);
      return -1;
    }
    catch (Exception localException)
    {
      Logger.e("SDKConfig", "e = ", localException);
      return -1;
    }
    finally
    {
      // Runs on every path, including the returns from the catch blocks; a close failure is only
      // logged and does not change the result.
      if (localInputStream != null) {
        try
        {
          localInputStream.close();
        }
        catch (IOException localIOException)
        {
          Logger.e("SDKConfig", "e = ", localIOException);
        }
      }
    }
    // 0 signals that the fields were updated; every failure path returns -1.
    return 0;
  }
}
