/*
 * Flattens a list of type-keyed user settings into one object with a field per chart element, so
 * chart code can read each color or the font size through a getter instead of searching a list.
 * convertAppUserConfigListToChartConfig walks the list once and routes each entry's colorHex to
 * the field that matches its configType. Fields start as empty strings, which is what any element
 * with no matching entry reports.
 */
package com.zentevia.fc_app.model;

import java.util.List;

/**
 * 用于图表设置和配置信息的模板类
 *
 */
public class ModelSharePlayWayConfig {
	
	/**
	 * Every field defaults to an empty string rather than null, so a conversion that finds no
	 * entry for a type still returns "" for it. The setters do no trimming or null check, so
	 * passing null replaces that default.
	 */
	private String periodNumColorHex = "";//期号
	private String lotteryNumColorHex = "";//中奖号
	private String lotteryNumBiggerBranchColorHex = "";//中奖号大数分部
	private String lotteryNumSmallerBranchColorHex = "";//中奖号小数分部
	private String sumNumColorHex = "";//和值
	private String spanNumColorHex = "";//跨度
	private String biggerAndSmallerRatioColorHex = "";//大小比
	private String oddAndEvenRatioColorHex = "";//奇偶比
	private String primeAndCompositeRatioColorHex = "";//质合比
	private String repeatNumRatioColorHex = "";//重号比
	private String recommendNumColorHex = "";//预测号
	private String lotteryNumBranchColorHex = "";//中奖号分部颜色
	private String wayNumColorHex = "";//路数
	/**
	 * This field holds a font size, not a color; it is copied from the colorHex of a
	 * CHART_FONT_SIZE entry.
	 */
	private String fontSize = "";//字体大小

	public String getPeriodNumColorHex() {
		return periodNumColorHex;
	}

	public void setPeriodNumColorHex(String periodNumColorHex) {
		this.periodNumColorHex = periodNumColorHex;
	}

	public String getLotteryNumColorHex() {
		return lotteryNumColorHex;
	}

	public void setLotteryNumColorHex(String lotteryNumColorHex) {
		this.lotteryNumColorHex = lotteryNumColorHex;
	}
	
	public String getLotteryNumBiggerBranchColorHex() {
		return lotteryNumBiggerBranchColorHex;
	}

	public void setLotteryNumBiggerBranchColorHex(String lotteryNumBiggerBranchColorHex) {
		this.lotteryNumBiggerBranchColorHex = lotteryNumBiggerBranchColorHex;
	}

	public String getLotteryNumSmallerBranchColorHex() {
		return lotteryNumSmallerBranchColorHex;
	}

	public void setLotteryNumSmallerBranchColorHex(String lotteryNumSmallerBranchColorHex) {
		this.lotteryNumSmallerBranchColorHex = lotteryNumSmallerBranchColorHex;
	}

	public String getSumNumColorHex() {
		return sumNumColorHex;
	}

	public void setSumNumColorHex(String sumNumColorHex) {
		this.sumNumColorHex = sumNumColorHex;
	}

	public String getSpanNumColorHex() {
		return spanNumColorHex;
	}

	public void setSpanNumColorHex(String spanNumColorHex) {
		this.spanNumColorHex = spanNumColorHex;
	}

	public String getBiggerAndSmallerRatioColorHex() {
		return biggerAndSmallerRatioColorHex;
	}

	public void setBiggerAndSmallerRatioColorHex(String biggerAndSmallerRatioColorHex) {
		this.biggerAndSmallerRatioColorHex = biggerAndSmallerRatioColorHex;
	}

	public String getOddAndEvenRatioColorHex() {
		return oddAndEvenRatioColorHex;
	}

	public void setOddAndEvenRatioColorHex(String oddAndEvenRatioColorHex) {
		this.oddAndEvenRatioColorHex = oddAndEvenRatioColorHex;
	}

	public String getPrimeAndCompositeRatioColorHex() {
		return primeAndCompositeRatioColorHex;
	}

