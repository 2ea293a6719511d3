package com.valberix.mobile.android.aframe.support;

import android.os.CountDownTimer;
import android.widget.Button;

import com.valberix.mobile.android.common.callback.ActCallbackListener;

public class SmsCodeTimer extends CountDownTimer {
	
	private long remaining = -1;
	private ActCallbackListener callback;
	private Button button;
	private boolean finished = false;
	
	
	
	/**
	 * @param millisInFuture The number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
	 * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
	 * @param button 显示倒计时的按钮
	 */
	public SmsCodeTimer(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}




	@Override
	public void onTick(long millisUntilFinished) {
		// Reset on every tick, so restarting the timer clears the finished state.
		finished = false;
		remaining = millisUntilFinished;
		if(button != null){
			// While the button is enabled, the tick only shows the plain label and returns, so the
			// callback gets ticks only while the button is disabled.
			if(button.isEnabled() == true){
				button.setText("获取验证码");
				return;
			}else{
				// Integer division truncates, so 59,999 ms shows as 59 seconds.
				button.setText("获取验证码("+(millisUntilFinished/1000)+"秒)");
			}
		}
		if(callback != null){
			callback.actCallback(false, millisUntilFinished);
		}
	
	}

	@Override
	public void onFinish() {
		finished = true;
		if(callback != null){
			// The callback receives (true, null) at the end and (false, remaining ms) on ticks.
			// The button is re-enabled after the callback runs.
			callback.actCallback(true, null);
		}
		if(button != null){
			button.setText("获取验证码");
			button.setEnabled(true);
		}
	}
	
	public boolean isFinished() {
		return finished;
	}

}
