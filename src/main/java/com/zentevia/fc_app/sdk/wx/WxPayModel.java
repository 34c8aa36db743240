/*
 * Carries the fields of a server-created prepaid order that the client needs to start payment. All
 * values are strings that stay null until set. The class is Serializable so an instance can travel
 * in an Intent or Bundle.
 */
package com.zentevia.fc_app.sdk.wx;

import java.io.Serializable;

/**
 * 微信  - 支付bean（服务端创建的预支付订单）
 * 
 */
public class WxPayModel implements Serializable {

	/**
	 * A fixed serial id keeps earlier serialized instances readable after edits to the class, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -3065240975213180726L;

	/** 商户号 **/
	private String partnerid = null;
	/** 预支付交易会话ID **/
	private String prepayid = null;
	/** 随机字符串 **/
	private String noncestr = null;
	/** 时间戳 **/
	private String timestamp = null;
	/** 扩展字段（Sign=WXPay） **/
	private String packageValue = null;
	/** 签名 **/
	private String sign = null;

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getPackageValue() {
		// Named packageValue because package is a reserved word in Java and cannot serve as a
		// field name.
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
