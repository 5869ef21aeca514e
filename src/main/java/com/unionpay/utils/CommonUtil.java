/*
 * Helpers that build a signed request map. dealWithParam checks the header fields with checkParam,
 * then AES-encrypts the encryptedInfo object inside bizContent with encryptParam. jsonToHashMap
 * then flattens everything to strings, with bizContent as sorted JSON, and getSignature adds an
 * RSA or RSA2 signature to that same map. The class also offers blank-string checks, URL
 * classification against Constant lists, classpath property lookup and conversion of an image file
 * to an encoded string.
 */
package com.unionpay.utils;

import com.alibaba.fastjson.JSON;
import com.unionpay.constant.Constant;
import com.unionpay.exception.ApiException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.imageio.stream.FileImageInputStream;

import net.sf.json.JSONObject;

import org.apache.log4j.Logger;
import org.springframework.core.io.ClassPathResource;

public class CommonUtil {

	protected static Logger logger = Logger.getLogger(CommonUtil.class);

	/**
	 * Treats null, "" and whitespace-only text as empty. For example, " \t" gives true and " a"
	 * gives false.
	 */
	public static boolean isEmpty(String value) {
		int strLen;
		if (value == null || (strLen = value.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(value.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gives false for a null or empty argument array. Otherwise it gives true only if no value is
	 * blank. The &= does not short-circuit, so every value is still checked.
	 */
	public static boolean areNotEmpty(String ... values) {
		boolean result = true;
		if (values == null || values.length == 0) {
			result = false;
		} else {
			for (String value : values) {
				result &= !isEmpty(value);
			}
		}
		return result;
	}

	/**
	 * Loads /appCfg/fileName from the classpath as a file path. A key that is not present gives
	 * null, while any exception is printed and gives "".
	 */
	public static String getPropertyByKey(String fileName, String key) {
		try {
			Properties pps = new Properties();
			ClassPathResource resource = new ClassPathResource("/appCfg/" +
					fileName);
			// Only the encoded space "%20" is decoded; other URL escapes in the path stay as they are.
			String ppsPath = resource.getURL().getPath().replace("%20", " ");
			try (InputStream in = new BufferedInputStream(
					new FileInputStream(ppsPath))) {
				pps.load(in);
			}
			return pps.getProperty(key);

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Puts sep only between items, so ["a","b","c"] with "," gives "a,b,c" and an empty list gives
	 * "".
	 */
	public static String join(List<String> strList, String sep) {
		boolean isFirst = true;
		String joinStr = "";
		for (String str : strList) {
			if (isFirst) {
				joinStr = joinStr + str;
				isFirst = false;
			} else {
				joinStr = joinStr + sep + str;
			}
		}
		return joinStr;
	}

	/**
	 * Copies the entries into a TreeMap so that iteration and serialisation follow key order. A
	 * null map gives null, and a null value throws NullPointerException at toString.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> sortMap(Map<String, String> params) {

		if (params == null) {
			return null;
		}
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		TreeMap<String, String> resultMap = new TreeMap<String, String>();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = params.get(key).toString();
			resultMap.put(key, value);
		}
		return resultMap;

	}

	/**
	 * Throws ApiException with CODE_ARGUMENT_MISS and the field name when the value is null or a
	 * String that is blank after trim. Any other non-null object passes.
	 */
	public static void checkNotEmpty(Object value, String fieldName)
			throws ApiException {
		if (value == null) {
			throw new ApiException(Constant.CODE_ARGUMENT_MISS, "client-error:" + "Missing Required Arguments" + ":" + fieldName);
		} else if (value instanceof String) {
			if (((String) value).trim().length() == 0) {
				throw new ApiException(Constant.CODE_ARGUMENT_MISS, "client-error:" + "Missing Required Arguments" + ":" + fieldName);
			}
		}
	}

	/**
	 * json对象转为map
	 */
	public static HashMap<String, String> jsonToHashMap(Object object) {
		logger.info("参数格式转换 开始...");
		// Top-level values are stored as strings. bizContent, matched ignoring case, is flattened
		// one level and written back as fastjson text in key order, so {b:2,a:1} becomes
		// {"a":"1","b":"2"}.
		HashMap<String, String> data = new HashMap<String, String>();
		JSONObject jsonObject = JSONObject.fromObject(object);
		for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
			String key = String.valueOf(it.next());
			if (!key.equalsIgnoreCase("bizContent")) {
				String value = jsonObject.get(key).toString();
				data.put(key, value);
			} else {
				HashMap<String, String> bizMap = new HashMap<String, String>();
				JSONObject bizObject = JSONObject.fromObject(jsonObject.get(key));
				for (Iterator bizIt = bizObject.keys(); bizIt.hasNext(); ) {
					String bizKey = String.valueOf(bizIt.next());
					String values = bizObject.get(bizKey).toString();
					bizMap.put(bizKey, values);
				}
				data.put(key, JSON.toJSONString(CommonUtil.sortMap(bizMap)));
			}
		}
		return data;
	}

	/**
	 * The segment kept includes the last slash, so ".../api/upload" becomes "/upload". It is
	 * looked up in NORMAL_URL_LIST first, then in IMAGE_URL_LIST. A blank url returns
	 * "urlNotFound" without throwing, while an unmatched segment throws.
	 */
	public static String checkUrl(Map<String, Object> paramMap,
			String url) throws Exception {
		logger.info("url 验证 开始...");
		String checkResult = "urlNotFound";
		if (!CommonUtil.isEmpty(url)) {
			String servicePath = url.substring(url.lastIndexOf("/" )).trim();
			if (CommonUtil.isEmpty(servicePath)) {
				logger.error("url 格式错误...");
			}
			logger.info("invoked service :" + servicePath);
			if (Constant.NORMAL_URL_LIST.contains(servicePath)) {
				checkResult = "normalUrl";
			} else if (Constant.IMAGE_URL_LIST.contains(servicePath)) {
				checkResult = "imageUrl";
			} else {
				throw new Exception("error:urlNotFound");
			}
		}
		return checkResult;
	}

	/**
	 * The order is fixed: validation comes first, and encryption comes before signing so that the
	 * signature covers the ciphertext. The returned map is the one getSignature adds "signature"
	 * to.
	 */
	public static Map<String, String> dealWithParam(Map<String, Object> paramMap,
			String rsaKey, String aesKey) throws ApiException
					 {
		logger.info("参数处理 开始...");
		//校验必填参数（bizContent以外的必填参数）（必填参数不为null 并且 格式正确）
		JSONObject param = JSONObject.fromObject(paramMap);
		checkParam(param);
		//aes加密
		JSONObject encryptObj = encryptParam(param, aesKey);
		//非文件参数转为HashMap并排序
		Map<String, String> sortMap = jsonToHashMap(encryptObj);
		//生成签名
		getSignature(sortMap, rsaKey);
		return sortMap;
	}

	/**
	 * Stops at the first failing field. version must equal Constant.VERSION_TYPE, encoding must be
	 * UTF-8, and signMethod must be RSA or RSA2, with both compared ignoring case. expandcode,
	 * requestId and bizContent only need to be present and not blank.
	 */
	protected static void checkParam(JSONObject param) throws ApiException
			 {
		logger.info("校验参数 开始...");
		//version 1.0（必填）
		Object versionObj = param.get("version");
		CommonUtil.checkNotEmpty(versionObj, "version");
		String version = versionObj.toString();
		if (!Constant.VERSION_TYPE.equals(version)) {
			throw new ApiException(Constant.CODE_INVALID_ARGUMENT, Constant.CODE_MAP.get(Constant.CODE_INVALID_ARGUMENT) + ":" + "version");
		}
		//编码格式 UTF-8（必填）
		Object encodingObj = param.get("encoding");
		CommonUtil.checkNotEmpty(encodingObj, "encoding");
		String encoding = encodingObj.toString();
		if (!"UTF-8".equalsIgnoreCase(encoding)) {
			throw new ApiException(Constant.CODE_INVALID_ARGUMENT, Constant.CODE_MAP.get(Constant.CODE_INVALID_ARGUMENT) + ":" + "encoding");
		}
		//签名方式，可以是 RSA 或 RSA2（必填）
		Object signMethodObj = param.get("signMethod");
		CommonUtil.checkNotEmpty(signMethodObj, "signMethod");
		String signMethod = signMethodObj.toString();
		if (!"RSA".equalsIgnoreCase(signMethod) && !"RSA2".equalsIgnoreCase(signMethod)) {
			throw new ApiException(Constant.CODE_INVALID_ARGUMENT, Constant.CODE_MAP.get(Constant.CODE_INVALID_ARGUMENT) + ":" + "signMethod");
		}
		//企业扩展码（必填）
		Object expandcodeObj = param.get("expandcode");
		CommonUtil.checkNotEmpty(expandcodeObj, "expandcode");
		//请求Id（必填）
		Object requestIdObj = param.get("requestId");
		CommonUtil.checkNotEmpty(requestIdObj, "requestId");
		//业务参数（必填）
		Object bizContentObj = param.get("bizContent");
		CommonUtil.checkNotEmpty(bizContentObj, "bizContent");
	}

	/**
	 * Signs only bizContent and the five header fields; any other key in sortMap is left out. The
	 * signature is written into sortMap under "signature".
	 */
	protected static void getSignature(Map<String, String> sortMap, String rsaKey) throws ApiException {
		logger.info("开始生成签名...");
		Map<String, String> requestMap = new HashMap<String, String>();
		//除signature以外的所有非文件参数
		String bizContent = sortMap.get("bizContent");
		// Every backslash is stripped before bizContent is parsed again. The signed text is
		// therefore rebuilt from the re-parsed, re-sorted map, not taken from the string that is
		// sent.
		if (bizContent.contains("\\")) {
			bizContent = bizContent.replaceAll("\\\\", "");
		}
		Map<String, String> bizMap = jsonToHashMap(bizContent);
		bizContent = JSON.toJSONString(CommonUtil.sortMap(bizMap));
		requestMap.put("bizContent", bizContent);
		requestMap.put("version", sortMap.get("version"));
		requestMap.put("encoding", sortMap.get("encoding"));
		requestMap.put("signMethod", sortMap.get("signMethod"));
		requestMap.put("expandcode", sortMap.get("expandcode"));
		requestMap.put("requestId", sortMap.get("requestId"));

		String rslt = null;
		//rsa生成签名
		// Any method other than RSA, in practice RSA2 after checkParam, uses rsa256Sign.
		if ("RSA".equalsIgnoreCase(sortMap.get("signMethod"))) {
			rslt = ApiSignatureUtil.rsaSign(requestMap, rsaKey, "UTF-8");
		} else {
			rslt = ApiSignatureUtil.rsa256Sign(requestMap, rsaKey, "UTF-8");
		}
		sortMap.put("signature", rslt);
		logger.info("生成的签名：" + rslt);
	}

	/**
	 * Non-bizContent values are copied as strings. bizContent is parsed, and if it holds a
	 * non-empty encryptedInfo object, that object is replaced by its AES ciphertext string.
	 * bizContent is then stored as sorted JSON text. Without encryptedInfo, enc stays empty and
	 * nothing is encrypted.
	 */
	@SuppressWarnings("unchecked")
	protected static JSONObject encryptParam(JSONObject jsonParam, String aesKey) throws ApiException
			 {
		logger.info("敏感信息加密 开始...");
		JSONObject obj = new JSONObject();
		JSONObject biz = new JSONObject();
		JSONObject enc = new JSONObject();
		for (Iterator itParam = jsonParam.keys(); itParam.hasNext(); ) {
			String key = String.valueOf(itParam.next());
			if (key.equalsIgnoreCase("bizContent")) {
				biz = JSONObject.fromObject(jsonParam.get(key).toString());
			} else {
				String value = jsonParam.get(key).toString();
				obj.put(key, value);
			}
		}

		for (Iterator itBiz = biz.keys(); itBiz.hasNext(); ) {
			String key = String.valueOf(itBiz.next());
			if (key.equalsIgnoreCase("encryptedInfo")) {
				enc = JSONObject.fromObject(biz.get(key).toString());
			} else {
				String value = biz.get(key).toString();
				biz.put(key, value);
			}
		}
		//aes加密――enc
		if (enc != null) {
			if (!enc.isEmpty()) {
				String encryptedInfo = new String(ApiEncryptUtil.encryptContent(enc.toString(), "AES", aesKey , "UTF-8"));
				biz.put("encryptedInfo", encryptedInfo);
				logger.info("加密信息：" + encryptedInfo);
			}
		}
		obj.put("bizContent", JSON.toJSONString(CommonUtil.sortMap(biz)));
		return obj;

	}

	private static void aesEncrypt(Object biz, Object enc, String aesKey) throws ApiException
			 {
		CommonUtil.checkNotEmpty(enc, "encryptedInfo");
		JSONObject aesEnc = null;
		JSONObject jsonBiz = JSONObject.fromObject(biz);
		for (Iterator it = jsonBiz.keys(); it.hasNext(); ) {
			String key = String.valueOf(it.next());
			if (key.equalsIgnoreCase("encryptedInfo")) {
				aesEnc = JSONObject.fromObject(jsonBiz.get(key).toString());
			}
		}
		//aes加密――enc
		if (!aesEnc.isEmpty()) {
			String encryptedInfo = new String(ApiEncryptUtil.encryptContent(aesEnc.toString(), "AES", aesKey, "UTF-8"));
			jsonBiz.put("encryptedInfo", encryptedInfo);
			logger.info("加密信息：" + encryptedInfo);
		}
	}

	/**
	 * Returns "" if reading or encoding throws, after printing the stack trace.
	 */
	public static String getImageStr(String imgFile) {
		// 将图片文件转化为字节数组并编码为字符串

		String imgStr = "";
		try {
			byte[] byts = image2byte(imgFile);
			imgStr = ApiEncryptUtil.encode(byts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgStr;
	}
	
	/**
	 * Reads 1024-byte chunks until read returns -1. If the file cannot be opened or read, the
	 * error is printed and null is returned.
	 */
	private static byte[] image2byte(String path) {
	    byte[] data = null;
	    try (FileImageInputStream input = new FileImageInputStream(new File(path))) {
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
	        byte[] buf = new byte[1024];
	        int numBytesRead = 0;
	        while ((numBytesRead = input.read(buf)) != -1) {
	            output.write(buf, 0, numBytesRead);
	        }
	        data = output.toByteArray();
	        output.close();
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return data;
	}

}
