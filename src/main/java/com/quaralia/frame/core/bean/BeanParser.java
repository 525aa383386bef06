/*
 * Turns an XML string into beans by reflection. Each element child of the root becomes a new cls
 * instance, which needs a public no-argument constructor. Any error is printed and the beans built
 * so far are returned, so the list may be partial or empty but never null.
 */
package com.quaralia.frame.core.bean;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class BeanParser {

	/**
	 * Each child element of the root is one bean; its child elements fill the String fields of
	 * the same name, ignoring case.
	 */
	public static <T> List<T> parseList(String xml, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			for (Node item = root.getFirstChild(); item != null; item = item.getNextSibling()) {
				if (item.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				T bean = cls.newInstance();
				NodeList props = item.getChildNodes();
				for (int i = 0; i < props.getLength(); i++) {
					Node prop = props.item(i);
					// Example: <item><CateName>A</CateName><x>1</x></item> sets cateName on a
					// CateModel and skips x, which matches no String field.
					for (Field field : cls.getFields()) {
						if (prop.getNodeType() == Node.ELEMENT_NODE && field.getType() == String.class
								&& field.getName().equalsIgnoreCase(prop.getNodeName())) {
							field.set(bean, prop.getTextContent());
						}
					}
				}
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
