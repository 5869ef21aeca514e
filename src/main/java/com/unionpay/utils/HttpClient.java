package com.unionpay.utils;

import com.unionpay.constant.Constant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpClient {

	/**
	 * 表单提交（application/x-www-form-urlencoded）
	 */
	public static String post(String url, Map<String, String> params, String charset)
			throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return execute(url, new UrlEncodedFormEntity(pairs, charset), charset);
	}

	/**
	 * 文件上传（multipart/form-data），文件参数名为imgContent
	 */
	public static String uploadFile(String url, Map<String, String> params, String charset,
			File file) throws IOException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		ContentType textType = ContentType.create("text/plain", charset);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addTextBody(entry.getKey(), entry.getValue(), textType);
		}
		builder.addBinaryBody(Constant.IMG_CONTENT, file);
		return execute(url, builder.build(), charset);
	}

	private static String execute(String url, HttpEntity entity, String charset) throws IOException {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(entity);
		CloseableHttpClient client = HttpClients.createDefault();
		try {
			CloseableHttpResponse response = client.execute(httpPost);
			return EntityUtils.toString(response.getEntity(), charset);
		} finally {
			client.close();
		}
	}
}
