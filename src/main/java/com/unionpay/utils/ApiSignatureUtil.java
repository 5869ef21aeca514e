package com.unionpay.utils;

import com.unionpay.constant.Constant;
import com.unionpay.exception.ApiException;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public class ApiSignatureUtil {

	public static String rsaSign(Map<String, String> params, String privateKey, String charset)
			throws ApiException {
		return sign(params, privateKey, charset, Constant.SIGN_ALGORITHMS);
	}

	public static String rsa256Sign(Map<String, String> params, String privateKey, String charset)
			throws ApiException {
		return sign(params, privateKey, charset, Constant.SIGN_SHA256RSA_ALGORITHMS);
	}

	private static String sign(Map<String, String> params, String privateKey, String charset,
			String algorithm) throws ApiException {
		//待签名内容：按key排序，key=value以,连接，空值不参与签名
		List<String> pairs = new ArrayList<String>();
		for (Map.Entry<String, String> entry : CommonUtil.sortMap(params).entrySet()) {
			if (CommonUtil.areNotEmpty(entry.getKey(), entry.getValue())) {
				pairs.add(entry.getKey() + "=" + entry.getValue());
			}
		}
		String content = CommonUtil.join(pairs, "&");
		try {
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
			Signature signature = Signature.getInstance(algorithm);
			signature.initSign(priKey);
			signature.update(content.getBytes(charset));
			return ApiEncryptUtil.encode(signature.sign());
		} catch (Exception e) {
			throw new ApiException(Constant.CODE_INTERNAL_ERROR, "签名失败:" + e.getMessage());
		}
	}
}
