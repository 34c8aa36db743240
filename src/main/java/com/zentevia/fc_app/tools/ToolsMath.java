package com.zentevia.fc_app.tools;

public final class ToolsMath {

	/**
	 * 字符串减法运算
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static double strSubtraction(String str1,String str2){
		// Null or unparseable strings count as 0, so ("5","x") returns 5.0.
		double num1 = ToolsClassFormat.strToDouble(str1, 0d);
		double num2 = ToolsClassFormat.strToDouble(str2, 0d);
		
		return num1-num2;
	}
	
	/**
	 * 字符串减法运算
	 * @param str1
	 * @param str2
	 * @param str3
	 * @return
	 */
	public static double strSubtraction(String str1,String str2,String str3){
		double num1 = ToolsClassFormat.strToDouble(str1, 0d);
		double num2 = ToolsClassFormat.strToDouble(str2, 0d);
		double num3 = ToolsClassFormat.strToDouble(str3, 0d);
		return num1-num2-num3;
	}
}
