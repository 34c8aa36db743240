package com.zentevia.fc_app.sdk.bd;

/**
 * 百度云推送  - 常量bean
 * 
 */
public final class BdConstant {

	/** 百度云推送 - ApiKey **/
	public static final String	BD_PUSH_API_KEY 						= "YOUR_BD_PUSH_API_KEY";
	
}
