/*
 * Holds the fields of an Alipay payment order as strings and turns them into an ampersand-joined
 * key=value order string. It builds two forms: one with each value wrapped in double quotes, and a
 * bare one that also adds body when body is set.
 */
package com.zentevia.fc_app.sdk.alipay;

import java.io.Serializable;

/**
 * 支付宝  - 支付bean
 * 
 */
public class AlipayPayModel implements Serializable {
	
	/**
	 * Fixes the serialisation version so saved or passed instances of this class stay compatible.
	 */
	private static final long serialVersionUID = 4525772240743568503L;
	
	private String notifyURL = null;
	private String outTradeNo = null;
	private String partner = null;
	private String paymentType = null;
	private String returnURL = null;
	private String sellerID = null;
	private String service = null;
	private String subject = null;
	private String totalFee = null;
	private String sign = null;
	private String signType = null;
	private String inputCharset = null;
	private String body = null;

	/**
	 * Emits pairs in a fixed order that ends with sign and sign_type, and never includes body. A
	 * null field is joined in as the text null, so a null subject gives &subject="null".
	 */
	public String obtainAlipayStrWithMark() {
		String orderInfo = "partner=" + "\"" + partner + "\"";
		orderInfo += "&seller_id=" + "\"" + sellerID + "\"";
		orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";
		orderInfo += "&notify_url=" + "\"" + notifyURL + "\"";
		orderInfo += "&service=" + "\"" + service + "\"";
		orderInfo += "&payment_type=" + "\"" + paymentType + "\"";
		orderInfo += "&_input_charset=" + "\"" + inputCharset + "\"";
		orderInfo += "&return_url=" + "\"" + returnURL + "\"";
		orderInfo += "&sign=" + "\"" + sign + "\"";
		orderInfo += "&sign_type=" + "\"" + signType + "\"";
		return orderInfo;
	}

	/**
	 * Uses the same order as the quoted form, but values are bare and body sits between subject
	 * and total_fee. Null fields other than body still appear as the text null, for example
	 * &notify_url=null.
	 */
	public String obtainAlipayStr() {
		String orderInfo = "partner=" + partner;
		orderInfo += "&seller_id=" + sellerID;
		orderInfo += "&out_trade_no=" + outTradeNo;
		orderInfo += "&subject=" + subject;
		if (body != null) {
			orderInfo += "&body=" + body;
		}
		orderInfo += "&total_fee=" + totalFee;
		orderInfo += "&notify_url=" + notifyURL;
		orderInfo += "&service=" + service;
		orderInfo += "&payment_type=" + paymentType;
		orderInfo += "&_input_charset=" + inputCharset;
		orderInfo += "&return_url=" + returnURL;
		orderInfo += "&sign=" + sign;
		orderInfo += "&sign_type=" + signType;
		return orderInfo;
	}

}
