package com.ai.bss.infrastructure.util;

import com.ai.abc.exception.BaseException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Stand-in for the platform's HTTP helper, handing on to Apache HttpClient: a form post with the
 * given headers and charset that returns the response body; a failed call throws BaseException.
 */
public class HttpServiceUtil {

	public static String sendPost(String url, Map<String, String> data, Charset encoding,
			Map<String, String> headers) {
		HttpPost httpPost = new HttpPost(url);
		headers.forEach(httpPost::addHeader);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		data.forEach((name, value) -> params.add(new BasicNameValuePair(name, value)));
		httpPost.setEntity(new UrlEncodedFormEntity(params, encoding));
		try (CloseableHttpClient httpClient = HttpClients.createDefault();
				CloseableHttpResponse response = httpClient.execute(httpPost)) {
			return EntityUtils.toString(response.getEntity(), encoding);
		} catch (IOException e) {
			throw new BaseException(e.getMessage());
		}
	}
}
