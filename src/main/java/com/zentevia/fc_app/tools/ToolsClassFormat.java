/*
 * Static helpers that convert between strings, numbers, lists, byte arrays, URLs and Android
 * Bundles, and mask or format values for display. The strTo* parsers never throw: any failure,
 * null input included, returns the caller's default, and obtainVersionArr and convertBytesToMB
 * rely on that. byteToList and listToByte form a '#'-delimited pair, obtainParamByUrl and
 * urlAddParamMap read and write query strings, and the two Bundle methods copy fields by
 * reflection, using field names as keys.
 */
package com.zentevia.fc_app.tools;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 格式化工具类
 */
public final class ToolsClassFormat {
	/**
	 * 将byte数组按"#"分割转换为字符串集合
	 * @param byteArr
	 * @return
	 */
	public static List<String> byteToList(byte[] byteArr){
		// Null comes back for a null or empty array; otherwise the bytes are decoded with the
		// platform default charset and split on '#', which drops trailing empty pieces, so "a#b#"
		// from listToByte returns [a, b].
		List<String> listStr = null;
		if(byteArr!=null){
			String str = new String(byteArr);
			if(str != null && !str.equals("")){
				listStr = new ArrayList<String>();
				String[] tempStrs = str.split("#");
				for(String strNode:tempStrs){
					listStr.add(strNode);
				}
			}
		}
		return listStr;
	}
	
	/**
	 * Each non-null, non-empty element is written followed by '#', so empty strings never create
	 * empty pieces; a null or empty list yields an empty array.
	 */
	public static byte[] listToByte(List<String> listStr){
		StringBuffer sb = new StringBuffer();
		if(listStr!=null&&listStr.size()>0){
			for(int i=0;i<listStr.size();i++){
				if(listStr.get(i)!=null&&!"".equals(listStr.get(i))){
					sb.append(listStr.get(i));
					sb.append("#");
				}
			}
		}
		return sb.toString().getBytes();
	}
	
	 /**
	  * 毫秒转为时间格式：HH:MM:SS
	  * @param millisecond
	  * @return
	  */
	 public static String showTimeCount(long millisecond){
		 
		 // Inputs of 100 hours or more return "00:00:00", which keeps the hour below 100 so the
		 // two-character substrings below never cut off a digit.
		 long timeMillisecond = 60*60*1000*100;//100小时
		 if(millisecond>=timeMillisecond) {
			 return "00:00:00";
		 }
		 else {
			 String returnStr;
			 long hour = millisecond/(60*60*1000);
			 // Prefixing "0" and keeping the last two characters pads to two digits: 3,723,000 ms
			 // gives hour 1, minute 2, second 3 and "01:02:03".
			 String hourStr = "0"+hour;
			 hourStr = hourStr.substring(hourStr.length()-2);
			 long minute = (millisecond-hour*60*60*1000)/(60*1000);
			 String minueStr = "0"+minute;
			 minueStr = minueStr.substring(minueStr.length()-2);
			 long sec = (millisecond-hour*60*60*1000-minute*60*1000)/(1000);
			 String secStr = "0"+sec;
			 secStr = secStr.substring(secStr.length()-2);
			 returnStr = hourStr+":"+minueStr+":"+secStr;
			 return returnStr;
		 }
	 }
	/**
	 * 对double数据保留n位小数
	 * @param bitNum 保留小数点后n位
	 * @param number 需要处理的number
	 * @return
	 */
	public static float getNearFloat(int bitNum,double number){
		float nearNumber =0.0f;
		try{
			// Rounds half up at bitNum decimal places before narrowing to float; NaN and
			// infinities make the BigDecimal constructor throw, so they return through the plain
			// cast in the catch.
			BigDecimal bd=new BigDecimal(number);
			nearNumber = bd.setScale(bitNum,BigDecimal.ROUND_HALF_UP).floatValue();
		}catch (Exception e) {
			 nearNumber = (float) number;
		}
		return nearNumber;
	}
	
	/**
	 * 字符串转数字
	 * @param number
	 * @return
	 */
	public static int strToInt(String number,int defaultVal){
		// Null, empty, non-numeric and out-of-range text all throw from the parser and return
		// defaultVal.
		try{
			return Integer.parseInt(number);
		}catch (Exception | Error e) {
			return defaultVal;
		}
		
	}
	
