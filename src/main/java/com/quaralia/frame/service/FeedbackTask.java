/*
 * Sends the user's feedback text, with the display name, app guid and mobile version, to the
 * platform's feedBack service. It returns a Boolean read from the reply's Status node.
 */
package com.quaralia.frame.service;

import com.quaralia.frame.core.net.SoapRequest;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.xml.XmlParser;
import com.quaralia.mobileoa.utils.MOABaseInfo;

public class FeedbackTask extends BaseTask {

  public String content;

  @Override
  public Object execute() {
    String url = MOABaseInfo.getPlatformWebservice();
    SoapRequest request = new SoapRequest(url, "feedBack", "http://server.service.axis2");
    request.addParameter("userId", MOABaseInfo.getUserDisplayName());
    request.addParameter("content", content);
    request.addParameter("appGuid", MOABaseInfo.getAppGuid());
    request.addParameter("versionFlag", MOABaseInfo.getMobileVersion());
    String result = request.invoke();
    // Only the exact text "True" counts as success. "true", any other value or a missing node
    // returns false. The result is autoboxed to the Boolean that FrmInputActivity casts.
    if ("True".equals(XmlParser.getNodeValue(result, "Status"))) {
      return true;
    } else {
      return false;
    }
  }
}
