/*
 * Reads the first element named tag with a regular expression instead of an XML parser, giving the
 * raw inner text or the inner text with entities decoded.
 */
package com.quaralia.frame.core.xml;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmlParser {

	/** 第一个tag节点的文本（或其内部XML）；不存在或xml为null时返回"" */
	public static String getNodeValue(String xml, String tag) {
		String inner = getNodeXml(xml, tag);
		if (inner.contains("<")) {
			return inner;
		}
		// &amp; is replaced last, so text such as &amp;lt; becomes &lt; instead of <.
		return inner.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");
	}

	/** 第一个tag节点的内部XML，原样返回 */
	public static String getNodeXml(String xml, String tag) {
		if (xml == null) {
			return "";
		}
		// A lazy match with DOTALL takes the body up to the nearest closing tag, across lines;
		// example: <a x="1">b</a> with tag a gives b.
		Matcher m = Pattern.compile("<" + Pattern.quote(tag) + "(\\s[^>]*)?>(.*?)</" + Pattern.quote(tag) + ">",
				Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(2) : "";
	}
}
