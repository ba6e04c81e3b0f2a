/*
 * Instances come only from the four static factories, as the constructor is private, and have no
 * setters.
 */
package com.ai.bss.infrastructure.protocol;

/**
 * Stand-in for the platform's response envelope: resultCode "0" with data (and a total for a
 * page), or resultCode "1" with the error message.
 */
public class ResponseResult {

	private String resultCode;
	private String resultMsg;
	private Long total;
	private Object data;

	private ResponseResult(String resultCode, String resultMsg, Long total, Object data) {
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
		this.total = total;
		this.data = data;
	}

	public static ResponseResult sucess() {
		return new ResponseResult("0", null, null, null);
	}

	public static ResponseResult sucess(Object data) {
		return new ResponseResult("0", null, null, data);
	}

	public static ResponseResult sucess(Long total, Object data) {
		return new ResponseResult("0", null, total, data);
	}

	public static ResponseResult error(String message) {
		return new ResponseResult("1", message, null, null);
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public Long getTotal() {
		return total;
	}

	public Object getData() {
		return data;
	}
}
