/*
 * Parses a JSON string into an instance of the class given to the constructor, using a new Gson
 * and a lenient reader on each call.
 */
package com.tencent.qt.apm.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;

public class GsonParser {

	private transient Type type;

	public GsonParser(Class<?> type) {
		this.type = type;
	}

	public Object fromJson(String jsonData) throws Exception {
		Object modelObj = null;
		// Null or empty input skips parsing and returns null.
		if (!TextUtils.isEmpty(jsonData)) {
			JsonReader jsonReader = null;
			try {
				Gson gson = this.createGson();
				StringReader stringReader = new StringReader(jsonData);
				jsonReader = new JsonReader(stringReader);
				/**
				 * 该方法使gson宽松解析
				 */
				jsonReader.setLenient(true);
				// Malformed JSON throws from Gson; the exception reaches the caller after the
				// finally block closes the reader.
				modelObj = gson.fromJson(jsonReader, type);
			} finally {
				if (jsonReader != null) {
					try {
						jsonReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return modelObj;
	}


	
	private Gson createGson() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		// serializeNulls changes only how JSON is written; parsing here is unaffected.
		gsonBuilder.serializeNulls();
		return gsonBuilder.create();
	}
}
