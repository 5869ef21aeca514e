/*
 * Sends a parameter map to a remote interface and returns the response body. CommonUtil.checkUrl
 * first classifies the URL. A normal URL has its parameters validated, encrypted and signed by
 * CommonUtil.dealWithParam, and the result is posted. An image URL first has a local file path
 * taken out of bizContent, then the signed fields and that file are uploaded together. Errors are
 * logged, not thrown, so callers get null on any failure.
 */
package com.unionpay.service;

import com.unionpay.exception.ApiException;
import com.unionpay.utils.CommonUtil;
import com.unionpay.utils.HttpClient;

import java.io.File;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class XWService {

	protected static Logger logger = Logger.getLogger(XWService.class);

	/**
	 * Returns null when the URL matches neither list or any step throws. An empty paramMap is only
	 * logged here; it then fails later in parameter validation.
	 */
	public String xwService(Map<String, Object> paramMap, String url, String rsaKey,
			String aesKey) {
		logger.info("接口调用开始...");
		String result = null;
		if (paramMap.isEmpty()) {
			logger.error("paramMap is null...");
		}
		try {
			String type = CommonUtil.checkUrl(paramMap, url);
			if ("normalUrl".equals(type)) {
				result = normalParam(paramMap, url, rsaKey, aesKey);
			} else if ("imageUrl".equals(type)) {
				result = imageParam(paramMap, url, rsaKey, aesKey);
			} else {
				logger.error("error : url未找到匹配的接口");
			}
		} catch (ApiException e) {
			logger.error("error : " + e.getErrMsg());
		} catch (Exception e) {
			logger.error("error : " + e.getMessage());
		}
		return result;
	}

	private static String normalParam(Map<String, Object> paramMap, String url, String rsaKey,
			String aesKey) throws Exception, ApiException {
		Map<String, String> requestMap = CommonUtil.dealWithParam(paramMap, rsaKey, aesKey);
		return HttpClient.post(url, requestMap, "UTF-8");
	}

	/**
	 * dealWithImg must run before dealWithParam, so that the file path is removed from bizContent
	 * before it is encrypted and signed.
	 */
	private static String imageParam(Map<String, Object> paramMap, String url, String rsaKey,
			String aesKey) {
		File fileParam = dealWithImg(paramMap);
		String result = null;
		try {
			Map<String, String> requestMap = CommonUtil.dealWithParam(paramMap, rsaKey, aesKey);
			result = HttpClient.uploadFile(url, requestMap, "UTF-8", fileParam);
		} catch (ApiException e) {
			logger.error("error : " + e.getErrMsg());
		} catch (Exception e) {
			logger.error("error : " + e.getMessage());
		}
		return result;
	}

	/**
	 * Changes paramMap in place. bizContent must be a Map holding imgContent, and it is replaced
	 * by a JSONObject without that key. A missing bizContent or imgContent throws
	 * NullPointerException.
	 */
	protected static File dealWithImg(Map<String, Object> paramMap) {
		logger.info("图片处理...");
		Map<String, Object> map = (Map<String, Object>) paramMap.get("bizContent");
		String path = map.get("imgContent").toString();
		File fileParam = new File(path);
		map.remove("imgContent");
		JSONObject newBiz = JSONObject.fromObject(map);
		paramMap.put("bizContent", newBiz);
		return fileParam;
	}
}
