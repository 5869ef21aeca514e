package com.unionpay.exception;

/**
 * A failed step of a request: the code is one of Constant's response codes, the message says why.
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	private String errMsg;

	public ApiException(String errCode, String errMsg) {
		super(errCode + ":" + errMsg);
		this.errMsg = errMsg;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
