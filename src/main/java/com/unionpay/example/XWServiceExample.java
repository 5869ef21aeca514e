package com.unionpay.example;

import com.unionpay.constant.Constant;
import com.unionpay.service.XWService;
import com.unionpay.utils.CommonUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 调用示例：XWServiceExample path requestFile，如 /queryQrcode example/queryQrcode.json
 */
public class XWServiceExample {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		String xwUrl = CommonUtil.getPropertyByKey(Constant.XW_CONFIG, "xwUrl");
		String rsaPrivateKey = CommonUtil.getPropertyByKey(Constant.XW_CONFIG, "rsaPrivateKey");
		String aesKey = CommonUtil.getPropertyByKey(Constant.XW_CONFIG, "aesKey");
		Map<String, Object> paramMap = JSONObject.fromObject(
				new String(Files.readAllBytes(Paths.get(args[1])), Constant.CHARSET_UTF8));
		System.out.println(new XWService().xwService(paramMap, xwUrl + args[0], rsaPrivateKey, aesKey));
	}
}
