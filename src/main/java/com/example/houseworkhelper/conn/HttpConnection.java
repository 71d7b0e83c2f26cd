/*
 * Blocking HTTP helpers that must run off the main thread: httpPost sends two form fields and
 * returns the body, download streams a URL into a file, and both use copy, a shared timeout and
 * disconnect in finally.
 */
package com.example.houseworkhelper.conn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 与服务器通信：以表单 POST 发送 method 与 content(json)，返回应答正文；任何失败返回 null
 */
public class HttpConnection {
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	public static String httpPost(String url, String method, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Both values are URL-encoded so '&' or '=' inside the JSON cannot split the form; for
			// example method "a&b" is sent as "a%26b".
			String body = "method=" + URLEncoder.encode(method, "UTF-8") + "&content="
					+ URLEncoder.encode(json, "UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Only 200 counts; any other status, including other 2xx codes, gives null without
			// reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			copy(conn.getInputStream(), buf);
			// Decodes the whole body as UTF-8 whatever charset the server declares.
			return buf.toString("UTF-8");
		} catch (Exception e) {
			// Any exception, including a null url, method or json, becomes a null result.
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 下载 url 到文件，成功返回 true
	 */
	public static boolean download(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			// copy closes the FileOutputStream once the input ends.
			copy(conn.getInputStream(), new FileOutputStream(file));
			return true;
		} catch (Exception e) {
			// Tries to remove a partly written file; a non-200 reply returns earlier and leaves
			// any existing file untouched.
			file.delete();
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Closes both streams after reaching end of input; an exception skips the closes and
	 * propagates to the caller.
	 */
	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1)
			out.write(b, 0, n);
		in.close();
		out.close();
	}
}
