package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage: the shared message (title, description,
 * thumbnail bytes and the shared web page).
 */
public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	/** 分享的内容(本应用只分享网页) **/
	public WXWebpageObject mediaObject;

}