	/**
	 * 字符串转数字
	 * @param number
	 * @return
	 */
	public static Long strToLong(String number,Long defaultVal){
		try{
			return Long.parseLong(number);
		}catch (Exception | Error e) {
			return defaultVal;
		}
		
	}
	
	/**
	 * 字符串转double
	 * @param number
	 * @param defaultVal 转换失败后默认值
	 * @return
	 */
	public static double strToDouble(String number,Double defaultVal)
	{
		double result;
		try{
			result=Double.parseDouble(number);
		}catch (Exception | Error e) {
			result=defaultVal;
		}
		return result;
	}
	
	/**
	 * 字符串转数字
	 * @param number
	 * @return
	 */
	public static Float stringToFloat(String number,Float defaultVal){
		try{
			return Float.parseFloat(number);
		}catch (Exception | Error e) {
			return defaultVal;
		}
		
	}
	/**
	 * version到int数组的转换
	 * versionName 版本号
	 * @return 数据格式：[1][0][2]
	 */
	public static int[] obtainVersionArr(String versionName){
		// Splits on literal dots and parses each part with default 0: "1.0.2" gives [1, 0, 2],
		// "1.a" gives [1, 0], and null gives null.
		int[] result = null;
		if(versionName!=null){
			String[] versionStrArr = versionName.split("\\.");
			if(versionStrArr!=null){
				result = new int[versionStrArr.length];
				for(int s_i=0;s_i<versionStrArr.length;s_i++){
					 String versionStr = versionStrArr[s_i];
					 int versionNum = strToInt(versionStr, 0);
					 result[s_i] = versionNum;
				}
			}
		}
		return result;
	}
	
	/**
	 * 求出三个数中最小值
	 */
	public static int getMinValue(int a,int b,int c)
	{
		int resultValue=a;
		if(resultValue>b){
			resultValue=b;
		}
		if(resultValue>c){
			resultValue=c;
		}
		return resultValue;
	}
	
	
	/**
	 * 获取url中文件名
	 * @param url
	 * @return
	 */
	public static String getFileNameFromUrl(String url){
		String fileName = null;
		if(url == null){
			return fileName;
		}else{
			try{
				// Takes the text after the last '/', or the whole string when there is none, then
				// cuts at the first '?': "dir/b.apk?v=2" gives "b.apk".
				int last_index = url.lastIndexOf("/");
				fileName = url.substring(last_index+1);
				if(fileName!=null&&fileName.contains("?")){
					int _index = fileName.indexOf("?");
					fileName = fileName.substring(0, _index);
				}
			}catch(Exception e){
				return null;
			}
		}
		return fileName;
	}
	 /** 
     * 字节转换
     */  
   public static String convertBytesToMB(String fileSizeStrFormat){
	   String returnValue = null;
	   // The null default turns unparsable text into a null return.
	   Long fileSize = ToolsClassFormat.strToLong(fileSizeStrFormat, null);
	   if(fileSize!=null){
		   BigDecimal filesize = new BigDecimal(fileSize);  
		   BigDecimal megabyte = new BigDecimal(1024 * 1024);  
		   // Divides to two decimals rounding up; only a value strictly above 1 is shown in MB, so
		   // 1572864 gives "1.5MB" while exactly 1048576 falls through to "1024.0KB".
		   float returnValueTemp = filesize.divide(megabyte, 2,   
		           BigDecimal.ROUND_UP).floatValue(); 
		   if (returnValueTemp > 1)  
			   returnValue = returnValueTemp + "MB";  
		   else {  
			   BigDecimal kilobyte = new BigDecimal(1024);  
			   returnValueTemp= filesize.divide(kilobyte, 2,  
		               BigDecimal.ROUND_UP).floatValue();  
			   returnValue = returnValueTemp+ "KB";  
		   } 
	   }
	   return returnValue;
   }
   
