/*
 * Downloads one URL to a file under the app root on its own thread and reports to a Handler. Each
 * message's what is a RESULT_ code, and its obj is the URL, or the file path on completion. run
 * waits half a second, then downloadFile issues a GET, rejects non-200 replies and missing
 * lengths, reuses an existing file of equal length, and otherwise streams the body in 4096-byte
 * chunks. The volatile status is shared with the caller's thread: cancelDownload sets it, and the
 * copy loop checks it after every chunk.
 */
package com.zentevia.fc_app.task;

import android.os.Handler;
import android.os.Message;

import com.zentevia.fc_app.constant.ConstantApp;
import com.zentevia.fc_app.web.WebHttpReq;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能:文件下载任务的工作线程类
 */
public class WebFileDownloadTask extends Thread {
	
	//回调消息的目前状态
	public static final int RESULT_FAIL = -10;
	public static final int RESULT_NO_FILE = -11;
	public static final int RESULT_DOWNLOADING = 199;
	public static final int RESULT_COMPLETE = 200;
	
	//线程工作状态
	private static final int STATE_DOWNLOADING = 110;
	/**
	 * status starts as STATE_CANCEL, so isDownloading stays false until a positive length has been
	 * read.
	 */
	private static final int STATE_CANCEL = 111;
	
	//APK下载的URL
	public static final String TAG_APK_URL = "apkURL";
	
	//字段：下载URL地址
	private String urlString = null;
	
	//字段：文件保存路径
	private String filePath = null;
	 
	//字段：下载消息的回调Handler
	private Handler outerHandler = null;
	
	//字段：线程的状态信息
	private volatile int status = STATE_CANCEL;
	
	
	//构造函数
	public WebFileDownloadTask(String url, String path, Handler handler){
		this.urlString = url;
		this.filePath = ConstantApp.obtainAppRootPath() + path;
		this.outerHandler = handler;
	}
	
	//下载状态信息
	public boolean isDownloading(){
		return status == STATE_DOWNLOADING;
	}
	
	/**
	 * 功能: 执行线程的主体任务
	 */
	@Override
	public void run(){
		//线程休眠
		try {
			// An interrupt only cuts the wait short; the download still runs.
			Thread.sleep(500);
		} catch (InterruptedException e) {}
	
		//开始下载
		downloadFile();
	}
	
	
	/**
	 * 功能: 停止下载
	 */
	public void cancelDownload(){
		// Only the copy loop reads this. A call made before the length check is overwritten when
		// status becomes STATE_DOWNLOADING.
		status = STATE_CANCEL;
	}
	
	/**
	 * 功能: 删除不完整的文件
	 */
	private void deleteFile(){
		//取消文件
		File f = new File(filePath);
		if(f != null){
			if(f.exists())
				f.delete();
		}
	}
		
	
	/**
	 * 功能: 下载文件
	 */
	@SuppressWarnings("resource")
	private void downloadFile(){
		HttpURLConnection connection = null;
		InputStream is = null;
		OutputStream output = null;
		try {
			int progress = 0, length = 0;
			URL url = new URL(ConstantApp.obtainServerUrl(urlString));
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(WebHttpReq.HTTP_MAX_TIMEOUT);//设置链接超时
			connection.setReadTimeout(WebHttpReq.HTTP_MAX_TIMEOUT);//设置读取超时
			connection.setRequestMethod("GET");
			// A non-200 reply returns at once with RESULT_FAIL. The finally block still
			// disconnects.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Message msg = Message.obtain();     
				msg.what = RESULT_FAIL;
				msg.obj = urlString;
				if(outerHandler != null){
					outerHandler.sendMessage(msg);
				}
				return;
			}
			
			byte[] buffer = new byte[4096];
			long totalbytes = connection.getContentLength(); // 总大小
			// getContentLength gives -1 when the length is unknown, so both that and zero report
			// RESULT_NO_FILE.
			if(totalbytes <= 0){
				Message msg = Message.obtain();     
				msg.what = RESULT_NO_FILE;
				msg.obj = urlString;
				if(outerHandler != null){
					outerHandler.sendMessage(msg);
				}
				return;
			}	
			status = STATE_DOWNLOADING;
			
			//如果目标文件存在，判断长度是否一致
			File f = new File(filePath);
			if(f != null){
				if(!f.exists()){
					f.getParentFile().mkdirs();
				}
			}
			if(f != null){
				if(f.exists()){
					// An existing file of equal length counts as done. A file of 8192 bytes
					// against a Content-Length of 8192 sends RESULT_COMPLETE without reading the
					// body. Any other length is deleted and downloaded again.
					if(f.length() == totalbytes){
						Message msg = Message.obtain();     
						msg.what = RESULT_COMPLETE;
						msg.obj = filePath;
						if(outerHandler != null){
							outerHandler.sendMessage(msg);
						}
						return;
					}
					f.delete();
				}
			}

			if(!f.exists()){
				f.createNewFile();
			}
			is = connection.getInputStream();
			output = new FileOutputStream(f);
			while ((length = is.read(buffer)) != -1) {
				output.write(buffer, 0, length);
				progress += length;
				
				//发送信息到外部处理页
				Message msg = Message.obtain();     
				msg.what = RESULT_DOWNLOADING;
				msg.obj = urlString;
				// The long multiply keeps progress*100 from overflowing int. For example, 2048 of
				// 8192 bytes gives 204800/8192 = 25.
				msg.arg1 = (int)((progress*100L)/totalbytes);
				if(outerHandler != null){
					outerHandler.sendMessage(msg);
				}
				
				//停止下载，删除文件
				if(status == STATE_CANCEL){
					deleteFile();
					break; //跳出去
				}
			}
			//结束文件的读取
			if (progress >= totalbytes) {
				//发送信息到外部处理页
				Message msg = Message.obtain();     
				msg.what = RESULT_COMPLETE;
				msg.obj = filePath;
				msg.arg1 = 100;
				if(outerHandler != null){
					outerHandler.sendMessage(msg);
				}
				
				//下载完毕
				cancelDownload();
			}
			else if (status != STATE_CANCEL) {
				//连接提前断开，删除不完整的文件并报下载出错
				deleteFile();
				// Thrown into the catch below, so an early end of stream reports RESULT_FAIL like
				// any other error.
				throw new IOException("incomplete download");
			}
		} catch (Exception e) {
			//可能是文件不存在
			Message msg = Message.obtain();     
			// Malformed URLs, timeouts set from HTTP_MAX_TIMEOUT and read or write errors all end
			// here as RESULT_FAIL with the URL.
			msg.what = RESULT_FAIL;
			msg.obj = urlString;
			if(outerHandler != null){
				outerHandler.sendMessage(msg);
			}
		} finally {
			if (output != null){
				try {
					output.close();
				} catch (IOException e1) {}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e2) {}
			}
			if (connection != null)
				connection.disconnect();	
		}
	}
	
}
