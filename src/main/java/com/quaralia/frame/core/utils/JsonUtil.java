/*
 * Every array element must be an object. Its member named key is converted to cls by Gson, and a
 * missing member adds null to the list.
 */
package com.quaralia.frame.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class JsonUtil {

	/** 数组中每个元素key节点下的对象转换为cls */
	public static <T> ArrayList<T> parseList(JsonArray array, Class<T> cls, String key) {
		ArrayList<T> list = new ArrayList<T>();
		Gson gson = new Gson();
		for (JsonElement element : array) {
			list.add(gson.fromJson(element.getAsJsonObject().get(key), cls));
		}
		return list;
	}
}
