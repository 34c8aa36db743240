/*
 * Carries the outcome of a web request back to its caller: a state code, a message, an optional
 * payload and the interface name. The no-argument constructor starts in STATE_ERROR, so a response
 * counts as failed until its state is set to STATE_SUCC; the message constructor marks it
 * STATE_FAIL.
 */
package com.zentevia.fc_app.model;

import java.io.Serializable;

/**
 * 查询返回结果实体
 *
 */
public class ModelWebResp implements Serializable {
	/**
	 * 操作成功
	 */
	public static final String STATE_SUCC = "SUCC";
	/**
	 * 操作失败（业务上的失败）
	 */
	public static final String STATE_ERROR = "ERROR";
	
	/**
	 * 操作失败
	 */
	public static final String STATE_FAIL = "FAIL";

	private static final long serialVersionUID = -8276410576051459928L;
	
	private String resultState;
	
	private String resultMsg;
	
	private Object resultObj;
	/**
	 * 接口名称
	 */
	private String interfaceName;

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getResultState() {
		return resultState;
	}

	public void setResultState(String resultState) {
		this.resultState = resultState;
	}

	public Object getResultObj() {
		return resultObj;
	}

	public void setResultObj(Object resultObj) {
		this.resultObj = resultObj;
	}
	
	public String getInterfaceName() {
		return interfaceName;
	}

	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public ModelWebResp() {
		this.resultState = STATE_ERROR;
	}
	
	public ModelWebResp(String resultMsg) {
		this.resultState = STATE_FAIL;
		this.resultMsg = resultMsg;
	}

	/**
	 * 判定是否为 -8848
	 * @return
	 */
	public boolean authFail() {
		// Returns true only when resultState holds exactly "-8848", which can only be set through
		// setResultState. None of the three state constants equal it, and a null state gives
		// false.
		return "-8848".equals(resultState);
	}

}
