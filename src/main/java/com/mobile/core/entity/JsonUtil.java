/*
 * Copies data between JSON text and plain beans by reflection over public methods. toBean matches
 * each JSON key to a one-argument setter, ignoring case, and converts the value by the parameter
 * type. toJson calls every public no-argument get or is method. Errors are printed and swallowed,
 * so bad input yields a partly filled bean or partial JSON instead of an exception.
 */
package com.mobile.core.entity;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 用json的键对应bean的set方法（不分大小写）填充bean
	 */
	public static void toBean(String json, Object bean) {
		try {
			JSONObject obj = new JSONObject(json);
			for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
				String key = keys.next();
				for (Method m : bean.getClass().getMethods()) {
					// Key "indexId" matches setIndexId or setINDEXID; a key with no matching
					// setter is skipped.
					if (m.getName().equalsIgnoreCase("set" + key) && m.getParameterTypes().length == 1) {
						Class<?> t = m.getParameterTypes()[0];
						// String and any other class receive getString; a value that can't be
						// converted throws and ends the loop, so the remaining keys stay unset.
						m.invoke(bean, t == int.class || t == Integer.class ? obj.getInt(key)
								: t == long.class || t == Long.class ? obj.getLong(key)
								: t == double.class || t == Double.class ? obj.getDouble(key)
								: t == boolean.class || t == Boolean.class ? obj.getBoolean(key)
								: obj.getString(key));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * bean的get/is方法转为json，键为去掉前缀的方法名
	 */
	public static String toJson(Object bean) {
		JSONObject obj = new JSONObject();
		try {
			for (Method m : bean.getClass().getMethods()) {
				String name = m.getName();
				// "getName" gives key "Name" and "isOpen" gives "Open"; toBean's case-insensitive
				// match maps them back to their setters.
				int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
				// getClass is inherited from Object and would otherwise put the class itself into
				// the JSON.
				if (prefix > 0 && m.getParameterTypes().length == 0 && !name.equals("getClass")) {
					obj.put(name.substring(prefix), m.invoke(bean));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
