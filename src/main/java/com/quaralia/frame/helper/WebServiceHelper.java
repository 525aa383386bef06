/*
 * Gathers web service settings and small helpers for calls and images: the endpoint and namespace,
 * an encrypted service key, XML wrapping of request content, reading the ReturnInfo block of a
 * response, and Universal Image Loader display options.
 */
package com.quaralia.frame.helper;

import android.graphics.Bitmap;

import com.quaralia.frame.core.crypto.CryptoUtil;
import com.quaralia.frame.core.xml.XmlParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class WebServiceHelper {
	public static String getWebServiceUrl() {
		return "http://oa.example/OAWebservice8V2/OAWebService.asmx";
	}

	public static String getNamespace() {
		return "http://tempuri.org/";
	}

	public static String getServiceKey() {
		String pwd = "YOUR_SERVICE_PASSWORD";
		// The key is encrypted again on every call rather than cached.
		String serviceKey = CryptoUtil.encrypt(pwd, "YOUR_SERVICE_KEY");
		return serviceKey;

	}

	public static String wrapParent(String content) {
		return "<Parent>" + content + "</Parent>";
	}

	/**
	 * Status "true" maps to 1, and "false" to -2 with the Description as message, compared
	 * case-insensitively; an empty ReturnInfo or any other Status leaves the defaults of a new
	 * WebServiceResult.
	 */
	public static WebServiceResult parseReturnInfo(String xmlStr) {
		WebServiceResult wsr = new WebServiceResult();
		String returnInfo = XmlParser.getNodeValue(xmlStr, "ReturnInfo");
		if (returnInfo.length() > 0) {
			String resultStatus = XmlParser.getNodeValue(returnInfo, "Status");
			if (resultStatus.toLowerCase().equals("true")) {// 调用成功
				wsr.status = 1;
			} else if (resultStatus.toLowerCase().equals("false")) {// 调用失败
				String description = XmlParser.getNodeValue(returnInfo,
						"Description");
				wsr.status = -2;
				wsr.message = description;
			} 
		}
		return wsr;
	} 
	
	public static DisplayImageOptions buildImageOptions(int loadingImageId,
			int failureImageId, boolean cacheInMemory, boolean cacheOnDisk) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingImageId)
				.showImageForEmptyUri(failureImageId)
				.showImageOnFail(failureImageId)
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
	public static DisplayImageOptions buildDisplayOptions(int loadingImageId) {
		// Uses the loading image for empty URIs and failures too, caching in memory but not on
		// disk.
		return buildImageOptions(loadingImageId, loadingImageId, true, false);	
	}

}
