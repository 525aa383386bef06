/*
 * Sends the error log kept in PreferenceStore to the platform's uploadErrorLog service, along with
 * user, device and app details. An empty stored log ends the task at once, with no logging and no
 * request. Each value is first written to logcat, then added as a request parameter. The service
 * reply is only logged, and the task returns null on every path.
 */
package com.quaralia.frame.service;

import android.os.Build;
import android.util.Log;

import com.quaralia.frame.core.app.AppUtil;
import com.quaralia.frame.core.device.DeviceInfo;
import com.quaralia.frame.core.net.SoapRequest;
import com.quaralia.frame.core.res.ResourceUtil;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.utils.MOABaseInfo;

public class ErrorLogUploadTask extends BaseTask {

  /**
   * Writes at info level, tagged with the concrete class name. Null values are skipped instead of
   * being passed to Log.
   */
  void logMessage(String text) {
    if (text != null) {
      Log.i(this.getClass().getName(), text);
    }
  }

  @Override
  public Object execute() {
    String url = MOABaseInfo.getPlatformWebservice();
    String errorLog = PreferenceStore.getErrorLog();
    // An empty stored log means there is nothing to report, so no request is made and the caller
    // gets null.
    if (errorLog.length() == 0) {
      return null;
    }
    // These logcat lines follow roughly the same order as the request parameters below, which
    // makes an upload easy to match against the device log.
    logMessage(url);
    logMessage(MOABaseInfo.getUserGuid());
    logMessage(MOABaseInfo.getUserDisplayName());
    logMessage(Build.MODEL+"");
    logMessage(Build.MANUFACTURER+"");
    logMessage(Build.VERSION.SDK_INT+"");
    logMessage(AppUtil.getApplicationContext().getString(ResourceUtil.getStringId("app_name")));
    logMessage(DeviceInfo.getAppVersion(AppUtil.getApplicationContext()));
    logMessage(DeviceInfo.getDeviceId(AppUtil.getApplicationContext()));
    logMessage(MOABaseInfo.getAppGuid());
    logMessage(errorLog);
    SoapRequest request = new SoapRequest(url, "uploadErrorLog", "http://server.service.axis2");
    request.addParameter("userguid", MOABaseInfo.getUserGuid());
    request.addParameter("displayName", MOABaseInfo.getUserDisplayName());
    request.addParameter("devicemodel", Build.MODEL+"");
    request.addParameter("manufacturer", Build.MANUFACTURER+"");
    // systemname is always the literal "Android". systemversion is the API level as a string, for
    // example 30 becomes "30".
    request.addParameter("systemname", "Android");
    request.addParameter("systemversion",  Build.VERSION.SDK_INT+"" );
    request.addParameter("appname", AppUtil.getApplicationContext().getString(ResourceUtil.getStringId("app_name")));
    request.addParameter("appversion", DeviceInfo.getAppVersion(AppUtil.getApplicationContext()));
    request.addParameter("errorlog", errorLog);
    request.addParameter("deviceid", DeviceInfo.getDeviceId(AppUtil.getApplicationContext()));
    request.addParameter("appguid", MOABaseInfo.getAppGuid());

    // Nothing is done with the reply beyond logging it, and this method does not clear the stored
    // log.
    String result = request.invoke();
    logMessage(result);

    return null;
  }
}
