/*
 * A button that, once startCount runs, stays disabled for a 60-second resend wait while a
 * CountDownTimer writes the remaining seconds into its label each second. The start time is saved
 * in key-value storage through ToolsContext, so loadCount can resume only the remaining part of
 * the wait after the view is rebuilt. When the timer ends, onFinish restores the idle label held
 * in the shared text field and enables the button again.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.zentevia.fc_app.tools.ToolsContext;

public class JzAutoCountBtn extends Button {

	
	public JzAutoCountBtn(Context context) {
		this(context, null);
	}
	
	public JzAutoCountBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/*	短信发送时间发送间隔（毫秒）	*/
	private final static long SMS_SEND_MIN_INTERVAL = 60 * 1000;
	private final static String FILE_NAME_SMS = "OA_FILE_NAME_SMS";
	private final static String SMS_SEND_TIME = "SMS_SEND_TIME";
	
	/**
	 * 开始计数，一般用于验证码发送之后使用
	 */
	public void startCount(){
		ToolsContext.saveKeyAndValue(getContext(), FILE_NAME_SMS, SMS_SEND_TIME, System.currentTimeMillis());
		// A new timer for the full wait each time: one built by loadCount runs only for the rest of a
		// wait. The label is kept for onFinish when loadCount has not captured it.
		timeCount = new TimeCount(SMS_SEND_MIN_INTERVAL, 1000);
		if( text == null ){
			text = this.getText().toString();
		}
		this.setEnabled(false);
		timeCount.start();
	}
	
	/**
	 * 加载倒计时，一般用于页面初始化之后
	 * 
	 * 上次发送时间保存在本地键值存储中，没有使用数据库
	 */
	public void loadCount(){
		// Captures the current label so onFinish can put it back when the countdown ends.
		text = this.getText().toString();
		
		long sendTime = ToolsContext.obtainLongValueByKey(getContext(), FILE_NAME_SMS, SMS_SEND_TIME);
		long nowTime = System.currentTimeMillis();
		// The wait resumes only when the saved time lies strictly inside the last 60000 ms. For
		// example, a send 20000 ms ago builds a 40000 ms timer. A saved time of zero, one in the
		// future, or one a minute or more old enables the button instead.
		if( nowTime - sendTime > 0 && nowTime - sendTime < SMS_SEND_MIN_INTERVAL){
			if( timeCount == null ){
				timeCount = new TimeCount(SMS_SEND_MIN_INTERVAL - (nowTime - sendTime), 1000);
			}
			this.setEnabled(false);
			timeCount.start();
		}else{
			this.setEnabled(true);
		}
		
		
	}
	
	private TimeCount timeCount = null;
	private String text = null;
	private class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if( JzAutoCountBtn.this != null ){
				JzAutoCountBtn.this.setText(text);
				JzAutoCountBtn.this.setEnabled(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if( JzAutoCountBtn.this != null ){
				// Integer division drops the fraction, so 59400 ms left shows as 59 seconds.
				JzAutoCountBtn.this.setText((millisUntilFinished / 1000) + "s后可重发");
				JzAutoCountBtn.this.setEnabled(false);
			}
		}
		
	}
}
