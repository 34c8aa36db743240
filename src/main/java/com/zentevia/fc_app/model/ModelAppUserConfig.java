/*
 * Holds one named display setting for a user id, keyed by a config-type string, and supplies
 * static helpers that work on lists of such settings. genAppUserConfigList builds a default
 * template with no user and empty values. fillConfigVal then copies stored values into that
 * template by matching config types, and obtainColorHex looks up a single value from any list by
 * type. Setters trim their input, but the four-argument constructor stores values unchanged.
 */
package com.zentevia.fc_app.model;

import com.zentevia.fc_app.tools.ToolsDataValidate;

import java.util.ArrayList;
import java.util.List;

public class ModelAppUserConfig {

	/**
	 * These constant values are the configType keys that fillConfigVal, obtainColorHex and
	 * ModelSharePlayWayConfig match with equals, so changing one breaks matching against lists
	 * built with the old string.
	 */
	public static final String CONFIG_TYPE_CHART_PERIOD_NUM_COLOR_HEX = "CHART_PERIOD_NUM_COLOR_HEX";// 期号
	public static final String CONFIG_TYPE_CHART_LOTTERY_NUM_COLOR_HEX = "CHART_LOTTERY_NUM_COLOR_HEX";// 中奖号
	public static final String CONFIG_TYPE_CHART_LOTTERY_NUM_BIGGER_BRANCH_COLOR_HEX = "CHART_LOTTERY_NUM_BIGGER_BRANCH_COLOR_HEX";// 大数分部颜色
	public static final String CONFIG_TYPE_CHART_LOTTERY_NUM_SMALLER_BRANCH_COLOR_HEX = "CHART_LOTTERY_NUM_SMALLER_BRANCH_COLOR_HEX";// 小数分部颜色
	public static final String CONFIG_TYPE_CHART_SUM_NUM_COLOR_HEX = "CHART_SUM_NUM_COLOR_HEX";// 和值
	public static final String CONFIG_TYPE_CHART_SPAN_NUM_COLOR_HEX = "CHART_SPAN_NUM_COLOR_HEX";// 跨度
	public static final String CONFIG_TYPE_CHART_BIGGER_AND_SMALLER_RATIO_COLOR_HEX = "CHART_BIGGER_AND_SMALLER_RATIO_COLOR_HEX";// 大小比
	public static final String CONFIG_TYPE_CHART_ODD_AND_EVEN_RATIO_COLOR_HEX = "CHART_ODD_AND_EVEN_RATIO_COLOR_HEX";// 奇偶比
	public static final String CONFIG_TYPE_CHART_PRIME_AND_COMPOSITE_RATIO_COLOR_HEX = "CHART_PRIME_AND_COMPOSITE_RATIO_COLOR_HEX";// 质合比
	public static final String CONFIG_TYPE_CHART_REPEAT_RATIO_COLOR_NUM_HEX = "CHART_REPEAT_RATIO_COLOR_NUM_HEX";// 重号
	public static final String CONFIG_TYPE_CHART_RECOMMEND_NUM_COLOR_HEX = "CHART_RECOMMEND_NUM_COLOR_HEX";// 预测号
	public static final String CONFIG_TYPE_CHART_WAY_NUM_COLOR_HEX = "CHART_WAY_NUM_COLOR_HEX";// 路数
	/**
	 * The font size is carried in the colorHex field, and this type has no entry in
	 * genAppUserConfigList.
	 */
	public static final String CONFIG_TYPE_CHART_FONT_SIZE = "CHART_FONT_SIZE";// 字体大小

	public static final String CONFIG_TYPE_CHART_LOTTERY_NUM_BRANCH_COLOR_HEX = "CHART_LOTTERY_NUM_BRANCH_COLOR_HEX";// 中奖号分部颜色
	public static final String CONFIG_TYPE_NOTIFY_CONTENT_TEXT_COLOR_HEX = "NOTIFY_CONTENT_TEXT_COLOR_HEX";// 滚动通知颜色
	
	public static final String CONFIG_TYPE_CHART_H_NUM_COLOR_HEX = "CHART_H_NUM_COLOR_HEX";// 3D百位颜色，适用于：福彩3D
	public static final String CONFIG_TYPE_CHART_T_NUM_COLOR_HEX = "CHART_T_NUM_COLOR_HEX";// 3D十位颜色，适用于：福彩3D
	public static final String CONFIG_TYPE_CHART_O_NUM_COLOR_HEX = "CHART_O_NUM_COLOR_HEX";// 3D个位颜色，适用于：福彩3D
	
