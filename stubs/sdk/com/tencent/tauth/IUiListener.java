package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's IUiListener: the result of a QQ share (complete, error or cancel).
 */
public interface IUiListener {

	void onComplete(Object result);

	void onError(UiError error);

	void onCancel();

}
