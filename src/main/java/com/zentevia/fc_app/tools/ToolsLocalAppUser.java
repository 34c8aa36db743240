/*
 * Persists the signed-in user as a JSON string under one key in the "FILE_NAME_APP_USER" store
 * through ToolsContext, using fastjson in both directions. Clearing writes an empty string, which
 * readLocalUserData treats as no user, returning null as it also does on a parse failure. All
 * three methods synchronize on the class, so a save, clear and read never interleave.
 */
package com.zentevia.fc_app.tools;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.zentevia.fc_app.model.ModelAppUser;

public final class ToolsLocalAppUser {
	private static final String KEY_USER_INFO = "KEY_USER_INFO";
	/**
	 * 删除本地用户信息
	 * @param context
	 */
	public synchronized static void clearLocalUserData(Context context) {
		if(context!=null){
			ToolsContext.saveKeyAndValue(context, "FILE_NAME_APP_USER", KEY_USER_INFO,"");
		}
	}
	
	/**
	 * 保存用户信息到本地
	 * @param context
	 * @param modelAppUser
	 */
	public  synchronized static void saveLocalUserData(Context context,ModelAppUser modelAppUser) {
		if (context != null&&modelAppUser!=null) {
			ToolsContext.saveKeyAndValue(context, "FILE_NAME_APP_USER", KEY_USER_INFO,
					JSONObject.toJSONString(modelAppUser));
		}
	}

	/**
	 * 从本地读取用户数据
	 * @param context
	 * @return 为空说明没有
	 */
	public synchronized static ModelAppUser readLocalUserData(Context context) {
		ModelAppUser result = null;
		if (context != null) {
			String strUser = ToolsContext.obtainStringValueByKey(context, "FILE_NAME_APP_USER", KEY_USER_INFO);
			if ((strUser != null) && (strUser.length() > 0)) {
				try {
					result = JSONObject.parseObject(strUser, ModelAppUser.class);
				} catch (Exception | Error e) {
				}
			}
		}
		return result;
	}
}