	public static final String CONFIG_TYPE_CHART_ONE_AREA_NUM_COLOR_HEX = "CHART_ONE_AREA_NUM_COLOR_HEX";// 快乐8一区颜色，适用于：快乐8
	public static final String CONFIG_TYPE_CHART_TWO_AREA_NUM_COLOR_HEX = "CHART_TWO_AREA_NUM_COLOR_HEX";// 快乐8二区颜色，适用于：快乐8
	public static final String CONFIG_TYPE_CHART_THREE_AREA_NUM_COLOR_HEX = "CHART_THREE_AREA_NUM_COLOR_HEX";// 快乐8三区颜色，适用于：快乐8
	public static final String CONFIG_TYPE_CHART_FOUR_AREA_NUM_COLOR_HEX = "CHART_FOUR_AREA_NUM_COLOR_HEX";// 快乐8四区颜色，适用于：快乐8
	public static final String CONFIG_TYPE_CHART_KL8_LOTTERY_NUM_BG_COLOR_HEX = "CHART_KL8_LOTTERY_NUM_BG_COLOR_HEX";// 快乐8中奖号背景颜色，适用于：快乐8

	/**
	 * genAppUserConfigList leaves this null, and none of the static helpers here read it.
	 */
	private String userId;

	private String configType;

	private String configName;

	/**
	 * Holds the setting value. Templates start it as an empty string, and fillConfigVal resets it
	 * to empty before copying, so empty means no match was found; null can still arrive through
	 * the constructor or from a matching entry whose value is null.
	 */
	private String colorHex;

	public ModelAppUserConfig() {

	}

	/**
	 * Stores the arguments as given, without the trimming the setters apply, so values built here
	 * can keep surrounding spaces.
	 */
	public ModelAppUserConfig(String userId, String configType, String configName, String colorHex) {
		this.userId = userId;
		this.configType = configType;
		this.configName = configName;
		this.colorHex = colorHex;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		// Null passes through unchanged; any other value loses leading and trailing whitespace, so
		// "  u1 " is stored as "u1".
		this.userId = userId == null ? null : userId.trim();
	}

	public String getConfigType() {
		return configType;
	}

	public void setConfigType(String configType) {
		// Trimming here keeps type matching working: a type read in as " CHART_FONT_SIZE" still
		// equals the constant once it has been set.
		this.configType = configType == null ? null : configType.trim();
	}

	public String getConfigName() {
		return configName;
	}

	public void setConfigName(String configName) {
		this.configName = configName == null ? null : configName.trim();
	}

	public String getColorHex() {
		return colorHex;
	}

	public void setColorHex(String colorHex) {
		this.colorHex = colorHex == null ? null : colorHex.trim();
	}

