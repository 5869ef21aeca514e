package com.unionpay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.unionpay.constant.Constant;
import com.unionpay.exception.ApiException;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import net.sf.json.JSONObject;

import org.junit.Test;

public class CommonUtilTest {

	private static JSONObject param(String key, Object value) {
		JSONObject param = JSONObject.fromObject("{\"version\":\"1.0\",\"encoding\":\"utf-8\",\"signMethod\":\"rsa2\","
				+ "\"expandcode\":\"EXP01\",\"requestId\":\"REQ01\",\"bizContent\":{\"qrNo\":\"QR01\"}}");
		if (value == null) {
			param.remove(key);
		} else {
			param.put(key, value);
		}
		return param;
	}

	private static void assertRefused(JSONObject param, String code, String field) {
		try {
			CommonUtil.checkParam(param);
			fail("accepted without " + field);
		} catch (ApiException e) {
			assertEquals(code, e.getMessage().substring(0, 5));
			assertEquals(field, e.getErrMsg().substring(e.getErrMsg().lastIndexOf(':') + 1));
		}
	}

	@Test
	public void checkParamRefusesMissingAndInvalidFields() throws Exception {
		CommonUtil.checkParam(param("version", "1.0"));
		assertRefused(param("version", null), "30001", "version");
		assertRefused(param("requestId", " "), "30001", "requestId");
		assertRefused(param("version", "1.1"), "40001", "version");
		assertRefused(param("encoding", "GBK"), "40001", "encoding");
		assertRefused(param("signMethod", "MD5"), "40001", "signMethod");
	}

	@Test
	public void checkUrlSortsPathsIntoLists() throws Exception {
		assertEquals("normalUrl", CommonUtil.checkUrl(null, "http://localhost/xw/realAuthCheck"));
		assertEquals("imageUrl", CommonUtil.checkUrl(null, "http://localhost/xw/imgUpload"));
		assertEquals("urlNotFound", CommonUtil.checkUrl(null, " "));
		try {
			CommonUtil.checkUrl(null, "http://localhost/xw/ImgUpload");
			fail("unlisted path accepted");
		} catch (Exception e) {
			assertEquals("error:urlNotFound", e.getMessage());
		}
	}

	@Test
	public void settingsAndImageFileAreRead() throws Exception {
		assertEquals("http://localhost:8089", CommonUtil.getPropertyByKey(Constant.XW_CONFIG, "xwUrl"));
		Path dir = Files.createTempDirectory("xw cfg");
		Files.createDirectory(dir.resolve("appCfg"));
		Files.write(dir.resolve("appCfg").resolve("spaced.properties"), "xwUrl=http://localhost:9\n".getBytes("UTF-8"));
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.toUri().toURL() }));
		try {
			assertEquals("http://localhost:9", CommonUtil.getPropertyByKey("spaced.properties", "xwUrl"));
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
		}
		Path img = Files.createTempFile("xw", ".png");
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1 };
		Files.write(img, bytes);
		assertEquals(Base64.getEncoder().encodeToString(bytes), CommonUtil.getImageStr(img.toString()));
		Files.delete(img);
		assertEquals("", CommonUtil.getImageStr(img.toString()));
	}
}
