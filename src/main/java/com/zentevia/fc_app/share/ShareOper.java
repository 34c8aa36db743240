/*
 * Builds share payloads and hands them to QQ, QQ Zone, WeChat chat or Moments, Sina and Tencent
 * Weibo, SMS or the clipboard. Callers set the public shareUrl, shareThumbUrl, shareContent and
 * shareTitle fields and the listener first, then call one share method, and each null field falls
 * back to its APP_ constant at send time. QQ results return through this object's own IUiListener
 * methods. WeChat reports only a rejected send, and the intent-based targets report only a thrown
 * exception. All of these reach OnShareListener as short fixed messages.
 */
package com.zentevia.fc_app.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.constant.ConstantApp;
import com.zentevia.fc_app.tools.ToolsBitmap;
import com.zentevia.fc_app.tools.ToolsContext;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 功能: 应用的分享操作类
 * 
 */
public class ShareOper implements IUiListener {
	
	//应用的QQ互联的APPID
	public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";
	
	//应用的微信开发平台的APPID
	public static final String APP_ID_WX = "YOUR_WX_APP_ID";
	
	//分享的缩略图的URL
	public static final String APP_LOGO_THUMBN_URL = "http://203.0.113.10/file/app/logo_app.png";

	//分享的网址地址
	public static final String APP_SHARE_URL = "http://www.share-app.example/xz/shouji.apk";
	
	//分享的描述
	public static final String APP_SHARE_DESC = "使用共享走势图，为投注站保驾护航！";
	
	//分享的标题
	public static final String APP_SHARE_TITLE = "共享走势图";
	
	
	/**
	 * 字段:QQ互联分享的对象
	 */
	private Tencent tencentShare = null;
	
	/**
	 * 字段:微信开放平台的对象
	 */
	private IWXAPI weixin = null;
	
	/**
	 * 字段:当前的activity对象
	 */
	private Activity activity = null;
	
	/**
	 * 字段:分享的网址
	 */
	public String shareUrl = null;
	
	/**
	 * 字段:分享的缩略图
	 */
	public String shareThumbUrl = null;
	
	/**
	 * 字段:分享的内容
	 */
	public String shareContent = null;
	
	/**
	 * 字段:分享的标题
	 */
	public String shareTitle = APP_SHARE_TITLE;
	
	/**
	 * 字段:分享的监听器
	 */
	private OnShareListener onShareListener = null;
	
	//构造函数
	public ShareOper(Activity activity){
		// The Tencent and WeChat API objects are created once per instance and bound to this
		// activity, which every later share call also uses to start screens.
		this.activity = activity;
		
		//创建QQ互联的对象
		tencentShare = Tencent.createInstance(ShareOper.APP_ID_QQ, activity);		
		
		//创建并注册到微信的appid
		weixin = WXAPIFactory.createWXAPI(activity, ShareOper.APP_ID_WX);
		// Registers the WeChat app id so the later sendReq calls in shareToWX and shareToTimeLine
		// can go through.
		weixin.registerApp(ShareOper.APP_ID_WX);
	}
	
	
	//设置分享监听器事件
	public void setOnShareListener(OnShareListener onShareListener){
		this.onShareListener = onShareListener;
	}
	
