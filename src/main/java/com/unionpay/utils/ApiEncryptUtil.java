package com.unionpay.utils;

import com.unionpay.constant.Constant;
import com.unionpay.exception.ApiException;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiEncryptUtil {

	private static final String AES_CBC_PCK_ALG = "AES/CBC/PKCS5Padding";

	public static String encryptContent(String content, String encryptType, String encryptKey,
			String charset) throws ApiException {
		if (!Constant.ENCRYPT_TYPE_AES.equals(encryptType)) {
			throw new ApiException(Constant.CODE_INVALID_ARGUMENT,
					Constant.CODE_MAP.get(Constant.CODE_INVALID_ARGUMENT) + ":" + "encryptType");
		}
		try {
			//AES/CBC/PKCS5Padding，IV为16字节0
			Cipher cipher = Cipher.getInstance(AES_CBC_PCK_ALG);
			cipher.init(Cipher.ENCRYPT_MODE,
					new SecretKeySpec(Base64.getDecoder().decode(encryptKey), Constant.ENCRYPT_TYPE_AES),
					new IvParameterSpec(new byte[16]));
			return encode(cipher.doFinal(content.getBytes(charset)));
		} catch (Exception e) {
			throw new ApiException(Constant.CODE_INTERNAL_ERROR, "AES加密失败:" + e.getMessage());
		}
	}

	public static String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
