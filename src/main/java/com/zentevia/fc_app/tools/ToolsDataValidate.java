/*
 * Static checks for non-null, non-empty or positive values, plus masking of phone and ID numbers
 * for display. Every method returns a result rather than throwing, and the masking methods fall
 * back to a run of stars when the length is unexpected.
 */
package com.zentevia.fc_app.tools;

import java.util.List;

/**
 * 提供业务数据校验
 */
public final class ToolsDataValidate {

	/**
	 * 判断是否是手机号
	 * @param strMobile
	 * @return true:是；false:不是
	 */
	public static boolean isStrMobile(String strMobile){
		// Only the length is checked; the characters themselves are not.
		if((strMobile!=null)&&(strMobile.length()==11)){
			return true;
		}
		return false;
	}
	
	/**
	 * 显示去掉中间4位的手机号
	 * @param mobile
	 * @return
	 */
	public static String showPartMobile(String mobile)
	{
		String result = "****";
		try{
			if(mobile!=null&&mobile.length()==11){
					String mobileStart = mobile.substring(0,3);
					String mobileEnd = mobile.substring(mobile.length()-4,mobile.length());
					result = mobileStart+"****"+mobileEnd;
			}
		}catch(Exception e){
			return "****";
		}
		return result;
	}
	
	/**
	 * 字符串是否不为空
	 * @param strValue
	 * @return
	 */
	public static boolean isValidStr(String strValue){
		// Besides null and empty, the literal text null, bare or in double quotes and in any
		// letter case, counts as invalid.
		if(strValue!=null&&strValue.length()>0&&!"null".equalsIgnoreCase(strValue)&&!"\"null\"".equalsIgnoreCase(strValue)){
			return true;
		}
		return false;
	}
	
	
	/**
	 * 判断长整型数字是否有效
	 * @param longValue
	 * @return
	 */
	public static boolean isValidLong(Long longValue){
		// Zero is accepted here, while isValidInteger requires a value above zero.
		if(longValue!=null&&longValue>=0&&longValue!=Long.MIN_VALUE){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断整型数字是否有效
	 * @param intValue
	 * @return
	 */
	public static boolean isValidInteger(Integer intValue){
		if(intValue!=null&&intValue>0&&intValue!=Integer.MIN_VALUE){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断Double型数字是否有效
	 * @param doubleValue
	 * @return
	 */
	public static boolean isValidDouble(Double doubleValue){
		if(doubleValue!=null&&!(doubleValue<=0)&&doubleValue!=Double.MIN_VALUE){
			return true;
		}
		return false;
	}
	
	public static boolean isValidList(List<?> list){
		if(list!=null&&list.size()>0){
			return true;
		}
		return false;
	}
	
	/**
	 * 判断数组是否有效
	 * @param objarts
	 * @return
	 */
	public static boolean isValidArr(Object[] objarts){
		if(objarts!=null&&objarts.length>0){
			return true;
		}
		return false;
	}
	
	/**
	 * 显示去掉中间11位的身份证号码
	 * @param id
	 * @return
	 */
	public static String showPartIdCard(String id)
	{
		String result = null;
		if(id==null){
			return null;
		}
		
		try{
			// Only 15- or 18-character numbers keep their first three characters; every other
			// length becomes eleven stars.
			if(id.length()==15||id.length()==18){
					result = id.substring(0,3)+"***********";;
			}else{
				result = "***********";
			}
		}catch(Exception e){
			return "***********";
		}
		return result;
	}
}