	/**
	 * 功能: 执行分享到QQ好友的操作
	 */
	public void shareToQQ(){
		// Defaults are applied per call, so the fields may change between calls. With only
		// shareUrl set, targetUrl is that url, while summary and the single image fall back to
		// APP_SHARE_DESC and APP_LOGO_THUMBN_URL.
		Bundle params = new Bundle();
		//准备图像数据
		ArrayList<String> imageURLs = new ArrayList<String>();
		if(shareThumbUrl == null){
			imageURLs.add(APP_LOGO_THUMBN_URL);
		}else{
			imageURLs.add(shareThumbUrl);
		}
		//发送到QQ要传的数据
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		if(shareUrl == null){
			params.putString("targetUrl", APP_SHARE_URL);
		}else{
			params.putString("targetUrl", shareUrl);
		}
		if(shareContent == null){
			params.putString("summary", APP_SHARE_DESC);
		}else{
			params.putString("summary", shareContent);
		}
		params.putStringArrayList("imageUrl", imageURLs);
		// cflag and appName both carry the share title. The SDK call below passes this object as
		// listener, so the QQ result arrives at onComplete, onError or onCancel.
		params.putString("cflag",shareTitle);
	    params.putString("appName",shareTitle);
	    //发送到QQ要传的数据
        tencentShare.shareToQQ(activity, params, this);
	}
	
	
	/**
	 * 功能: 执行分享到QQ空间的操作
	 */
	public void shareToQQZone(){
		// Builds the same bundle as shareToQQ and differs only in sending it through shareToQzone,
		// so keep the two in step when changing keys.
		Bundle params = new Bundle();
		//准备图像数据
		ArrayList<String> imageURLs = new ArrayList<String>();
		if(shareThumbUrl == null){
			imageURLs.add(APP_LOGO_THUMBN_URL);
		}else{
			imageURLs.add(shareThumbUrl);
		}
		
		//发送到QQ要传的数据
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		if(shareUrl == null){
			params.putString("targetUrl", APP_SHARE_URL);
		}else{
			params.putString("targetUrl", shareUrl);
		}
		if(shareContent == null){
			params.putString("summary", APP_SHARE_DESC);
		}else{
			params.putString("summary", shareContent);
		}

		params.putStringArrayList("imageUrl", imageURLs);
	    params.putString("cflag",shareTitle);
	    params.putString("appName",shareTitle);
	    //发送到QQ空间 要传的数据
        tencentShare.shareToQzone(activity, params, this);
	}
	

	
	
	/**
	 * 功能: 执行分享到微信的操作
	 */
	public void shareToWX(){
		//初始化WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		if(shareUrl == null){
			webpage.webpageUrl = APP_SHARE_URL;
		}else{
			webpage.webpageUrl = shareUrl;
		}
		
		//用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		if(shareContent == null)
			msg.description = APP_SHARE_DESC;
		else
			msg.description = shareContent;
		
		// Chat messages keep shareTitle as title, with the content as description.
		msg.title = shareTitle;

