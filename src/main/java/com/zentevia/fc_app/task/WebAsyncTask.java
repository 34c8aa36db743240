/*
 * Runs caller-supplied work off the main thread by relaying the AsyncTask lifecycle to one
 * OnWebAsyncTaskListener. onTaskStart runs first on the main thread. onTaskExecute then runs in
 * the background with the constructor's url, map and list. onTaskFinished gets its return value
 * back on the main thread. Set the listener before execute, because each hook reads it at call
 * time and does nothing when it is null.
 */
package com.zentevia.fc_app.task;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

/**
 * 功能：异步任务工作线程
 */
public class WebAsyncTask extends AsyncTask<Integer, Integer, Object> {
	/**
	 * 字段：附带的对象
	 */
	public Object obj = null;
	/**
	 * 字段：任务的Tag
	 */
	private String tag=null;
	/**
	 * 字段：参数信息
	 */
	private String url = null;
	/**
	 * Passed to onTaskExecute unchanged; the task itself never reads them.
	 */
	private Map<String, String> paramMap = null;
	private List<?> fileList = null;
	
	/**
	 * 字段：异步任务监听器事件
	 */
	private OnWebAsyncTaskListener onTaskListener= null;
	
	//构造函数
	public WebAsyncTask(String url, String tag, Map<String, String> map, List<?> fileList)
	{
		this.url = url;
		this.tag = tag;
		this.paramMap = map;
		this.fileList = fileList;
	}
	
	//获取任务的标志字符串
	public String getTag(){
		return tag;
	}
		
	//设置监听器事件
	public void setOnTaskListener(OnWebAsyncTaskListener onTaskListener){
		this.onTaskListener = onTaskListener;
	}

	/**
	 * 功能：开始执行后台任务，该方法调用onTaskExecute方法,注意这是在后台线程中
	 * 参数：
	 * 返回：onTaskExecute返回的对象，没有监听器时返回null
	 */
	@Override
	protected Object doInBackground(Integer... params) {
		// The Integer arguments given to execute are ignored. Without a listener the result is
		// null.
		if(onTaskListener != null)
			return onTaskListener.onTaskExecute(this, url, paramMap, fileList);
		return null;
	}


	/**
	 * 功能：在执行结束后，该方法调用onTaskFinished方法,注意这是在前台线程中
	 * 参数：返回的结果对象
	 * 返回：无返回信息
	 */
	@Override
	protected void onPostExecute(Object result) {
		// AsyncTask skips onPostExecute for a cancelled task, and onCancelled here notifies no
		// one, so a cancelled task never reaches onTaskFinished.
		super.onPostExecute(result);
		if(onTaskListener != null)
			onTaskListener.onTaskFinished(this, result);
	}


	/**
	 * 功能：取消操作时调用
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();	
	}
	
	
	/**
	 * 功能：开始执行异步任务前调用onTaskStart方法,注意这是在前台线程中
	 * 参数：
	 * 返回：无返回信息
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(onTaskListener != null){
			onTaskListener.onTaskStart(this);
		}	
	}
	
	
	/**
	 * 功能：在后台任务执行过程中调用此方法,注意这是在前台线程中
	 * 参数：一个参数为任务进度
	 * 返回：无返回信息
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	
	/**
	 * 功能：异步任务监听器接口
	 */
	public interface OnWebAsyncTaskListener {
		
		/**
		 * 功能：异步任务开始执行时调用
		 * 参数：WebAsyncTask异步任务对象
		 */
		void onTaskStart(WebAsyncTask task);
		
		/**
		 * 功能：异步任务完成时调用
		 * 参数：WebAsyncTask异步任务对象，后台执行返回的结果对象
		 */
		void onTaskFinished(WebAsyncTask task, Object result);
		
		/**
		 * 功能：在后台线程中执行异步任务时调用
		 * 参数：WebAsyncTask异步任务对象
		 * 返回：根据具体使用情况返回具体的对象
		 */
		Object onTaskExecute(WebAsyncTask task, String urlString, Map<String, String> paramMap, List<?> fileList);

	}

}
