package com.zentevia.fc_app.sdk.alipay;

/**
 * 描述: 阿里支付 - 支付操作
 */
public class AlipayOper {

}