   /**
    * 三部分隐藏手机号或银行卡
    * @param numberStr
    * @return
    */
   public static String hideStr(String numberStr){
	   if(numberStr == null){
		   return null;
	   }
	   else{
		   // Ten characters or fewer become nine stars; longer strings keep the first three and
		   // last four, so "12345678901" gives "123******8901".
		   if(numberStr.length()<=10){
			   return "*********";
		   }
		   else{
			   return numberStr.substring(0,3)+"******"+numberStr.substring(numberStr.length()-4, numberStr.length());
		   }
	   }
   }
   /**
    * 将字符串转化为集合，字符串中的带分隔符都是逗号“,”
    * @param strArr
    * @return
    */
   public static List<String> convertStrToList(String strArr){
	   List<String> result = null;
	   if(strArr!=null){
		   // Empty pieces, blank pieces and pieces containing a space are dropped, so "a,b c,,d"
		   // gives [a, d]; only null input returns null.
		   String[] _strArr = strArr.split(",");
		   if(_strArr!=null){
			   result = new ArrayList<String>();
			   for(String str:_strArr){
				   if(str!=null&&str.trim().length()>0&&!str.contains(" ")){
					   result.add(str);
				   }
			   }
		   }
	   }
	   return result;
   }
   
   /**
    * 将List集合转变为String，使用逗号分割
    * @param listArr
    * @return
    */
   public static String convertListToStr(List<Object> listArr){
	   String result = null;
	   if(listArr==null)
	   {
		   return null;
	   }
	   // Only String elements are appended; a comma follows each one except the element at the
	   // last index.
	   result = "";
	   for(int tempI=0;tempI<listArr.size();tempI++){
		   Object tempObj = listArr.get(tempI);
		   if(tempObj instanceof String){
			   if(tempI==listArr.size()-1)
			   {
				   result+=(String)tempObj;
			   }
			   else
			   {
				   result+=((String)tempObj)+",";
			   }
		   }
	   }
	   return result;
   }
   
   /**
    * 将对象的String、Long、Integer字段保存到Bundle
    * @param bundle
    * @param object
    */
   public static <T> void saveObjToBundle(Bundle bundle,T object)
   {
	   if(bundle==null||object==null)
	   {
		   return ;
	   }
	   // getDeclaredFields covers fields declared on the runtime class itself, static ones
	   // included, but not inherited ones.
	   Class<?> cls =  object.getClass();
	   Field[] fieldArr = cls.getDeclaredFields();
	   for(Field fieldObj:fieldArr){
		   String fieldName = fieldObj.getName();
		   Object fieldVal = null;
		   try {
			    fieldObj.setAccessible(true);
				// An unreadable field leaves fieldVal null; null and any type other than String,
				// Long or Integer write no Bundle entry.
				fieldVal = fieldObj.get(object);
			} catch (IllegalAccessException | IllegalArgumentException e) {
			}
		    if(fieldVal instanceof String)
		    {
		    	bundle.putString(fieldName,(String)fieldVal);
			}
			else if(fieldVal instanceof Long)
			{
				bundle.putLong(fieldName,(Long)fieldVal);
			}
			else if(fieldVal instanceof Integer)
			{
				bundle.putInt(fieldName,(Integer)fieldVal);
			}
			else if(fieldVal instanceof Integer){
			}
	   }
   }
   
   /**
    * 从Bundle中读取字符串值，创建并填充对象
    * @param bundle
    * @param cls
    */
   public static <T> T obtainObjFromBundle(Bundle bundle,Class<T> cls)
   {
	   if(bundle==null||cls==null)
	   {
		   return null;
	   }
	   T t = null;
	   try{
		   // Needs a reachable no-argument constructor, otherwise null is returned.
		   t = cls.newInstance();
		   
	   }catch(InstantiationException  | IllegalAccessException e){
		   return null;
	   }
	   
	   Field[] fieldArr = t.getClass().getDeclaredFields();
	   for(Field fieldObj:fieldArr){
		   fieldObj.setAccessible(true);
		   String fieldName = fieldObj.getName();
		   // Each field receives the Bundle string under its own name, null when the key is
		   // missing; a field that cannot hold a String throws IllegalArgumentException, which is
		   // caught and leaves its value as constructed.
		   String fieldVal = bundle.getString(fieldName);
		   
		   try {
			   fieldObj.set(t,fieldVal);
			} catch (IllegalAccessException | IllegalArgumentException e) {
			}
		    
	   }
	   return t;
   }
   
   /**
    * 根据分割符，将字符串集合转变为字符串
    * @param strList
    * @param splitLexeme
    * @return
    */
   public static String obtainStrByList(List<String> strList,String splitLexeme){
	   // Puts the separator between elements but not after the last; a null separator counts as
	   // empty, null elements become "null", and a null list gives "".
	   String result = "";
	   if(strList!=null){
		   if(splitLexeme==null){
			   splitLexeme = "";
		   }
		   for(int i=0;i<strList.size();i++){
			   if(i==strList.size()-1){
				   result+=strList.get(i);
			   }
			   else{
				   result+=strList.get(i)+splitLexeme;
			   }
		   }
	   }
	   return result;
   }
   