	public void setPrimeAndCompositeRatioColorHex(String primeAndCompositeRatioColorHex) {
		this.primeAndCompositeRatioColorHex = primeAndCompositeRatioColorHex;
	}

	public String getRepeatNumRatioColorHex() {
		return repeatNumRatioColorHex;
	}

	public void setRepeatNumRatioColorHex(String repeatNumRatioColorHex) {
		this.repeatNumRatioColorHex = repeatNumRatioColorHex;
	}

	public String getLotteryNumBranchColorHex() {
		return lotteryNumBranchColorHex;
	}

	public void setLotteryNumBranchColorHex(String lotteryNumBranchColorHex) {
		this.lotteryNumBranchColorHex = lotteryNumBranchColorHex;
	}
	
	public String getWayNumColorHex() {
		return wayNumColorHex;
	}

	public void setWayNumColorHex(String wayNumColorHex) {
		this.wayNumColorHex = wayNumColorHex;
	}

	public String getRecommendNumColorHex() {
		return recommendNumColorHex;
	}

	public void setRecommendNumColorHex(String recommendNumColorHex) {
		this.recommendNumColorHex = recommendNumColorHex;
	}

	public String getFontSize() {
		return fontSize;
	}

	public void setFontSize(String fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * 转换配置列表 to ModelSharePlayWayConfig
	 * @param appUserConfigList
	 * @return
	 */
	public static ModelSharePlayWayConfig convertAppUserConfigListToChartConfig(List<ModelAppUserConfig> appUserConfigList) {
		
		// The object is created before the null check and dropped for a null list, so the result
		// is null only for a null list; an empty list yields an object with every field empty.
		ModelSharePlayWayConfig config = new ModelSharePlayWayConfig();
		if (appUserConfigList == null) {
			config = null;
		} else {
			
			// Each entry is tested against the constants in the if-else chain, and a later entry
			// of the same type overwrites an earlier one. Types with no branch here, such as the
			// 3D digit, area, KL8 background and notify-text types, are ignored.
			for (ModelAppUserConfig appUserConfig : appUserConfigList) {
				// equals is called on the constant, so an entry with a null configType matches no
				// branch instead of throwing.
				if (ModelAppUserConfig.CONFIG_TYPE_CHART_PERIOD_NUM_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setPeriodNumColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_LOTTERY_NUM_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setLotteryNumColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_LOTTERY_NUM_BIGGER_BRANCH_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setLotteryNumBiggerBranchColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_LOTTERY_NUM_SMALLER_BRANCH_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setLotteryNumSmallerBranchColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_SUM_NUM_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setSumNumColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_SPAN_NUM_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setSpanNumColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_BIGGER_AND_SMALLER_RATIO_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setBiggerAndSmallerRatioColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_ODD_AND_EVEN_RATIO_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setOddAndEvenRatioColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_PRIME_AND_COMPOSITE_RATIO_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setPrimeAndCompositeRatioColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_REPEAT_RATIO_COLOR_NUM_HEX.equals(appUserConfig.getConfigType())) {
					config.setRepeatNumRatioColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_RECOMMEND_NUM_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setRecommendNumColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_LOTTERY_NUM_BRANCH_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setLotteryNumBranchColorHex(appUserConfig.getColorHex());
				} else if (ModelAppUserConfig.CONFIG_TYPE_CHART_WAY_NUM_COLOR_HEX.equals(appUserConfig.getConfigType())) {
					config.setWayNumColorHex(appUserConfig.getColorHex());
				} else if(ModelAppUserConfig.CONFIG_TYPE_CHART_FONT_SIZE.equals(appUserConfig.getConfigType())){
					// The font size value travels in colorHex because ModelAppUserConfig has no
					// separate value field.
					config.setFontSize(appUserConfig.getColorHex());
				}

			}
		}
		return config;
	}
}
