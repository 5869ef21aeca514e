/*
 * Holds the shared parameter keys, fixed values, response codes and endpoint paths, so other code
 * compares against one definition instead of repeating literals. Response codes are plain strings,
 * and CODE_MAP turns each one into the message text sent back with it. Endpoint paths are split
 * into NORMAL_URL_LIST and IMAGE_URL_LIST, matching the NORMAL_URL and IMAGE_URL labels. The map
 * and both lists are ordinary HashMap and ArrayList instances filled once when the class is
 * initialized, and their fields are not final.
 */
package com.unionpay.constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {
	// 不拦截的url
	public static final String EXCLUDE_URL = "excludeUrl";

	// session中的用户信息key
	public static final String USERDETAIL_KEY = "com.unionpay.xwmch.common.domain.userdetail";

	// 公用
	public static final String STR_BLANK = "";

	/**
	 * Generic result words; they are lowercase strings, so comparisons with equals are
	 * case-sensitive.
	 */
	public static final String SUCCESS = "success";

	public static final String FAILURE = "failure";

	public static final String EXIST = "exist";

	public static final String NOTEXIST = "notexist";

	public static final String ERROR = "error";
	
	/**
	 * Bare properties file names with no directory part, so where they are found depends on the
	 * code that opens them.
	 */
	public static final String XW_INS_CONFIG = "xwins.properties";
	public static final String XW_CONFIG = "xwConfig.properties";
	//验证签名类型
	public static final String SIGN_TYPE_RSA = "RSA";
	/**
	 * RSA and RSA2 are the two accepted sign type values; anything else must be compared against
	 * these exact uppercase strings.
	 */
	public static final String SIGN_TYPE_RSA2 = "RSA2";
	//验签算法
	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	/**
	 * Both are standard Java Cryptography Architecture algorithm names, so they can be passed
	 * straight to java.security.Signature.getInstance; they differ only in digest, SHA-1 versus
	 * SHA-256.
	 */
	public static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";
	//解密类型
	public static final String ENCRYPT_TYPE_AES = "AES";
	//公共参数
	
	public static final String VERSION ="version";
	public static final String VERSION_TYPE ="1.0";
	public static final String ENCODING = "encoding";
	public static final String SIGN_METHOD = "signMethod";
	public static final String SIGNATURE ="signature";
	/**
	 * The key is all lowercase, unlike its neighbours, so map lookups should go through this
	 * constant rather than a retyped literal.
	 */
	public static final String EXPAND_CODE ="expandcode";
	public static final String REQUEST_ID="requestId";
	
	public static final String BIZ_CONTENT="bizContent";
	public static final String RESP_CD="respCode";
	public static final String RESP_MSG="respMsg";
	
	//机构新增加参数
	public static final String ENCRYPTED_INFO="encryptedInfo";//敏感信息
	public static final String IMG_CONTENT= "imgContent";//图片信息
	//接收处理参数
	public static final String DECRYPTED_INFO="decryptedInfo";//解密报文
	/**
	 * Keys for values produced while handling a request: the decrypted message and the signature
	 * check result.
	 */
	public static final String SIGNATURE_CHECK="signatureCheck";//签名验证结果
	public static final String CHARSET_GBK="GBK";
	/**
	 * Standard charset names accepted by java.nio.charset.Charset.forName and String.getBytes.
	 */
	public static final String CHARSET_UTF8="UTF-8";
	
	/**
	 * SimpleDateFormat pattern with 24-hour HH, giving for example 2020-01-05 09:07:03; GMT+8 is a
	 * fixed-offset zone ID with no daylight saving.
	 */
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_TIMEZONE = "GMT+8";

	public static final String INS_BAS_INFO = "insBasInfo";
	public static final String BIZ_MAP = "bizMap";
	//返回码
	public static final String CODE_SUCCESS = "10000";
	/**
	 * Codes are five-digit strings, not numbers, so "10000" must be compared with equals; the
	 * first digit groups related codes together.
	 */
	public static final String CODE_INTERNAL_ERROR = "20000";
	public static final String CODE_INVALID_SIGNATURE = "20001";
	public static final String CODE_DECRYPT_ERROR = "20002";
	public static final String CODE_ARGUMENT_MISS = "30001";
	public static final String CODE_INVALID_ARGUMENT = "40001";
	public static final String CODE_FILE_UPLOAD_ERROR = "40002";
	public static final String CODE_INVALID_FILE_EXTENSION = "40003";
	public static final String CODE_INVALID_FILE_SIZE = "40004";
	public static final String CODE_INVALID_CHARSET = "40005";
	public static final String CODE_INVALID_SIGN_METHOD= "40006";
	public static final String CODE_INVALID_EXPANDCODE= "40007";
	public static final String CODE_INVALID_BATCHNO= "40008";
	public static final String CODE_MCHNT_SSO_FAIL= "40009";
	public static final String CODE_MCHNTNAME_TOO_LONG= "40010";
	public static final String CODE_PROCESS_ERROR = "50001";
	public static final String CODE_QRCODE_GENERATING= "50002";
	public static final String CODE_VERIFICATION_CODE_ERROR= "50003";
	public static final String CODE_SEND_PASSWORD_FAILURE= "50004";
	public static final String CODE_MCHNT_NOT_EXIST= "50005";
	public static final String CODE_QRCODE_NOT_EXIST= "50006";
	public static final String CODE_USER_HAS_REGISTERED= "50007";
	public static final String CODE_TELEPHONE_HAS_REGISTERED= "50008";
	public static final String CODE_SET_MCHNT_LIMIT_FAILURE= "50009";
	public static final String CODE_UPDATE_QRCODE_FAILURE= "50010"; 
	public static final String CODE_EXPAND_NOT_REGISTER= "50011"; 
	public static final String CODE_BATCH_GENERATE_OVERLIMIT = "50012";   
	public static final String CODE_SEND_SMS_OVERLIMIT = "50013";   
	public static final String CODE_USER_NOT_EXIST = "50014";   
	public static final String CODE_IMG_NOT_EXIST = "50015";
	public static final String CODE_NO_PERMISSION = "60001";
	/**
	 * From here on some codes drop the CODE_ prefix but continue the same 50016 to 50039 sequence,
	 * with 60001 placed among them.
	 */
	public static final String QUERY_FAILURE = "50016";
	public static final String CODE_MCHNTNAME_NOT_EXIST = "50017";
	public static final String DESTORY_QRCODE_FAILURE = "50018";
	public static final String QRCODE_STATUS_NOT_EXIST = "50019";
	public static final String PHONE_NOT_EXIST = "50020";
	public static final String ACCNO_NOT_EXIST = "50021";
	public static final String VOUCHERNUM_NOT_EXIST = "50022";
	public static final String SUPPLEMENT_QUERY_NOT_EXIST = "50023";
	public static final String BANK_NO_NOT_EXIST = "50024";
	public static final String REAL_NAME_IDENTIFIED_FAIL = "50025";
	public static final String MCHNTCD_USE_UP = "50026";
	public static final String INDIRECT_USE_UP = "50027";
	public static final String INVALID_MCHNT_LVL= "50028";
	public static final String EQUAL_NOW_LVL= "50029";
	public static final String CERT_NOT_UPLOAD= "50030";
	public static final String LICENCE_NOT_UPLOAD= "50031";
	public static final String MCHNT_EXPAND_MISMATCH= "50032";
	public static final String INVALID_EXPANDNAME= "50033";
	public static final String ACCTYPE_NOT_EXIST= "50034";
	public static final String ACCNAME_NOT_EXIST= "50035";
	public static final String DIRECT_MCHNTCD_NOT_ENOUGH= "50036";
	public static final String ACQ_NOT_MATCH= "50037";
	public static final String QRCODE_REACH_UPPER_LIMIT= "50038";
	public static final String QRCODE_NAME_TOO_LONG= "50039";
	
	/**
	 * Double-brace initialization creates an anonymous HashMap subclass and runs these puts once
	 * at class load. Every response code constant above has exactly one entry and all keys are
	 * distinct, so no put overwrites another; get on any other string returns null. The map can
	 * still be modified at runtime, and a later put would replace a message for every caller.
	 */
	public static Map<String, String> CODE_MAP = new HashMap<String, String>() {
		{
			put(CODE_SUCCESS, "成功");
			put(CODE_INTERNAL_ERROR, "接口内部异常");
			put(CODE_INVALID_SIGNATURE, "无效的签名");
			put(CODE_DECRYPT_ERROR, "解密失败");
			put(CODE_ARGUMENT_MISS, "缺少参数");
			put(CODE_INVALID_ARGUMENT, "参数无效（不在定义的参数范围内）");
			put(CODE_FILE_UPLOAD_ERROR, "文件上传失败");
			put(CODE_INVALID_FILE_EXTENSION, "文件扩展名无效");
			put(CODE_INVALID_FILE_SIZE, "文件大小无效");
			put(CODE_INVALID_CHARSET, "无效的字符集");
			put(CODE_INVALID_SIGN_METHOD, "无效的签名类型");
			put(CODE_INVALID_EXPANDCODE, "无效的expandcode参数");
			
			put(CODE_PROCESS_ERROR, "业务处理失败");
			put(CODE_QRCODE_GENERATING, "二维码批量生成中");
			put(CODE_VERIFICATION_CODE_ERROR, "验证码错误");
			put(CODE_SEND_PASSWORD_FAILURE, "下发密码失败");
			put(CODE_QRCODE_NOT_EXIST, "二维码不存在");
			put(CODE_MCHNT_NOT_EXIST, "商户不存在");
			put(CODE_USER_HAS_REGISTERED, "用户已经注册");
			put(CODE_TELEPHONE_HAS_REGISTERED, "手机号已经注册");
			put(CODE_SET_MCHNT_LIMIT_FAILURE, "限额信息设置失败");
			put(CODE_UPDATE_QRCODE_FAILURE, "更新二维码失败");
			put(CODE_EXPAND_NOT_REGISTER, "拓展机构未入网");
			put(CODE_BATCH_GENERATE_OVERLIMIT, "批量生成二维码数量超限");
			put(CODE_SEND_SMS_OVERLIMIT, "发短信次数超限");
			put(CODE_USER_NOT_EXIST, "用户信息不存在");
			put(CODE_IMG_NOT_EXIST, "图片不存在");
			put(CODE_NO_PERMISSION, "权限不足");
			put(QUERY_FAILURE, "查询二维码失败");
			put(CODE_MCHNTNAME_NOT_EXIST, "商户名称不存在");
			put(DESTORY_QRCODE_FAILURE, "销毁二维码失败");
			put(QRCODE_STATUS_NOT_EXIST, "二维码状态不存在");
			put(PHONE_NOT_EXIST, "手机号为空");
			put(ACCNO_NOT_EXIST, "卡号为空");
			put(CODE_INVALID_BATCHNO, "无效的批次号");
			put(CODE_MCHNT_SSO_FAIL, "注册商户SSO失败");
			put(VOUCHERNUM_NOT_EXIST, "付款凭证码不存在");
			put(SUPPLEMENT_QUERY_NOT_EXIST, "补充交易查询失败");
			// The message text itself states the name length limits, so it must be edited if those
			// limits change.
			put(CODE_MCHNTNAME_TOO_LONG, "商户名称过长!汉字上限12位，字母等其他字符上限24位！");
			put(BANK_NO_NOT_EXIST, "开户行行号为空");
			put(REAL_NAME_IDENTIFIED_FAIL, "实名认证失败");
			put(MCHNTCD_USE_UP, "收单机构预分配直联商户号已使用完");
			put(INDIRECT_USE_UP, "拓展机构可分配间联商户号已达上限");
			put(INVALID_MCHNT_LVL, "无效的商户等级");
			put(EQUAL_NOW_LVL, "目标等级和当前等级一致，无需调整");
			put(MCHNT_EXPAND_MISMATCH, "商户直间联属性与拓展机构直间联属性不一致");
			put(INVALID_EXPANDNAME, "无效的拓展人ID");
			
			put(ACCTYPE_NOT_EXIST, "账户类型为空");
			put(ACCNAME_NOT_EXIST, "户名为空");
			put(CERT_NOT_UPLOAD, "身份证照片未上传");
			put(LICENCE_NOT_UPLOAD, "营业执照图片未上传");
			put(DIRECT_MCHNTCD_NOT_ENOUGH, "收单机构预录入直联商户号不足");
			put(ACQ_NOT_MATCH, "二维码所属收单与拓展机构所属收单不匹配");
			put(QRCODE_REACH_UPPER_LIMIT, "商户二维码数量已达上限");
			put(QRCODE_NAME_TOO_LONG, "二维码名称过长");
		}
	};

	// 二维码批量生成记录状态
	public static final String BATCH_GENERATE_QRCODE_INIT = "00";

	/**
	 * Batch status values 00, 01 and 02 reuse the same strings as the image type values below, so
	 * a value only has meaning next to the field it came from.
	 */
	public static final String BATCH_GENERATE_QRCODE_SUCCESS = "01";

	public static final String BATCH_GENERATE_QRCODE_FAILURE = "02";
	
	// 图片类型
	public static final String IMG_TYPE_CERT = "00";
	
	public static final String IMG_TYPE_LICENSE = "01";
	
	public static final String IMG_TYPE_LOGO = "02";
	
	public static final String IMG_TYPE_STORE = "03";
	
	public static final int MAX_FILE_SIZE = 5;
	//图片格式
	public static final String IMG_FORMAT_BMP = "image/bmp";
	
	/**
	 * MIME type strings in lowercase; a content type sent with a different case or with parameters
	 * will not equal these.
	 */
	public static final String IMG_FORMAT_JPEG = "image/jpeg";
	
	public static final String IMG_FORMAT_PNG = "image/png";
	
	/**
	 * Not final, so any code can reassign this shared key.
	 */
	public static String USER_RIGHT_CODE = "user_right_code";
	//url分类
	public static final String NORMAL_URL = "normalUrl";
	public static final String IMAGE_URL = "imageUrl";
	/**
	 * Category labels; only the first two have a matching path list, so NOT_FOUND_URL stands for a
	 * path in neither list.
	 */
	public static final String NOT_FOUND_URL = "urlNotFound";
	//url
	public static final String QUERY_QRCODE = "/queryQrcode";
	public static final String CREATE_QRCODE = "/createQrcode";
	public static final String MULTI_QRCODE_APPLY = "/multiQrcodeApply";
	public static final String BATCH_GENERATE_QRCODE = "/batchGenerateQrcode";
	public static final String BATCH_GENERATE_QRCODE_QUERY = "/batchGenerateQrcodeQuery";
	public static final String SEND_SMS = "/sendSms";
	public static final String QRCODE_BIND = "/qrcodeBind";
	public static final String SUPPLEMENT_QUERY = "/supplementQuery";
	public static final String QUERY_MCHNTINFO = "/queryMchntInfo";
	public static final String DESTORY_QRCODE = "/destoryQrcode";
	public static final String UPDATE_MCHNTLVL = "/updateMchntLvl";
	public static final String UPDATE_MCHNTINFO = "/updateMchntInfo";
	public static final String REAL_AUTHCHECK ="/realAuthCheck";
	public static final String IMG_UPLOAD = "/imgUpload";
	public static final String REPLENISH_MCHNTINFO="/replenishMchntInfo";
	public static final String MODIFY_QRCODE_NAME="/modifyQrcodeName";

	/**
	 * Contains every path constant except IMG_UPLOAD, fifteen entries in all. ArrayList.contains
	 * uses String.equals, so a request path matches only exactly, including the leading slash and
	 * case: /queryQrcode matches, /queryqrcode or /queryQrcode/ does not.
	 */
	public static List<String> NORMAL_URL_LIST = new ArrayList<String>() {
		{
			add(QUERY_QRCODE);
			add(CREATE_QRCODE);
			add(MULTI_QRCODE_APPLY);
			add(BATCH_GENERATE_QRCODE);
			add(BATCH_GENERATE_QRCODE_QUERY);
			add(SEND_SMS);
			add(QRCODE_BIND);
			add(SUPPLEMENT_QUERY);
			add(QUERY_MCHNTINFO);
			add(DESTORY_QRCODE);
			add(UPDATE_MCHNTLVL);
			add(UPDATE_MCHNTINFO);
			add(REAL_AUTHCHECK);
			add(REPLENISH_MCHNTINFO);
			add(MODIFY_QRCODE_NAME);
		}
	};
	
	/**
	 * Holds only IMG_UPLOAD, so the two lists share no path and a path falls into at most one
	 * category; a new endpoint must be added to one of them to be classified at all.
	 */
	public static List<String> IMAGE_URL_LIST = new ArrayList<String>() {
		{
			add(IMG_UPLOAD);
		}
	};
}
