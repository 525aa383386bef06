/*
 * Calls testConnection on the MobileOaManageNew service found at serverUrl and returns the raw
 * response string from invoke.
 */
package com.quaralia.frame.service;

import com.quaralia.frame.core.net.SoapRequest;
import com.quaralia.frame.core.task.BaseTask;

public class ConnectionTestTask extends BaseTask {

  public String serverUrl;

  @Override
  public Object execute() {
    // serverUrl is inserted as given, so a trailing slash in it produces a double slash before
    // "services".
    String testUrl = String.format("%s/services/MobileOaManageNew?wsdl", serverUrl);
    SoapRequest request = new SoapRequest(testUrl, "testConnection", "http://server.service.axis2");
    return request.invoke();
  }
}