		//获取图像数据
		if(shareThumbUrl == null){
			// A thumbnail is attached only when shareThumbUrl is null, decoded from the bundled
			// logo. Decode or conversion failures, OutOfMemoryError included, are swallowed, and
			// the message then goes without a thumbnail.
			try{
				Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_app);
				if (bmp != null) {
					msg.thumbData = ToolsBitmap.convertBitmapToByteArray(bmp, true);
				}
			}catch(Exception e){}catch(OutOfMemoryError ou){}
		}
		
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Appending the current milliseconds gives each request its own transaction string, unless
		// two sends fall in the same millisecond.
		req.transaction = "web" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession; //聊天界面
		
		//调用api接口发送数据到微信
		boolean flag = weixin.sendReq(req);

		//如果分享消息发送失败
		if(!flag && onShareListener != null){
			// Only a rejected sendReq is reported. An accepted request notifies nothing, since
			// this class has no WeChat result callback.
			onShareListener.onShareFailed("微信分享失败");
		}
	}
	
	
	
	/**
	 * 功能: 执行分享到微信朋友圈的操作
	 */
	public void shareToTimeLine(){
		//初始化WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		if(shareUrl == null){
			webpage.webpageUrl = APP_SHARE_URL;
		}else{
			webpage.webpageUrl = shareUrl;
		}
		
		//用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		//朋友圈有2层内容，感觉是这样的title ，description
		if(shareContent == null){
			msg.description = APP_SHARE_DESC;
			// Moments messages use the content as both title and description, so shareTitle plays
			// no part here.
			msg.title = APP_SHARE_DESC;
		}else{
			msg.description = shareContent;
			msg.title = shareContent;
		}
		//获取图像数据
		if(shareThumbUrl == null){
			try{
				Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_app);
				if (bmp != null) {
					msg.thumbData = ToolsBitmap.convertBitmapToByteArray(bmp, true);
				}
			}catch(Exception e){}catch(OutOfMemoryError ou){}
		}
		
		//构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "web" + System.currentTimeMillis();
		req.message = msg;
		// Same request as shareToWX except for this scene and the title handling.
		req.scene = SendMessageToWX.Req.WXSceneTimeline; //朋友圈界面
		
		//调用api接口发送数据到微信
		boolean flag = weixin.sendReq(req);

		//如果分享消息发送失败
		if(!flag && onShareListener != null){
			onShareListener.onShareFailed("朋友圈分享失败");
		}
	}
	
	
	/**
	 * 功能: 执行分享到新浪微博的操作
	 */
	public void shareToSinaWeiBo(){
		try{
			Intent intent = new Intent();       
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			// When either field is set, the null one falls back to its default, so the first
			// branch yields what the second would with both null. Example: shareContent "abc" with
			// no url sends abc followed by APP_SHARE_URL, URL-encoded as UTF-8 into the content
			// parameter.
			if(shareUrl == null && shareContent == null){
				intent.setData(Uri.parse("sinaweibo://sendweibo?content="+URLEncoder.encode(APP_SHARE_DESC+APP_SHARE_URL,"UTF-8")));
			}else{
				intent.setData(Uri.parse("sinaweibo://sendweibo?content="+URLEncoder.encode((shareContent == null ? APP_SHARE_DESC : shareContent)+(shareUrl == null ? APP_SHARE_URL : shareUrl),"UTF-8")));
			}
			// If no installed app handles the sinaweibo scheme, startActivity throws
			// ActivityNotFoundException, which is caught below and reported as a failure.
			activity.startActivity(intent);
		}catch(Exception e){
			//如果分享消息发送失败
			if(onShareListener != null){
				onShareListener.onShareFailed("该设备未安装新浪微博");
			}
			return;
		}
	}
	
	/**
	 * 功能: 执行分享到腾讯微博的操作
	 */
	public void shareToTencentWeiBo(){
		try{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// Pinning the package makes a device without that app throw instead of offering other
			// apps, and that ends in onShareFailed.
			intent.setPackage("com.tencent.WBlog");
			if(shareUrl == null && shareContent == null){
				intent.putExtra(Intent.EXTRA_TEXT, APP_SHARE_DESC+APP_SHARE_URL);
			}else{
				intent.putExtra(Intent.EXTRA_TEXT, (shareContent == null ? APP_SHARE_DESC : shareContent)+(shareUrl == null ? APP_SHARE_URL : shareUrl));
			}
			activity.startActivity(intent);
		}catch(Exception e){
			//如果分享消息发送失败
			if(onShareListener != null){
				onShareListener.onShareFailed("该设备未安装腾讯微博");
			}
			return;
		}
		
	}
	
	/**
	 * 功能: 执行分享到短信的操作
	 */
	public void shareToSms(){
		try{
			// SMS always sends the default description and url. The share fields are not used.
			ToolsContext.sendSms(activity, APP_SHARE_DESC+APP_SHARE_URL);
		}catch(Exception e){
			//如果分享消息发送失败
			if(onShareListener != null){
				onShareListener.onShareFailed("该设备不支持短信功能");
			}
			return;
		}	
	}
	
	
	
	/**
	 * 回调函数：Task任务成功取消的时候调用此方法
	 */
	@Override
	public void onCancel() {
		// onCancel, onComplete and onError are called by the QQ SDK because both QQ share methods
		// pass this object as listener. Each only forwards a fixed message.
		if(onShareListener != null){
			onShareListener.onShareCancel("分享取消");
		}	
	}

	/**
	 * 回调函数：Task任务完成的时候调用此方法
	 */
	@Override
	public void onComplete(Object result) {
		if(onShareListener != null){
			// The result object from QQ is ignored.
			onShareListener.onShareSuccess("分享成功");
		}
	}

	/**
	 * 回调函数：Task任务执行错误的时候调用此方法
	 */
	@Override
	public void onError(UiError error) {
		if(onShareListener != null){
			onShareListener.onShareFailed("分享失败");
		}
	}
	
	
	/**
	 * 功能: 复制网址到系统的剪切板中
	 */
	public void copyLink()throws Exception{
		try{
			// Copies shareUrl, or APP_SHARE_URL when it is null. Below HONEYCOMB nothing is copied
			// and no error is raised.
			ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			if(shareUrl != null){
				if(ConstantApp.SDK_VERSION >= android.os.Build.VERSION_CODES.HONEYCOMB)
					cmb.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
			}else{
				if(ConstantApp.SDK_VERSION >= android.os.Build.VERSION_CODES.HONEYCOMB)
					cmb.setPrimaryClip(ClipData.newPlainText(null, APP_SHARE_URL));
			}
		}catch (Exception e) {
		    // Exceptions and Errors are rethrown unchanged, so callers handle them through the
		    // declared throws Exception.
		    throw e;
		}catch (Error e) {
		    throw e;
		}
	}
	
	
	/**
	 * 功能：分享操作的监听器接口
	 */
	public interface OnShareListener {
		//分享成功
		void onShareSuccess(String msg);
		//分享失败
		void onShareFailed(String msg);
		//分享取消
		void onShareCancel(String msg);	
	}
}
