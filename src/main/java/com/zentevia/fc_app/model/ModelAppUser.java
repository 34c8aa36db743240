/*
 * Holds the logged-in app user with their dealer and round-trips both through a Bundle. saveBundle
 * writes the plain fields through ToolsClassFormat into a nested Bundle and adds the dealer as a
 * JSON string. readBundle rebuilds the user from that nested Bundle and then restores the dealer
 * from the JSON, so both methods must use the same keys.
 */
package com.zentevia.fc_app.model;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.zentevia.fc_app.tools.ToolsClassFormat;

/**
 * APP用户（彩民）实体
 *
 */
public class ModelAppUser {

	/**
	 * 保存到Bundle时使用的键
	 */
	private static final String KEY_BUNDLE_APP_USER = "KEY_BUNDLE_APP_USER";

	/**
	 * 保存到Bundle时，经销商信息以JSON字符串保存所用的键（与字段名相同）
	 */
	private static final String KEY_BUNDLE_BUS_USER = "busUser";

	/**
	 * 用户ID
	 */
	private String id;

	/**
	 * 手机号（同时作为邀请码）
	 */
	private String mobilePhone;

	/**
	 * 密码（MD5）
	 */
	private String password;

	/**
	 * 头像地址
	 */
	private String headImg;

	/**
	 * 当前积分
	 */
	private String pointCount;

	/**
	 * 是否已绑定推送设备：Y 已绑定，N 未绑定
	 */
	private String isBinding;

	/**
	 * 所属经销商（站点）ID
	 */
	private String busUserId;

	/**
	 * 所属经销商（站点）信息
	 */
	private ModelBusUser busUser;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getPointCount() {
		return pointCount;
	}

	public void setPointCount(String pointCount) {
		this.pointCount = pointCount;
	}

	public String getIsBinding() {
		return isBinding;
	}

	public void setIsBinding(String isBinding) {
		this.isBinding = isBinding;
	}

	public String getBusUserId() {
		return busUserId;
	}

	public void setBusUserId(String busUserId) {
		this.busUserId = busUserId;
	}

	public ModelBusUser getBusUser() {
		return busUser;
	}

	public void setBusUser(ModelBusUser busUser) {
		this.busUser = busUser;
	}

	/**
	 * 保存用户信息到Bundle
	 * <BR/>字符串字段通过ToolsClassFormat.saveObjToBundle保存，经销商信息转为JSON字符串保存，
	 * 全部放在一个子Bundle中，不与页面自身保存的数据冲突。
	 * @param bundle
	 */
	public void saveBundle(Bundle bundle) {
		if (bundle != null) {
			Bundle userBundle = new Bundle();
			// ToolsClassFormat copies this object's fields into userBundle; the nested dealer
			// object is added separately just below.
			ToolsClassFormat.saveObjToBundle(userBundle, this);
			if (busUser != null) {
				// When busUser is null this key is simply absent, and readBundle then leaves
				// busUser null.
				userBundle.putString(KEY_BUNDLE_BUS_USER, JSONObject.toJSONString(busUser));
			}
			// Replaces any user previously saved under the same key in this bundle.
			bundle.putBundle(KEY_BUNDLE_APP_USER, userBundle);
		}
	}

	/**
	 * 从Bundle中读取用户信息
	 * @param bundle
	 * @return 为空说明Bundle中没有保存用户
	 */
	public static ModelAppUser readBundle(Bundle bundle) {
		// Stays null when the bundle, the nested user bundle or the conversion result is missing,
		// which callers read as no saved user.
		ModelAppUser appUser = null;
		if (bundle != null) {
			Bundle userBundle = bundle.getBundle(KEY_BUNDLE_APP_USER);
			if (userBundle != null) {
				appUser = ToolsClassFormat.obtainObjFromBundle(userBundle, ModelAppUser.class);
				if (appUser != null) {
					// obtainObjFromBundle 不能把字符串赋给 busUser，这里由JSON还原
					String busUserStr = userBundle.getString(KEY_BUNDLE_BUS_USER);
					// An empty string is skipped as well as null, so busUser stays null instead of
					// being parsed from nothing.
					if (busUserStr != null && busUserStr.length() > 0) {
						try {
							// A parse failure of any kind, including an Error, is caught and
							// leaves busUser null while the rest of the user is still returned.
							appUser.busUser = JSONObject.parseObject(busUserStr, ModelBusUser.class);
						} catch (Exception | Error e) {
						}
					}
				}
			}
		}
		return appUser;
	}

}
