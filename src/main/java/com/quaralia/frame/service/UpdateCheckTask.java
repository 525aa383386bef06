/*
 * Fetches the update configuration with an HTTP GET and copies its XML node values into an
 * UpdateInfo. It returns null when there is no response or when the version is empty.
 */
package com.quaralia.frame.service;

import com.quaralia.frame.core.net.HttpUtil;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.xml.XmlParser;
import com.quaralia.frame.entity.UpdateInfo;
import com.quaralia.frame.helper.UpdateHelper;

public class UpdateCheckTask extends BaseTask {

  @Override
  public Object execute() {
    String url = UpdateHelper.getUpdateConfigUrl();
    String result = HttpUtil.get(url);
    UpdateInfo update = null;
    // A null result from the GET yields null, with no UpdateInfo created.
    if (result != null) {
      update = new UpdateInfo();
      update.version = XmlParser.getNodeValue(result, "version");
      update.updateTitle = XmlParser.getNodeValue(result, "updatetitle");
      update.confirmTitle = XmlParser.getNodeValue(result, "confirmtitle");
      update.updateTime = XmlParser.getNodeValue(result, "updatetime");
      // must is kept as text, and callers interpret it.
      update.must = XmlParser.getNodeValue(result, "must");
      update.updateUrl = XmlParser.getNodeValue(result, "updateurl");
      update.updateInfo = XmlParser.getNodeValue(result, "updateinfo");
      // An empty version discards the whole object, so callers see the same null as for a failed
      // fetch.
      if(update.version.equals("")){update = null;}
    }
    return update;
  }
}
