/*
 * Sends name/value pairs to a URL as a UTF-8 form and parses the whole response body as one JSON
 * object. The form string is built first. It is then written into the body for POST, or appended
 * after '?' for any other method. The response is read line by line from the same connection.
 */
package com.sysalio.lib.activity.exception;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class JSONParser {

	/**
	 * Envia els paràmetres codificats com a formulari (al cos per POST, a la consulta per GET) i
	 * retorna la resposta com a JSONObject.
	 */
	public static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException, JSONException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair param : params) {
			// The separator goes only between pairs, so [a=1, b=2] becomes a=1&b=2 and an empty
			// list gives an empty form.
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}

		HttpURLConnection con;
		if (method.equals("POST")) {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
		} else {
			// With no parameters the URL ends in a bare '?'.
			con = (HttpURLConnection) new URL(url + "?" + form).openConnection();
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
		StringBuilder json = new StringBuilder();
		String line;
		while ((line = in.readLine()) != null) {
			json.append(line).append('\n');
		}
		in.close();
		return new JSONObject(json.toString());
	}
}
