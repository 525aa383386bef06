/*
 * Gathers the string constants that locate the portal's web pages and name the custom API class.
 * Most page constants are relative paths that callers append to a base. HomeFragment, for example,
 * joins personalCenterHtml to crossPlatformAddress or to a base read from the preference store. A
 * few entries are full addresses. mqttDetailHtml ends in a query parameter, so an info ID can be
 * appended to it.
 */
package com.quaralia.WMH.constant;

/**
 * crossIP and localIP hold preference keys, not addresses; HomeFragment passes crossIP to
 * PreferenceStore.getValue to fetch the stored base. customApiPath is a fully qualified class name
 * passed on as customAPIPath in EJSModel and in activity intents. hpHomeHtml is built from
 * hpCrossPlatformAddress when the class loads.
 */
public class DefaultConfig {

	/**
	 * 解析java文件的名称
	 */
	public static final String customApiPath = "com.quaralia.WMH.action.ExtendClassImpl";

	/**
	 * 外部明文测试地址
	 */
	public static final String crossIP = "MOA_KEY_crossIP";

	/**
	 * 外部密文测试地址
	 */
	public static final String crossPlatformAddress = "http://apptest.example/ejs.m7.portal/pages/";
	/**
	 * 内部密文测试地址
	 */
	public static final String localIP = "MOA_KEY_localIP";
	/**
	 * 内部明文测试地址
	 */
	public static final String localPlatformAddress = "file:///android_asset/wmh.dcloud.epointsourcecode/html/";

	/********************************************
	 * 文件路径
	 ***************************************************/
	// 首页
	public static final String homeHtml = "home/home.html";
	// 注册页面
	public static final String registHtml = "bizlogic_personal_center/register-num.html";
	// 忘记密码界面
	public static final String forgetPasHtml = "bizlogic_personal_center/retrieve-pwd-account.html";
	// 新闻界面
	public static final String xwHtml = "mobile/008002/indexphone.html";
	// 公告界面
	public static final String messageOpenHtml = "bizlogic_information_public/information-public-index.html";
	// 创建公告页面
	public static final String messagePublicHtml = "http://192.168.201.78:90/applyPublicForMicroPortal.html";
	// 互动页面
	public static final String huDongHtml = "bizlogic_interactivehall/interactivehall-index.html";
	// 个人中心页面
	public static final String personalCenterHtml = "bizlogic_personal_center/personal-center.html";
	
	// 夜间模式---最新公告点进去显示的h5页面
	public static final String messagePublicNightHtml = "http://203.0.113.10:90/applyPublicForMicroPortal_h.html";
	// 最新公告页面
	public static final String newestHtml = "bizlogic_information_public/information-public-index-list.html";
	// 服务界面
	public static final String fwHtml = "mobile/008004/indexphone.html";
	// 投诉页面
	public static final String zwHtml = "zw";
	// 活动页面
	public static final String hdHtml = "mobile/008001/indexphone.html";
	// 信息详情
	public static final String mqttDetailHtml = "bizlogic_homepage/info-detail.html?InfoID=";
	// 设置界面
	public static final String settingHtml = "bizlogic_personal_center/setting.html";
	// 搜索界面
	public static final String searchInfoHtml = "bizlogic_homepage/search-info.html";
	
	// 外部发布接口
	public static final String hpCrossPlatformAddress = "https://www.portal.example/";
	// 外部旧首页接口
	public static final String hpHomeHtml = hpCrossPlatformAddress + "mobile/indexPhone.html";




}
