/*
 * Logs a user in by sending UserLogin2 with the service key and an XML parameter document that
 * holds the escaped login id and the encoded password. The reply is parsed into a
 * WebServiceResult. When its status is 1, the UserArea element is read as UserInfo. A true
 * loginResult saves a session that includes the plain credentials. Every other outcome clears the
 * stored session. The WebServiceResult is returned on every path.
 */
package com.quaralia.frame.service;

import android.text.TextUtils;

import com.quaralia.frame.core.bean.BeanParser;
import com.quaralia.frame.core.net.SoapRequest;
import com.quaralia.frame.core.security.PasswordEncoder;
import com.quaralia.frame.core.task.ResultTask;
import com.quaralia.frame.core.task.callback.TaskCallback;
import com.quaralia.frame.core.task.TaskResult;
import com.quaralia.frame.core.xml.XmlParser;
import com.quaralia.frame.helper.UserSessionHelper;
import com.quaralia.frame.helper.WebServiceHelper;
import com.quaralia.frame.helper.WebServiceResult;
import com.quaralia.frame.service.model.UserInfo;

import java.util.List;

public class LoginTask extends ResultTask {

  public String loginId;
  public String password;

  public LoginTask(TaskCallback refreshCallback, int taskId) {
    super(refreshCallback, taskId);
  }

  @Override
  public TaskResult runTask() {
    String methodName = "UserLogin2";
    String accessKey = WebServiceHelper.getServiceKey();
    String namespace = WebServiceHelper.getNamespace();
    // escape the login id so it cannot alter the request XML
    String escapedLoginId = loginId == null ? null : TextUtils.htmlEncode(loginId);
    // For example, loginId "a&b" goes in as "a&amp;b". A null loginId is written by String.format
    // as the text "null".
    String paramXML = String.format(
        "<?xml version=\"1.0\" encoding=\"gb2312\"?><paras><LoginID>%s</LoginID><Password>%s</Password></paras>",
        escapedLoginId, PasswordEncoder.encode(password));

    SoapRequest request = new SoapRequest(WebServiceHelper.getWebServiceUrl(), methodName, namespace);
    request.addParameter("ValidateData", accessKey);
    request.addParameter("ParasXml", paramXML);
    String response = request.invoke();
    WebServiceResult baseInfo = WebServiceHelper.parseReturnInfo(response);
    // Status 1 means the service answered normally. Whether the login succeeded is decided
    // separately by loginResult inside UserArea.
    if (baseInfo.status == 1) {
      // UserArea is wrapped in a parent element so that BeanParser can read it as a list. Only the
      // first UserInfo is used, so the reply must contain at least one.
      String xml = XmlParser.getNodeXml(response, "UserArea");
      xml = WebServiceHelper.wrapParent(xml);
      List<UserInfo> userInfos = BeanParser.parseList(xml, UserInfo.class);
      baseInfo.data = userInfos.get(0);
      // The comparison ignores case, so "True" and "TRUE" both pass. data is already set by this
      // point, so the caller gets the UserInfo even when the login fails.
      if ("true".equals(userInfos.get(0).loginResult.toLowerCase())) {
        // The raw loginId and the unencoded password are stored on the user info before the
        // session is saved.
        userInfos.get(0).loginId = loginId;
        userInfos.get(0).password = password;
      } else {
        // A failed login returns early with the session cleared and the UserInfo still attached as
        // data.
        UserSessionHelper.clearUserSession();
        return baseInfo;
      }
      UserSessionHelper.saveUserSession(userInfos.get(0));
    } else {
      // With any status other than 1, data is left as parseReturnInfo set it.
      UserSessionHelper.clearUserSession();
    }
    return baseInfo;
  }
}
