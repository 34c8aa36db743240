package com.zentevia.fc_app.sdk.wx;

/**
 * 微信  - 常量
 * 
 */
public class WxConstant {
	
	/** 微信APP_ID **/
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	
}
