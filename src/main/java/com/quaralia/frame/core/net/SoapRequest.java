/*
 * Collects parameters as child elements, then wraps them in an element named after method in
 * namespace and posts the envelope. The reply is parsed with namespaces on and searched for the
 * result element.
 */
package com.quaralia.frame.core.net;

import android.text.TextUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A SOAP 1.1 call: invoke() posts the envelope and returns the text of the method's result
 * element (xxxResult, or Axis2's return), or null when the call fails.
 */
public class SoapRequest {
	private final String url;
	private final String method;
	private final String namespace;
	/**
	 * Parameters pile up in call order and are not cleared, so a second invoke resends them all.
	 */
	private final StringBuilder parameters = new StringBuilder();

	public SoapRequest(String url, String method, String namespace) {
		this.url = url;
		this.method = method;
		this.namespace = namespace;
	}

	public void addParameter(String name, String value) {
		parameters.append('<').append(name).append('>')
				.append(value == null ? "" : TextUtils.htmlEncode(value))
				.append("</").append(name).append('>');
	}

	public String invoke() {
		try {
			String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<m:" + method + " xmlns:m=\"" + namespace + "\">" + parameters + "</m:" + method + ">"
					+ "</soap:Body></soap:Envelope>";
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// Example: namespace urn:x/ and method Login give SOAPAction "urn:x/Login", so
			// namespace must end with whatever separator the service expects.
			conn.setRequestProperty("SOAPAction", "\"" + namespace + method + "\"");
			OutputStream out = conn.getOutputStream();
			out.write(envelope.getBytes("UTF-8"));
			// The body must be fully written and closed before getResponseCode, which sends it and
			// waits for the reply.
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(
					new ByteArrayInputStream(HttpUtil.read(conn.getInputStream()).getBytes("UTF-8")));
			// "*" matches any namespace, so the element is found whatever prefix the server gives
			// it.
			NodeList results = doc.getElementsByTagNameNS("*", method + "Result");
			if (results.getLength() == 0) {
				results = doc.getElementsByTagNameNS("*", "return");
			}
			// A reply with neither element returns null, the same as a failed call.
			return results.getLength() == 0 ? null : ((Element) results.item(0)).getTextContent();
		} catch (Exception e) {
			return null;
		}
	}
}
