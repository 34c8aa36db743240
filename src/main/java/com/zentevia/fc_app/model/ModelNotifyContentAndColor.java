/*
 * Carries the scrolling notice text and its color string; the main screen applies the color only
 * when the string is non-empty, through Color.parseColor.
 */
package com.zentevia.fc_app.model;

/**
 * 走势图滚动通知的内容及颜色
 *
 */
public class ModelNotifyContentAndColor {

	/**
	 * 通知内容
	 */
	private String content;

	/**
	 * 通知文字颜色，如 #FF0000
	 */
	private String colorHex;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getColorHex() {
		return colorHex;
	}

	public void setColorHex(String colorHex) {
		this.colorHex = colorHex;
	}

}
