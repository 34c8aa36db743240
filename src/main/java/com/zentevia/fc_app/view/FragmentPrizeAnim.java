/*
 * Plays a prize-draw animation, with sound unless the stored setting is "OFF", and closes itself
 * after a fixed delay. loadContent starts the sound and the AnimationDrawable on prizeIV's
 * background, then posts closeRunnable to handler. onDestroyView cancels that pending close and
 * releases the player, so neither outlives the view.
 */
package com.zentevia.fc_app.view;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.tools.ToolsContext;

/**
 * 类描述：开奖动画界面；
 */
public class FragmentPrizeAnim extends BaseFragment {
	
	public static final String TAG = "FragmentPrizeAnim";
	
	private ImageView prizeIV = null;
	
	private MediaPlayer mediaPlayer = null;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the fragment, and
	 * closeRunnable is run on that looper.
	 */
	private Handler handler = new Handler();
	/** 关闭当前Fragment的任务；*/
	private Runnable closeRunnable = new Runnable() {
		@Override
		public void run() {
			closeCurrentFragment(null);
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_prize_anim, parentVG);
		recoverData(savedInstanceState);
		initView(view);
		setListener();
		loadContent();
		// 返回填充好的视图；
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// 注销关闭当前Fragment的任务；
		if (handler != null) {
			// Removing the callback stops closeCurrentFragment from running after the view is
			// gone, for example when the user leaves within the delay.
			handler.removeCallbacks(closeRunnable);
		}
		if (mediaPlayer != null) {
			// The player is stopped, released and nulled, so a second onDestroyView skips it.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}
	
	@Override
	public void recoverData(Bundle savedInstanceState) {
	}
	
	@Override
	public void initView(View view) {
		prizeIV = (ImageView) view.findViewById(R.id.fragment_prize_anim_prize_iv);
	}
	
	@Override
	public void setListener() {
		
	}
	
	@Override
	public void loadContent() {
		String soundOnOrOff = ToolsContext.obtainStringValueByKey(application(), "FILE_NAME_APP_CONFIG", "KEY_SOUND_ON_OR_OFF");
		// 若声音到开着状态；
		if (!"OFF".equals(soundOnOrOff)) {
			mediaPlayer = new MediaPlayer();
			// 播放音效文件；
			 ToolsContext.playMusicAssetsFile(getActivity(), mediaPlayer, "prize_music.mp3");
		}
		try {
			// If the background is not an AnimationDrawable, the cast throws and the catch skips
			// only the animation; the sound and the timed close still go ahead.
			AnimationDrawable prizeAnim = (AnimationDrawable) prizeIV.getBackground();
			prizeAnim.start();
		} catch (Exception e) {
		} catch (Error e) {
		}
		// 23秒后关闭当前Fragment；
		handler.postDelayed(closeRunnable, 23000L);
	}

	@Override
	public void hideKeyBoard() {
		
	}
	
}
