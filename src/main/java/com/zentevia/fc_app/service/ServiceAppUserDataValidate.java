/*
 * Keeps the app's stored login in step with the server. When the hour changes, or the network
 * changes while the user is not yet validated, startAppUserDataValidate reads the stored phone
 * number and password hash and either starts a ThreadUserDataValidate or wakes the one already
 * parked. Each wake makes the thread post the credentials and push channel id once, hand the
 * parsed ModelWebResp to userDataValidateHandler, and park again. handleMessage, registered as
 * that handler's listener, then refreshes or clears the user held by the application. The service
 * and the thread share the isRunning and isWaiting flags, which the service changes under the
 * thread's monitor before calling notify.
 */
package com.zentevia.fc_app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zentevia.fc_app.base.BaseHandler;
import com.zentevia.fc_app.base.BaseService;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统服务：APP用户数据检验
 */
public class ServiceAppUserDataValidate
		extends BaseService
		implements BaseHandler.OnHandleMsgListener {

	/** 数据校验主体线程 */
	private ThreadUserDataValidate userDataValidateThread = null;
	/** 数据校验线程消息集线器 */
	private BaseHandler userDataValidateHandler = new BaseHandler(this, this);

    @Override
    public void onCreate() {
        super.onCreate();
    }
    
    
	/**
	 * 启动服务广播Action
	 */
	public static final String ACTION_START_APP_USER_DATA_VALIDATE =
			"com.zentevia.fc_app.service.appUserDataValidateStart";

	/**
	 * 停止服务广播Action
	 */
	public static final String ACTION_STOP_APP_USER_DATA_VALIDATE =
			"com.zentevia.fc_app.service.appUserDataValidateStop";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

		// The start action does nothing here, because validation begins only from hourChange or
		// netWorkStateChanged; the stop action ends the service, and onDestroy then stops the
		// thread.
		if (intent != null &&
				intent.getAction() != null) {
			if (ACTION_START_APP_USER_DATA_VALIDATE.equals(intent.getAction())) {
			}
			else if (ACTION_STOP_APP_USER_DATA_VALIDATE.equals(intent.getAction())) {
				//停止服务
				stopSelf();
			}
		}
		return START_STICKY;
    }

    @Override
    public void onDestroy() {
    	//停止程序用户数据校验
    	stopAppUserDataValidate();
        super.onDestroy();
    }


	/**
	 * 程序用户数据校验
	 */
	private synchronized void startAppUserDataValidate() {

		// A thread is created only when both stored values pass isValidStr; otherwise the field
		// stays null and the next trigger tries again.
		if (userDataValidateThread == null) {
			String mobilePhone = ToolsContext.obtainStringValueByKey(
					getApplicationContext(),
					"FILE_NAME_APP_USER",
					"KEY_MOBILE_PHONE");
			String password = ToolsContext.obtainStringValueByKey(
					getApplicationContext(),
					"FILE_NAME_APP_USER",
					"KEY_USER_PASSWORD_MD5");

			if (ToolsDataValidate.isValidStr(mobilePhone) &&
					ToolsDataValidate.isValidStr(password)) {
				userDataValidateThread = new ThreadUserDataValidate(
						userDataValidateHandler,
						mobilePhone,
						password);
				// isWaiting must be set so the thread parks after its first request, and isRunning
				// must be true before start or run() skips its loop and ends at once.
				userDataValidateThread.startWait();
				userDataValidateThread.startRun();
				userDataValidateThread.start();
			}
		}
		else if (userDataValidateThread.isAlive()) {
			// Holding the thread's monitor is required for notify, and it lets the new credentials
			// and the cleared wait flag reach the thread together. If the thread is still
			// mid-request, it finds isWaiting false once the result is sent and runs again without
			// waiting.
			synchronized (userDataValidateThread) {
				//以最新保存的登录数据校验
				userDataValidateThread.mobilePhone = ToolsContext.obtainStringValueByKey(
						getApplicationContext(),
						"FILE_NAME_APP_USER",
						"KEY_MOBILE_PHONE");
				userDataValidateThread.password = ToolsContext.obtainStringValueByKey(
						getApplicationContext(),
						"FILE_NAME_APP_USER",
						"KEY_USER_PASSWORD_MD5");
				userDataValidateThread.stopWait();
				userDataValidateThread.notify();
			}
		}
		else {
			// A Thread whose run() has returned cannot be started again, so a new one is built
			// from freshly read values under the same check as the first branch.
			String mobilePhone = ToolsContext.obtainStringValueByKey(
					getApplicationContext(),
					"FILE_NAME_APP_USER",
					"KEY_MOBILE_PHONE");
			String password = ToolsContext.obtainStringValueByKey(
					getApplicationContext(),
					"FILE_NAME_APP_USER",
					"KEY_USER_PASSWORD_MD5");

			if (ToolsDataValidate.isValidStr(mobilePhone) &&
					ToolsDataValidate.isValidStr(password)) {
				userDataValidateThread = new ThreadUserDataValidate(
						userDataValidateHandler,
						mobilePhone,
						password);
				userDataValidateThread.startWait();
				userDataValidateThread.startRun();
				userDataValidateThread.start();
			}
		}
	}

	/**
	 * 关闭程序用户数据校验
	 */
	private void stopAppUserDataValidate() {

		// run() has to leave its wait loop and then fail the isRunning test, so isRunning is
		// cleared before the wake. Any request already in flight still completes and is delivered
		// before run() returns.
		if (userDataValidateThread != null &&
				userDataValidateThread.isAlive()) {
			synchronized (userDataValidateThread) {
				userDataValidateThread.stopRun();
				userDataValidateThread.stopWait();
				userDataValidateThread.notify();
			}
		}
	}


	@Override
	public void hourChange() {

		// Clearing the flag first means every later network change retries until a response
		// reports SUCC.
		if (this.application() != null) {
			this.application().userDataVaildated = false;
			//启动程序用户数据校验
			this.startAppUserDataValidate();
		}
	}

	@Override
	public void netWorkStateChanged(String state) {

		// Any non-null state triggers a check, and its value is not inspected.
		if (state != null &&
				this.application() != null) {

			if (!this.application().userDataVaildated) {
				//启动程序用户数据校验
				this.startAppUserDataValidate();
			}
		}
	}

	@Override
	public void timeTurnClock() {

	}

	@Override
	public void handleMessage(Object service,
                              Message msg) {

		// Only SUCC and authFail change state, so any other response leaves the flag unchanged.
		if (msg != null &&
            msg.obj instanceof ModelWebResp) {
			ModelWebResp respModel = (ModelWebResp) msg.obj;
			if ("SUCC".equals(respModel.getResultState())) {
				this.application().userDataVaildated = true;
				// The server's user replaces the held one, but the previous user's isBinding value
				// is copied onto it.
				if (respModel.getResultObj() instanceof ModelAppUser) {
					ModelAppUser user = (ModelAppUser) respModel.getResultObj();
					if (application().user != null) {
						String isBinding = this.application().user.getIsBinding();
						user.setIsBinding(isBinding);
					}
					this.application().user = user;
					ToolsLocalAppUser.saveLocalUserData(this.application(), user);
				}
			}
			else if (respModel.authFail()) {
				// An authentication failure drops the held user and its local copy and blanks both
				// stored password entries. A thread that is woken later rereads these stored
				// values.
				this.application().userDataVaildated = false;
				this.application().user = null;
				ToolsLocalAppUser.clearLocalUserData(this.application());
				ToolsContext.saveKeyAndValue(
						this,
						"FILE_NAME_APP_USER",
						"KEY_USER_PASSWORD_MD5",
						"");
				ToolsContext.saveKeyAndValue(
						this,
						"FILE_NAME_APP_USER",
						"KEY_USER_PASSWORD",
						"");
				Intent intent = new Intent("FC_APP_APP_USER_DATA_INVALIDATE");
				intent.putExtra("msg", respModel.getResultMsg());
				this.sendBroadcast(intent);
			}
		}
	}

	/**
	 * APP用户数据校验线程
	 */
	public class ThreadUserDataValidate
			extends Thread{

		// 数据交换消息集线器
		private Handler			outHandler			= null;
		// 轮旋标志符
		private boolean			isRunning			= false;
		// 等待标志符
		private boolean			isWaiting			= true;

		/**
		 * Written by the service under this thread's monitor and read by run() when it builds each
		 * request.
		 */
		private String mobilePhone = null;
		private String password = null;

		public ThreadUserDataValidate(Handler handler,
                                      String mobilePhone,
                                      String password){
			outHandler = handler;
			this.mobilePhone = mobilePhone;
			this.password = password;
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

			// Each wake yields one pass of the loop. With the 500 ms sleep before it and the one
			// inside it, the first request goes out about 1 s after start.
			while (isRunning) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {}

				// The push channel id is reread on every pass, so each request carries the current
				// stored value.
				String bdChannelId = ToolsContext.obtainStringValueByKey(
						application(),
						"FILE_NAME_BD_PUSH",
						"KEY_BD_CHANNEL_ID");

				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("mobilePhone", this.mobilePhone);
				paramMap.put("password", this.password);
				paramMap.put("bdChannelId", bdChannelId);

				String respData = WebHttpReq.sendPostWebReq("http://203.0.113.10/app/checkAppUserLoginData.do", paramMap);
				ModelWebResp respModel = WebHttpAnalyse.analyseCheckAppUserLoginDataRespData(respData);

				Message msg = Message.obtain();
				msg.obj = respModel;
				if (outHandler!=null) {
					outHandler.sendMessage(msg);
				}

				// 线程等待(请求期间不占用锁，期间收到的唤醒在此生效)
				synchronized (ThreadUserDataValidate.this) {
					while (isWaiting) {
						try {
							wait();
						} catch (InterruptedException e) {}
					}
					// Resetting the flag makes each stopWait grant exactly one more request: two
					// wakes during one request still give only one extra pass.
					this.isWaiting = true;
				}
			}
		}
	}
}
