package com.quaralia.WMH.action;

/**
 * 配置项键名
 *
 */
public class WMHConfig {
    //用户是否已时行了登录操作
    public final static String centerIsLogin = "WMH_KEY_centerIsLogin";

    //用以标记保存用户订阅的全部活动列表
    public final static String select = "WMH_KEY_selectCate";

    //用以标记保存用户未订阅的全部活动列表
    public final static String unselect = "WMH_KEY_unselectCate";

    //新办事项皮肤css
    public static final String newestSkinCss = "MOA_KEY_newestSkinCss";

    //公开信息皮肤css
    public static final String publicMessageSkinCss = "MOA_KEY_publicMessageSkinCss";


    //记住上一次皮肤css
    public static final String LastSkinCss = "MOA_KEY_LastSkinCss";

    //记住上一次首页皮肤css
    public static final String HomeLastSkinCss = "MOA_KEY_HomeLastSkinCss";

    //记住上一次公开信息皮肤css
    public static final String MessageLastSkinCss = "MOA_KEY_MessageLastSkinCss";

    //MQTT开关,1为开，0为关
    public static final String OpenOrCloseMqtt = "MOA_KEY_OpenOrCloseMqtt";

    //正式/测试地址开关，为0时使用配置的地址
    public static final String ZhengCeShi = "MOA_KEY_ZhengCeShi";
}
