package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXWebpageObject: a shared web page, given by its URL.
 */
public class WXWebpageObject {

	public String webpageUrl;

}
