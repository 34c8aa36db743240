/*
 * Converts between Date and text with SimpleDateFormat patterns in the default locale, and splits
 * or formats date and duration values. Conversion failures are swallowed and return null, and
 * isTheSameDay builds on convertDateToString by comparing formatted yyyy-MM-dd strings.
 */
package com.zentevia.fc_app.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 对时间，日期进行格式化
 */
public final class ToolsTimeFormat {
	
	
	public static final String TIME_FORMAT_STANDARD="yyyy-MM-dd HH:mm:ss";
	public static final String TIME_FORMAT_STANDARD_SEAMLESS="yyyyMMddHHmmss";
	public static final String TIME_FORMAT_HOUR_AND_MINUTE="HH:mm";
	public static final String TIME_FORMAT_YEAR_AND_MONTH="yyyy-MM";
	public static final String TIME_FORMAT_DATE="yyyy-MM-dd";


	public static String convertDateToString(String dateFormat, Date date) {
		String dateString = null;
		try {
			// A new formatter per call avoids sharing one SimpleDateFormat across threads; a null
			// date or bad pattern throws inside the try and yields null.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
			dateString = simpleDateFormat.format(date);
		} catch (Exception e) {

		}
		return dateString;
	}

	public static Date convertStringToDate(String dateFormat, String dateString) {
		Date d = null;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
			d = simpleDateFormat.parse(dateString);
		} catch (Exception e) {

		}
		return d;
	}

	/**
	 * 根据日期字符串获取年月日
	 * yyyy-MM-dd
	 * @param str
	 * @return [0]:year [1]:month [2]:day
	 */
	public static int[] convertStrToDateArr(String str) {
		int[] result = null;
		if (str != null) {
			// Needs at least three dash-separated parts; extra parts are ignored and a non-numeric
			// part becomes 0.
			String[] strArr = str.split("-");
			if (strArr != null && strArr.length >= 3) {
				result = new int[3];
				for(int s_i=0;s_i<3;s_i++){
					result[s_i] = ToolsClassFormat.strToInt(strArr[s_i],0);
				}
				
			}
		}
		return result;
	}
	
	/**
	 * 毫秒转为分钟
	 * @param totalMs
	 * @return
	 */
	public static String convertMsToMinutes(long totalMs){
		long totalSec = totalMs/1000;
		// Whole hours are discarded: 3,725,000 ms is 3725 s, 3725 % 3600 = 125 gives minute 2, and
		// 3725 % 60 gives second 5, so the result is "02:05".
		long minute = (totalSec%3600)/60;
		long second = totalSec%60;
		String formatMinute = null;
		String formatSec = null;
		if(minute>9){
			formatMinute = String.valueOf(minute);
		}
		else {
			formatMinute = "0"+String.valueOf(minute);
		}
		if(second>9){
			formatSec = String.valueOf(second);
		}
		else {
			formatSec = "0"+String.valueOf(second);
		}
		
		return formatMinute+":"+formatSec;
	}
	
	/**
	 * 相同的天返回true
	 * @param date01
	 * @param date02
	 * @return
	 */
	public static boolean isTheSameDay(Date date01,Date date02){
		if((date01==null)||(date02==null)){
			return false;
		}
		
		// Comparing the formatted date means both dates are judged in the device's default time
		// zone.
		String dateStr01 = convertDateToString(TIME_FORMAT_DATE, date01);
		String dateStr02 = convertDateToString(TIME_FORMAT_DATE, date02);
		if((dateStr01!=null)&&(dateStr02!=null)&&dateStr01.equals(dateStr02)){
			return true;
		}
		return false;
	}
	
}
