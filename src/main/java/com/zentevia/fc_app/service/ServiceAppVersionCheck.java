/*
 * Asks the server for the newest app version and broadcasts whether an update is optional or
 * required. startVersionCheck drives a single ThreadAppVersionCheck, which sends one query per
 * wake to the handler whose listener is handleMessage. handleMessage compares the first three
 * numeric parts of the server's version name and the installed one. chenkAppVersionFailed ties the
 * triggers together: timeTurnClock sets it and checks, network changes recheck only while it is
 * set, and a successful response clears it.
 */
package com.zentevia.fc_app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zentevia.fc_app.base.BaseHandler;
import com.zentevia.fc_app.base.BaseService;
import com.zentevia.fc_app.model.ModelAppVersion;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.tools.ToolsClassFormat;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统服务：APP版本更新检查
 */
public class ServiceAppVersionCheck
		extends BaseService
		implements BaseHandler.OnHandleMsgListener {

	/** APP版本检查线程 */
	private ThreadAppVersionCheck appVersionCheckThread = null;
	/** 版本检查线程消息集线器 */
	private BaseHandler appVersionCheckHandler = new BaseHandler(this, this);
	/** 版本检查未成功标识符，网络变化时据此决定是否重新检查 */
	private boolean chenkAppVersionFailed = true;


    @Override
    public void onCreate() {
        super.onCreate();
    }


	/**
	 * 启动服务广播Action
	 */
	public static final String ACTION_START_APP_VERSION_CHECK =
			"com.zentevia.fc_app.service.appVersionCheckStart";

	/**
	 * 停止服务广播Action
	 */
	public static final String ACTION_STOP_APP_VERSION_CHECK =
			"com.zentevia.fc_app.service.appVersionCheckStop";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

		// As with user validation, the start action does nothing, and checking begins only from
		// timeTurnClock or netWorkStateChanged.
		if (intent != null &&
				intent.getAction() != null) {
			if (ACTION_START_APP_VERSION_CHECK.equals(intent.getAction())) {
			}
			else if (ACTION_STOP_APP_VERSION_CHECK.equals(intent.getAction())) {
				//停止服务
				stopSelf();
			}
		}
		return START_STICKY;
    }

    @Override
    public void onDestroy() {
    	//停止系统程序版本检测
    	stopVersionCheck();
        super.onDestroy();
    }


	/**
	 * APP版本检查
	 */
	private synchronized void startVersionCheck() {

		// The thread starts with isWaiting true, so it parks after one query and each later call
		// wakes it for one more. There is no branch for a thread that has ended, so after
		// stopVersionCheck this instance runs no further checks.
		if (appVersionCheckThread == null) {
			appVersionCheckThread = new ThreadAppVersionCheck(appVersionCheckHandler);
			appVersionCheckThread.startWait();
			appVersionCheckThread.startRun();
			appVersionCheckThread.start();
		}
		else if (appVersionCheckThread.isAlive()) {
			synchronized (appVersionCheckThread) {
				appVersionCheckThread.stopWait();
				appVersionCheckThread.notify();
			}
		}
	}

	/**
	 * 关闭APP版本检查
	 */
	private void stopVersionCheck() {

		// isRunning is cleared before the wake, so run() leaves its wait loop, fails the loop test
		// and returns.
		if (appVersionCheckThread != null &&
				appVersionCheckThread.isAlive()) {
			synchronized (appVersionCheckThread) {
				appVersionCheckThread.stopRun();
				appVersionCheckThread.stopWait();
				appVersionCheckThread.notify();
			}
		}
	}


	@Override
	public void hourChange() {


	}

	@Override
	public void netWorkStateChanged(String state) {

		// Any non-null state triggers a recheck, but only while no successful response has been
		// handled since creation or since the last timeTurnClock.
		if (state != null
				&& this.chenkAppVersionFailed) {
			//启动APP版本检查
			this.startVersionCheck();
		}
	}

	/**
	 * This forces a fresh query on every such event, even after an earlier success.
	 */
	@Override
	public void timeTurnClock() {

		//启动APP版本检查，成功前标记为未成功
		this.chenkAppVersionFailed = true;
		this.startVersionCheck();
	}

	@Override
	public void handleMessage(Object service,
                              Message msg) {

		// Any exception, such as a null msg or an obj that is not a ModelWebResp, is swallowed.
		// The failed flag then stays set.
		try {
			ModelWebResp respModel = (ModelWebResp) msg.obj;
			if ("SUCC".equals(respModel.getResultState())) {
				if (respModel.getResultObj() instanceof ModelAppVersion) {
					ModelAppVersion appVersion = (ModelAppVersion) respModel.getResultObj();
					// Success clears the flag before the versions are parsed, so network changes
					// stop retrying even if no comparison can be made.
					this.chenkAppVersionFailed = false;

					String localVersion = this.application().obtainApkVersionName();
					String lastestVersion = appVersion.getLastestVersion();

					int[] lastestVersionArray = ToolsClassFormat.obtainVersionArr(lastestVersion);
					int[] localVersionArray = ToolsClassFormat.obtainVersionArr(localVersion);

					// A version that obtainVersionArr returns null for, or that has fewer than
					// three parts, produces no broadcast, and parts beyond the third are ignored.
					if (lastestVersionArray!=null
							&&lastestVersionArray.length>2
							&&localVersionArray!=null
							&&localVersionArray.length>2) {

						int lastestV0 = lastestVersionArray[0];
						int lastestV1 = lastestVersionArray[1];
						int lastestV2 = lastestVersionArray[2];

						int localV0 = localVersionArray[0];
						int localV1 = localVersionArray[1];
						int localV2 = localVersionArray[2];

						// For installed 1.2.3: server 1.2.5 gives FC_APP_APP_CAN_UPDATE, server
						// 1.3.0 or 2.0.0 gives FC_APP_APP_MUST_UPDATE, and server 1.2.3 or 1.1.9
						// gives nothing. Only a patch increase is optional.
						if (lastestV0==localV0
								&&lastestV1==localV1
								&&lastestV2>localV2) {
							Intent intent = new Intent("FC_APP_APP_CAN_UPDATE");
							appVersion.saveIntent(intent);
							// The broadcast is sent through the service passed in, and only when
							// that object is a ServiceAppVersionCheck.
							if (service instanceof ServiceAppVersionCheck) {
								((ServiceAppVersionCheck) service).sendBroadcast(intent);
							}
						}
						else if (lastestV0>localV0
								||(lastestV0==localV0&&lastestV1>localV1)) {
							Intent intent = new Intent("FC_APP_APP_MUST_UPDATE");
							appVersion.saveIntent(intent);
							if (service instanceof ServiceAppVersionCheck) {
								((ServiceAppVersionCheck) service).sendBroadcast(intent);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {}
	}

	/**
	 * APP版本检查线程
	 */
	public class ThreadAppVersionCheck
			extends Thread{

		// 数据交换消息集线器
		private Handler			outHandler			= null;
		// 轮旋标志符
		private boolean			isRunning			= false;
		// 等待标志符
		private boolean			isWaiting			= true;

		public ThreadAppVersionCheck(Handler handler){
			outHandler = handler;
		}

		/** 开始轮旋 */
		public void startRun() {
			isRunning = true;
		}

		/** 停止轮旋 */
		public void stopRun() {
			isRunning = false;
		}

		/** 开始等待 */
		public void startWait() {
			isWaiting = true;
		}

		/** 停止等待 */
		public void stopWait() {
			isWaiting = false;
		}

		@Override
		public void run(){

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}

			// Each wake yields one pass with a fixed appId, and the first query goes out about 1 s
			// after start.
			while (isRunning) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {}

				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("appId", "FC_APP_ANDROID");

				String respData = WebHttpReq.sendPostWebReq("http://203.0.113.10/app/queryAppVersion.do", paramMap);
				ModelWebResp respModel = WebHttpAnalyse.analyseQueryAppVersionRespData(respData);

				Message msg = Message.obtain();
				msg.obj = respModel;
				if (outHandler!=null) {
					outHandler.sendMessage(msg);
				}

				// 线程等待(请求期间不占用锁，期间收到的唤醒在此生效)
				synchronized (ThreadAppVersionCheck.this) {
					while (isWaiting) {
						try {
							wait();
						} catch (InterruptedException e) {}
					}
					// Resetting the flag lets each stopWait allow exactly one more query.
					this.isWaiting = true;
				}
			}
		}
	}
}