	/**
	 * Builds a new list of 23 template entries on each call, so a caller can mutate the result,
	 * for example through fillConfigVal, without affecting later calls.
	 */
	public static final List<ModelAppUserConfig> genAppUserConfigList() {
		List<ModelAppUserConfig> appUserConfigList = new ArrayList<>();

		ModelAppUserConfig m01 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_PERIOD_NUM_COLOR_HEX, "期号颜色", "");
		ModelAppUserConfig m02 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_LOTTERY_NUM_COLOR_HEX, "中奖号颜色", "");
		ModelAppUserConfig m03 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_LOTTERY_NUM_BIGGER_BRANCH_COLOR_HEX, "大数颜色", "");
		ModelAppUserConfig m04 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_LOTTERY_NUM_SMALLER_BRANCH_COLOR_HEX, "小数颜色", "");
		ModelAppUserConfig m05 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_SUM_NUM_COLOR_HEX, "和值颜色", "");
		ModelAppUserConfig m06 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_SPAN_NUM_COLOR_HEX, "跨度颜色", "");
		ModelAppUserConfig m07 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_BIGGER_AND_SMALLER_RATIO_COLOR_HEX, "大小比颜色", "");
		ModelAppUserConfig m08 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_ODD_AND_EVEN_RATIO_COLOR_HEX, "奇偶比颜色", "");
		ModelAppUserConfig m09 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_PRIME_AND_COMPOSITE_RATIO_COLOR_HEX, "质合比颜色", "");
		ModelAppUserConfig m10 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_REPEAT_RATIO_COLOR_NUM_HEX, "重号颜色", "");
		ModelAppUserConfig m11 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_RECOMMEND_NUM_COLOR_HEX, "预测号颜色", "");
		ModelAppUserConfig m12 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_WAY_NUM_COLOR_HEX, "路数颜色", "");

		ModelAppUserConfig m13 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_LOTTERY_NUM_BRANCH_COLOR_HEX, "中奖号分部颜色", "");
		ModelAppUserConfig m14 = new ModelAppUserConfig(null, CONFIG_TYPE_NOTIFY_CONTENT_TEXT_COLOR_HEX, "滚动通知颜色", "");
		
		ModelAppUserConfig m15 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_H_NUM_COLOR_HEX, "机试号颜色", "");
		
		ModelAppUserConfig m16 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_H_NUM_COLOR_HEX, "3D百位颜色", "");
		ModelAppUserConfig m17 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_T_NUM_COLOR_HEX, "3D十位颜色", "");
		ModelAppUserConfig m18 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_O_NUM_COLOR_HEX, "3D个位颜色", "");
		
		ModelAppUserConfig m19 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_ONE_AREA_NUM_COLOR_HEX, "快乐8一区颜色", "");
		ModelAppUserConfig m20 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_TWO_AREA_NUM_COLOR_HEX, "快乐8二区颜色", "");
		ModelAppUserConfig m21 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_THREE_AREA_NUM_COLOR_HEX, "快乐8三区颜色", "");
		ModelAppUserConfig m22 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_FOUR_AREA_NUM_COLOR_HEX, "快乐8四区颜色", "");
		ModelAppUserConfig m23 = new ModelAppUserConfig(null, CONFIG_TYPE_CHART_KL8_LOTTERY_NUM_BG_COLOR_HEX, "快乐8中奖号背景颜色", "");

		// The order of these add calls sets the iteration order that fillConfigVal and the
		// ModelSharePlayWayConfig conversion follow.
		appUserConfigList.add(m01);
		appUserConfigList.add(m02);
		appUserConfigList.add(m03);
		appUserConfigList.add(m04);
		appUserConfigList.add(m05);
		appUserConfigList.add(m06);
		appUserConfigList.add(m07);
		appUserConfigList.add(m08);
		appUserConfigList.add(m09);
		appUserConfigList.add(m10);
		appUserConfigList.add(m11);
		appUserConfigList.add(m12);
		appUserConfigList.add(m13);
		appUserConfigList.add(m14);
		appUserConfigList.add(m15);
		
		appUserConfigList.add(m16);
		appUserConfigList.add(m17);
		appUserConfigList.add(m18);
		
		appUserConfigList.add(m19);
		appUserConfigList.add(m20);
		appUserConfigList.add(m21);
		appUserConfigList.add(m22);
		appUserConfigList.add(m23);
		
		return appUserConfigList;
	}

	/**
	 * 给配置列表填充颜色值
	 * 
	 * @param oriList
	 * @param newList
	 */
	public static final void fillConfigVal(List<ModelAppUserConfig> oriList, List<?> newList) {
		// When either list fails ToolsDataValidate.isValidList, the method returns without
		// touching oriList, so earlier values survive and the reset below is skipped.
		if (ToolsDataValidate.isValidList(oriList) && ToolsDataValidate.isValidList(newList)) {
			for (ModelAppUserConfig oriConfig : oriList) {
				// The value is reset first so that a template entry with no match in newList ends
				// up empty instead of keeping an older value.
				oriConfig.setColorHex("");
				// There is no break, so every newList entry is checked and the last match wins;
				// for example, oriList type SUM with newList [SUM "#111", SUM "#222"] ends as
				// "#222".
				for (Object newConfigObj : newList) {
					// Elements of any other class in the wildcard list are skipped.
					if (newConfigObj instanceof ModelAppUserConfig) {
						ModelAppUserConfig newConfig = (ModelAppUserConfig) newConfigObj;
						// An oriConfig with a null type never matches, so it keeps the empty value
						// from the reset.
						if (oriConfig.getConfigType() != null && oriConfig.getConfigType().equals(newConfig.getConfigType())) {
							oriConfig.setColorHex(newConfig.getColorHex());
						}
					}
				}
			}
		}
	}

	/**
	 * 获取指定的 配置颜色值
	 * 
	 * @param configList
	 * @param configType
	 * @return
	 */
	public static final String obtainColorHex(List<?> configList, String configType) {
		// Null is the not-found result: it is returned when the list fails validation, when
		// configType is null, or when no ModelAppUserConfig element has that type.
		String colorHex = null;
		if (ToolsDataValidate.isValidList(configList)) {
			for (Object configObj : configList) {
				if (configObj instanceof ModelAppUserConfig) {
					ModelAppUserConfig config = (ModelAppUserConfig) configObj;
					if (configType != null && configType.equals(config.getConfigType())) {
						colorHex = config.getColorHex();
						// The loop stops at the first match, so with duplicate types the earliest
						// entry wins, the reverse of fillConfigVal's last-match rule; a match
						// whose value is null also yields null.
						break;
					}
				}
			}
		}
		return colorHex;
	}

}
