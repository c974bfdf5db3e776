/*
 * Builds a Properties map describing an article: the zone ID, one numbered entry per channel
 * starting at channel1, and the article's type name, title, type and URL. Null strings become
 * empty strings before they are stored, and any exception raised while building the map is caught
 * and printed.
 */
package com.tencent.qt.sns.activity.info.ex.framework.util;

import java.util.List;
import java.util.Properties;

public class StatsReporter {

	private static String valueOrDefault(String value, String def) {
	    return value != null ? value : def;
	}
	
	/**
	 * Properties is a Hashtable and throws NullPointerException on a null value, so every string
	 * passes through here first.
	 */
	private static String valueOrEmpty(String value) {
	    return valueOrDefault(value, "");
	}

	/**
	 * @param zoneId
	 *            分区ID
	 * @param channels
	 *            频道结构
	 * @param title
	 *            文章标题
	 * @param type
	 *            文章类型
	 * @param url 
	 * 				文章链接
	 * @param typeName
	 *            文章类型名称
	 */
	public static void report(int zoneId, List<String> channels, String title, String type, String url, String typeName) {
		try {
			Properties properties = new Properties();
			properties.setProperty("zoneId", String.format("%s", zoneId));

			if (channels != null) {
				for (int i = 0; i < channels.size(); i += 1) {
					properties.setProperty(String.format("channel%s", i + 1), valueOrEmpty(channels.get(i)));
				}
			}

			properties.setProperty("typeName", valueOrEmpty(typeName));
			properties.setProperty("title", valueOrEmpty(title));
			properties.setProperty("type", valueOrEmpty(type));
			properties.setProperty("url", valueOrEmpty(url));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
