package com.unionpay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class XWServiceTest {

	private static HttpServer server;
	private static String baseUrl;
	private static List<String> paths = new ArrayList<String>();
	private static String contentType;
	private static byte[] body;
	private static KeyPair keyPair;
	private static byte[] aesKey = new byte[16];
	private static String rsaKey;

	@BeforeClass
	public static void start() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		keyPair = generator.generateKeyPair();
		rsaKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
		new java.security.SecureRandom().nextBytes(aesKey);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			paths.add(exchange.getRequestURI().getPath());
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			body = readAll(exchange.getRequestBody());
			byte[] answer = ("{\"respCode\":\"10000\",\"path\":\"" + exchange.getRequestURI().getPath() + "\"}")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		baseUrl = "http://localhost:" + server.getAddress().getPort() + "/xw";
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void normalRequestIsEncryptedSignedAndPostedAsForm() throws Exception {
		String[][] cases = { { "RSA", "/realAuthCheck", "SHA1WithRSA" },
				{ "RSA2", "/queryQrcode", "SHA256WithRSA" } };
		for (String[] c : cases) {
			Map<String, Object> biz = new HashMap<String, Object>();
			biz.put("qrNo", "二维码01");
			biz.put("encryptedInfo", JSON.parseObject("{\"accNo\":\"6222000000000000\"}"));
			String result = new XWService().xwService(request(c[0], biz), baseUrl + c[1], rsaKey,
					Base64.getEncoder().encodeToString(aesKey));

			assertEquals("{\"respCode\":\"10000\",\"path\":\"/xw" + c[1] + "\"}", result);
			assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
			Map<String, String> fields = new TreeMap<String, String>();
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			assertEquals("[bizContent, encoding, expandcode, requestId, signMethod, signature, version]",
					fields.keySet().toString());
			assertSigned(fields, c[2]);
			Map<String, Object> sentBiz = JSON.parseObject(fields.get("bizContent"));
			assertEquals("二维码01", sentBiz.get("qrNo"));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(new byte[16]));
			assertEquals("{\"accNo\":\"6222000000000000\"}", new String(cipher.doFinal(
					Base64.getDecoder().decode(sentBiz.get("encryptedInfo").toString())), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void imageUploadSendsFileAsPartAndSignsTheRest() throws Exception {
		Path img = Files.createTempFile("xw", ".png");
		byte[] imgBytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff };
		Files.write(img, imgBytes);
		Map<String, Object> biz = new HashMap<String, Object>();
		biz.put("mchntName", "商户");
		biz.put("imgContent", img.toString());
		String result = new XWService().xwService(request("RSA", biz), baseUrl + "/imgUpload", rsaKey,
				Base64.getEncoder().encodeToString(aesKey));

		assertEquals("{\"respCode\":\"10000\",\"path\":\"/xw/imgUpload\"}", result);
		String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
		Map<String, String> fields = new TreeMap<String, String>();
		String file = null;
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String headers = part.substring(0, split);
			String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			String content = part.substring(split + 4, part.length() - 2);
			if (headers.contains("filename=\"" + img.getFileName() + "\"")) {
				assertEquals("imgContent", name);
				file = content;
			} else {
				fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		assertEquals(new String(imgBytes, StandardCharsets.ISO_8859_1), file);
		assertEquals("{\"mchntName\":\"商户\"}", fields.get("bizContent"));
		assertSigned(fields, "SHA1WithRSA");
		Files.delete(img);
	}

	@Test
	public void refusedRequestIsLoggedAndNotSent() throws Exception {
		String aes = Base64.getEncoder().encodeToString(aesKey);
		int sent = paths.size();
		Map<String, Object> biz = new HashMap<String, Object>();
		biz.put("encryptedInfo", JSON.parseObject("{\"accNo\":\"6222\"}"));
		XWService service = new XWService();
		assertNull(service.xwService(request("RSA", biz), baseUrl + "/payOrder", rsaKey, aes));
		Map<String, Object> missing = request("RSA", biz);
		missing.remove("requestId");
		assertNull(service.xwService(missing, baseUrl + "/queryQrcode", rsaKey, aes));
		Map<String, Object> badVersion = request("RSA", biz);
		badVersion.put("version", "2.0");
		assertNull(service.xwService(badVersion, baseUrl + "/queryQrcode", rsaKey, aes));
		assertNull(service.xwService(request("RSA2", biz), baseUrl + "/queryQrcode", "bm90IGEga2V5", aes));
		assertNull(service.xwService(request("RSA2", biz), baseUrl + "/queryQrcode", rsaKey, "c2hvcnQ="));
		assertEquals(sent, paths.size());
	}

	private static Map<String, Object> request(String signMethod, Map<String, Object> biz) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("version", "1.0");
		paramMap.put("encoding", "UTF-8");
		paramMap.put("signMethod", signMethod);
		paramMap.put("expandcode", "EXP01");
		paramMap.put("requestId", "REQ01");
		paramMap.put("bizContent", biz);
		return paramMap;
	}

	private static void assertSigned(Map<String, String> fields, String algorithm) throws Exception {
		StringBuilder content = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(fields).entrySet()) {
			if (!entry.getKey().equals("signature")) {
				content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		Signature signature = Signature.getInstance(algorithm);
		signature.initVerify(keyPair.getPublic());
		signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
		assertTrue(signature.verify(Base64.getDecoder().decode(fields.get("signature"))));
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
