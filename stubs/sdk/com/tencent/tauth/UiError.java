package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's UiError: the error code and message given to IUiListener.onError.
 */
public class UiError {

	public int errorCode;
	public String errorMessage;

	public UiError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

}
