/*
 * Builds a fake menu reply as JSON text, with the code fields and an InfoList where every entry
 * uses the same icon and download url. It then parses the text with Gson into a JsonObject.
 */
package com.quaralia.frame.service;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.helper.UpdateHelper;
import com.quaralia.mobileoa.action.MOAHttpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MockMenuTask extends BaseTask {

  public int itemCount;
  public String label;
  public int mockMode;

  @Override
  public Object execute() {

    String icon = MOAHttpUtil.getIconUrl();
    String url = UpdateHelper.getApkDownloadUrl();

    String json = "";
    String first = "";
    String middle = "";
    String last = "";

    // The trailing comma after the first entry lets the middle entries follow directly. The last
    // part closes the list and both objects.
    first += "{\"BusinessInfo\":{\"Code\":\"1\",\"Description\":\"\"},\"ReturnInfo\":{\"Code\":\"1\",\"Description\":\"\"},\"UserArea\":{" +
        "\"InfoList\":" +
        "[" +
        "{" +
        "\"Info\":{\"name\":\"测试first\",\"icon\":\"" + icon + "\",\"url\":\"" + url + "\"}" +
        "}," +
        "";
    middle += "{\"Info\":{\"name\":\"测试middle\",\"icon\":\"" + icon + "\",\"url\":\"" + url + "\"}" +
        "},";
    last += "{\"Info\":{\"name\":\"测试last\",\"icon\":\"" + icon + "\",\"url\":\"" + url + "\"}" +
        "}" +
        "]}}";

    // Mode 1 adds itemCount minus 3 entries, so the list holds itemCount in total. For example,
    // itemCount 5 adds "测试0" and "测试1", giving 5 entries. With itemCount at 3 or below, or any
    // other mode, there are 3 entries.
    if (mockMode == 1) {
      for (int i = 0; i < itemCount - 3; i++) {
        middle += "{\"Info\":{\"name\":\"测试" + i + "\",\"icon\":\"" + icon + "\",\"url\":\"" + url + "\"}" +
            "},";
      }
    }

    json = first + middle + last;

    JsonParser parser = new JsonParser();

    // icon and url are inserted without escaping, so a quote or backslash in either breaks the
    // JSON parse.
    JsonObject jo = parser.parse(json).getAsJsonObject();

    return jo;
  }
}
