/*
 * Turns parsed Gson responses into model lists and builds page addresses for web views.
 * getCommonSearch reads the list under result.records. getListDataFromJson reads the list under
 * custom.<fieldName>, using Gson with a type built at runtime by type(), or JsonUtil when a split
 * string is given. The three html methods each check the ZhengCeShi preference: "0" picks a host
 * stored in preferences, and any other value picks a fixed address. The parsers return an empty
 * list when the field is not a JSON array.
 */
package com.quaralia.WMH.action;

import com.quaralia.WMH.constant.DefaultConfig;
import com.quaralia.WMH.model.CommonSearchModel;
import com.quaralia.frame.core.config.prefs.PreferenceStore;
import com.quaralia.frame.core.utils.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 操作类
 *
 */
public class CommonAction {

    private static CommonAction action = null;

    private CommonAction() {
    }

    public static CommonAction getInstance() {
        if (action == null) {
            return new CommonAction();
        }
        return action;
    }

    /**
     * 解析搜索结果列表
     *
     * @param object
     */
    public static List<CommonSearchModel> getCommonSearch(Object object) {

        List<CommonSearchModel> mList = new ArrayList<CommonSearchModel>();
        // The argument must be a Gson JsonObject that has a "result" object holding a "records"
        // member. Nothing here catches a failure, so a missing part ends in an exception at the
        // caller.
        JsonObject jsonObject = (JsonObject) object;

        JsonObject baseinfoJsonObject = jsonObject.getAsJsonObject("result");
        Object o = baseinfoJsonObject.get("records");

        // The exact class is compared, so a JSON null (JsonNull) or a records object falls to the
        // else branch and yields the empty list.
        if (JsonArray.class == o.getClass()) {
            JsonArray jm = baseinfoJsonObject.getAsJsonArray("records");

            Gson gson = new Gson();

            // 把json数组转换为List列表集合
            mList = gson.fromJson(jm, new TypeToken<List<CommonSearchModel>>() {
            }.getType());
            return mList;
        } else {
            return mList;
        }

    }

    /**
     * 解析JSON数组到列表数据
     *
     * @param object
     * @param cls
     * @param fieldName
     * @param split
     * @return 列表数据
     */
    public static List getListDataFromJson(Object object, Class cls, String fieldName, String split) {
        // The list starts empty and is only replaced on success, so a non-array field or any
        // failure returns an empty list.
        List list = new ArrayList();
        // Any exception, such as a missing "custom" object, a wrong argument type or a null split,
        // is printed and swallowed.
        try {
            JsonObject jsonObject = (JsonObject) object;
            //解析自定义字段的内容
            JsonObject customJsonObject = jsonObject.getAsJsonObject("custom");
            Object o = customJsonObject.get(fieldName);
            // A missing field gives null and a non-array gives another element type, so both leave
            // the list empty.
            if (o instanceof JsonArray) {

                JsonArray arr = customJsonObject.getAsJsonArray(fieldName);
                if (split.equals("")) {

                    Gson gson = new Gson();

                    // 把json数组转换为List列表集合
                    ParameterizedType type = type(List.class, cls);
                    // The element type comes from cls at runtime. For example, cls =
                    // CommonSearchModel.class makes Gson read the array as
                    // List<CommonSearchModel>.
                    list = gson.fromJson(arr, type);
                } else {
                    // A non-empty split hands the array, the class and the split string to
                    // JsonUtil.parseList.
                    list = JsonUtil.parseList(arr, cls, split);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Java cannot write List<cls> when cls is a variable, so this builds the ParameterizedType by
     * hand. The raw type is raw, the arguments are args, and the owner is null because List is a
     * top-level type.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    public String getCommHtml(String url) {

        // Only the exact value "0" selects the crossIP host from preferences. Any other value,
        // including an empty one, selects the fixed test page base.
        if (PreferenceStore.getValue(WMHConfig.ZhengCeShi).equals("0")) {
            return PreferenceStore.getValue(DefaultConfig.crossIP) + url;
        } else {
            return "http://apptest.example/pages/" + url;
        }

    }

    public String getHomeHtml(String url) {

        // The "0" case matches getCommHtml. Otherwise the address is based on
        // DefaultConfig.localPlatformAddress rather than the test base.
        if (PreferenceStore.getValue(WMHConfig.ZhengCeShi).equals("0")) {
            return PreferenceStore.getValue(DefaultConfig.crossIP) + url;
        } else {
            return DefaultConfig.localPlatformAddress + url;
        }

    }

    /**
     * 获取信息公开路径
     */
    public String getMessageHtml(String cateName, String url) {

        // This uses the localIP key, not crossIP; outside "0", cateName must be non-null.
        if (PreferenceStore.getValue(WMHConfig.ZhengCeShi).equals("0")) {
            return PreferenceStore.getValue(DefaultConfig.localIP) + url;
        } else {
            // When the switch is not "0", the category name decides the base: exactly "信息公开" uses
            // the test page base, and any other name uses localPlatformAddress.
            if (cateName.equals("信息公开")) {
                return "http://apptest.example/pages/" + url;
            } else {
                return DefaultConfig.localPlatformAddress + url;
            }

        }

    }
}
