/*
 * Serializes any object to a JSON string with a fresh default Gson.
 */
package com.example.houseworkhelper.util;

import com.google.gson.Gson;

public class Common {
	public static String tojson(Object obj) {
		return new Gson().toJson(obj);
	}
}