   /**
    * 将链接问号后面的参数获取到Map集合
    * @param url
    * @return
    */
   public static Map<String,String> obtainParamByUrl(String url){
	   Map<String,String> resultMap = new HashMap<String,String>();
	   if((url!=null)&&(url.contains("?"))){
			   // Only the text between the first and second '?' is read; a pair is kept only when
			   // '=' splits it into exactly two parts, so "a=", "a" and "a=b=c" are dropped, and a
			   // repeated key keeps its last value.
			   String[] str_arr = url.split("[?]");
			   if(str_arr!=null&&str_arr.length>1){
				   String param_str = str_arr[1];
				   if(param_str!=null){
					   String[] str_param = param_str.split("&");
					   if(str_param!=null){
						   for(String str_node_str:str_param){
							   String[] key_val =str_node_str.split("=");
							   if((key_val!=null)&&(key_val.length==2)){
								   String key = key_val[0];
								   String value = key_val[1];
								   resultMap.put(key, value);
							   }
						   }
					   }
				   }
			   }
	   }
	   
	   return resultMap;
   }
   
   public static String obtainUrlByUrl(String url){
	   String resultUrl = "";
	   if((url!=null)&&(url.contains("?"))){
		   
		   // Returns the text before the first '?' only when a non-empty query follows: "p?x"
		   // gives "p", while "p", "p?" and null give "".
		   String[] str_arr = url.split("[?]");
		   if((str_arr!=null)&&(str_arr.length>1)){
			   resultUrl = str_arr[0];
		   }
	  }
	   return resultUrl;
   }
	  /**
	   * 根据double获得String，四舍五入保留一位小数，象10这样的数字返回String:10.0
	   * @return String
	   */
	  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	  public static String obtainStrByVal(double num){
		   // Formats with the default locale, so separators follow the device: 10 gives "10.0" and
		   // 1234.56 gives "1,234.6" in an English locale.
		   String value=""; 
		   //格式化对象
		   NumberFormat nf = NumberFormat.getInstance();
		 //设置转化格式
		   nf.setRoundingMode(RoundingMode.HALF_UP);
		   
		  //设置数的小数部分所允许的最小位数.如果使用小于该最小位数,则按照该最小位数显示.
		   nf.setMinimumFractionDigits(1);  
		  //设置数的小数部分所允许的最大位数.
		  nf.setMaximumFractionDigits(1);  
		  //使用默认区域格式化对象.
		   value = nf.format(num);
		   return value;
	  }
	  
	  /**
	   * 链接上添加参数集合
	   * @param strUrl 链接
	   * @param strMap 参数集合
	   * @return
	   */
	  public static String  urlAddParamMap(String strUrl,Map<String,String> strMap){
		  String result = strUrl;
		  if((strUrl!=null)&&(strMap!=null)){
			   StringBuilder sb = new StringBuilder(strUrl);
			   // Opens the query with '?' or continues an existing one with '&', then writes
			   // key=value& per entry in map order, so "p" with {a=1} gives "p?a=1&"; a null URL
			   // or map returns strUrl unchanged.
			   if(!strUrl.contains("?")){
				   sb.append("?");
			   }else{
				   sb.append("&");
			   }
			   for(String key:strMap.keySet()){
				    String val = strMap.get(key);
					sb.append(key);
					sb.append('=');
					sb.append(val);
					sb.append('&');
			   }
			   result = sb.toString();
		  }
		 return result;
	  }
	  
	  /**
	   * 获取StringArr
	   * @param min
	   * @param max
	   * @return
	   */
	  public static String[] obtainStrArr(int min,int max){
		  String[] resultStrArr;
		  if(min>max){
			  return new String[0];
		  }else{
			  // One decimal string per integer from min to max inclusive: (3, 5) gives ["3", "4",
			  // "5"].
			  resultStrArr = new String[max-min+1];
			  for(int s_i=min;s_i<=max;s_i++){
				  resultStrArr[s_i-min] = ""+s_i;
			  }
		  }
		  return resultStrArr;
	  }
	
}
