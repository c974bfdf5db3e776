/*
 * Hosts a TVK media player inside the layout's video container and opens a video id taken from the
 * launching intent. onCreate gets the proxy factory, creates the renderer view and the player
 * around it, adds the view to the container, registers listeners and opens the video, and stops
 * early with a toast if the factory or player is null. Playback is started only from the prepared
 * and pre-ad-prepared callbacks, not right after opening. The ad full-screen callbacks resize the
 * container, saving its size in originalWidth and originalHeight and restoring it on exit. Two
 * check boxes act as a pair of exclusive switches that stop the player and reopen one of two fixed
 * ids with a different play type.
 */
package com.tencent.gamehelper.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.gamehelper.R;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCompletionListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnErrorListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPreAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

//小窗口播放视频
public class SmallPlayerActivity extends Activity{
	//创建IVideoViewBase的播放器
	private IVideoViewBase videoView = null;
	//创建ITVKMediaPlayer的播放器
	private TVK_IMediaPlayer mediaPlayer = null;
	//用户信息TVK_UserInfo, videoInfo的信息，以及视频的容器对象
	private TVK_UserInfo userInfo = null;
	/**
	 * Rebuilt on each openVideo call from the play type and vid passed in.
	 */
	private TVK_PlayerVideoInfo videoInfo = null;
	//视频的容器
	private ViewGroup playerContainer;
	
	//测试用的视频id
	private String[] testVids = {
			"t001469z2ma",
			"y0015vw2o7f",
			"y0015vw2o7f",
			"j0015lqcpcu",
			"e0015jga0wp",
			"j0137p2txbs",
			"y0016j6llrg",
			"a0012p8g8cr",
			"9Wzab3vNJ8b",
			"q0013te787c",
			"t0016jjsrri",
			"y0012j6s11e",
			"100003600",
			"100002500",
			"r0016w5wxcw"
	};
	
	//界面相关参数
	private int originalWidth = 0;	//窗口非全屏时，原始的宽度，用于播放广告时全屏恢复用
	private int originalHeight = 0;	//窗口非全屏时，原始的高度，用于播放广告时全屏恢复用
	/**
	 * Stays null, together with mediaPlayer, when the SDK gives no factory; the later null checks
	 * on mediaPlayer cover that case.
	 */
	private TVK_IProxyFactory proxyFactory = null;
	private CheckBox vodCheckBox, liveCheckBox;	//点播与直播的勾选对象
	
	//设置player的监听
	private void setPlayerListeners(){
		//设置广告点击的回调对象
		mediaPlayer.setOnAdClickedListener(new OnAdClickedListener(){
			@Override
			public void onAdSkipClick(TVK_IMediaPlayer mediaPlayer, boolean isAfterAD) {
				//广告跳过
				Toast.makeText(getApplicationContext(), "播放广告时点击跳过\nOnAdSkipClickListener", Toast.LENGTH_SHORT).show();	
			}
			
			@Override
			public void onAdReturnClick(TVK_IMediaPlayer mediaPlayer) {
				//广告返回
				Toast.makeText(getApplicationContext(), "播放广告时点击返回按钮\nOnAdReturnClickListener", Toast.LENGTH_SHORT).show();
				// Ends the activity; onStop then stops the player.
				finish();
			}

			@Override
			public void onAdFullScreenClick(TVK_IMediaPlayer mediaPlayer) {
				//进入全屏
				Toast.makeText(getApplicationContext(), "播放广告时点击全屏按钮，进入全屏播放\nOnAdFullScreenClickListener", Toast.LENGTH_SHORT).show();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
				//全屏之后，播放区域的大小改为全屏
				LayoutParams lp = playerContainer.getLayoutParams();
				// The size is saved before being overwritten so the exit callback can put it back;
				// both fields start at 0 until this runs.
				originalHeight = lp.height;
				originalWidth = lp.width;
				lp.width = LayoutParams.FILL_PARENT;
				lp.height = LayoutParams.FILL_PARENT;
				playerContainer.setLayoutParams(lp);
			}

			@Override
			public void onAdExitFullScreenClick(TVK_IMediaPlayer mediaPlayer) {
				//退出全屏
				WindowManager.LayoutParams attrs = getWindow().getAttributes();
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		        // FLAG_FULLSCREEN is removed from a copy of the window attributes, and the copy is
		        // applied back for the change to take effect.
		        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		        getWindow().setAttributes(attrs);
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		        
		        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(attrs);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				//退出全屏，播放区域的大小改回原始大小
				LayoutParams lp = playerContainer.getLayoutParams();
				// Restores the size saved by the most recent enter-full-screen callback.
				lp.height = originalHeight;
				lp.width = originalWidth;
				playerContainer.setLayoutParams(lp);
			}

			@Override
			public void onLandingViewClosed(TVK_IMediaPlayer mediaPlayer) {
				//着陆页关闭
			}

			@Override
			public void onAdWarnerTipClick(TVK_IMediaPlayer arg0) {
			}});
		
		//视频准备播放后的回调接口，收到后开始播放
		mediaPlayer.setOnVideoPreparedListener(new OnVideoPreparedListener(){
			@Override
			public void onVideoPrepared(TVK_IMediaPlayer mediaPlayer) {
				Toast.makeText(getApplicationContext(), "视频加载完成的通知，调用Start即可开始播放\nOnVideoPreparedListener", Toast.LENGTH_SHORT).show();
				// Calls start on the activity's own player field, the same player these listeners
				// were registered on.
				SmallPlayerActivity.this.mediaPlayer.start();
			}});
			
		//视频播放结束的回调
		mediaPlayer.setOnCompletionListener(new OnCompletionListener(){
			@Override
			public void onCompletion(TVK_IMediaPlayer mediaPlayer) {
				Toast.makeText(getApplicationContext(), "视频接受播放的回调，收到这个消息后不需要调用Stop来关闭视频\nOnCompletionListener", Toast.LENGTH_SHORT).show();
			}});
		
		//前贴片广告的回调
		mediaPlayer.setOnPreAdListener(new OnPreAdListener(){
			@Override
			public void onPreAdPreparing(TVK_IMediaPlayer mediaPlayer) {
			}

			@Override
			public void onPreAdPrepared(TVK_IMediaPlayer mediaPlayer, long totalDuration) {
				//前贴片广告准备完成，开始播放
				SmallPlayerActivity.this.mediaPlayer.start();
			}});
		
		// 设置播放错误回调
		mediaPlayer.setOnErrorListener(new OnErrorListener(){
			@Override
			public boolean onError(TVK_IMediaPlayer mediaPlayer, int errorType, int errorCode, int infoType, String detailInfo, Object handle) { 
				// Shows the error type and code passed in by the player.
				Toast.makeText(getApplicationContext(), "视频播放失败(" + errorType + ", " + errorCode + ")", Toast.LENGTH_SHORT).show();
				return false;
			}});
		
		//设置播放过程中信息回调
		mediaPlayer.setOnInfoListener(new OnInfoListener(){
			@Override
			public boolean onInfo(TVK_IMediaPlayer mediaPlayer, int what, Object object) {
				switch (what) {
				case 21:
					//视频开始缓冲
					Toast.makeText(getApplicationContext(), "视频开始缓冲", Toast.LENGTH_SHORT).show();
					break;

				case 22:
					//视频结束缓冲	
					Toast.makeText(getApplicationContext(), "视频缓冲结束", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
				return false;
			}});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		//去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must precede the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.small_player);
		
		// 第一步，获取播放器工厂
		proxyFactory = TVK_SDKMgr.getProxyFactory();
		// Without a factory no player is built, the check boxes are never set up and no video
		// opens.
		if(proxyFactory == null){
			//播放器工厂获取失败，提示用户
			new Toast(this);
			Toast m_toast = Toast.makeText(getApplicationContext(), "mfactory == null", Toast.LENGTH_LONG);
			m_toast.setGravity(Gravity.CENTER, 0, 0);
			m_toast.show();
			
		}else{
			// 第二步，创建视频渲染器
			videoView = proxyFactory.createVideoView(this);
			// 创建播放器实例
			mediaPlayer = proxyFactory.createMediaPlayer(this, videoView);
			if(mediaPlayer == null){
				//播放器创建失败，提示用户
				new Toast(this);
				Toast m_toast = Toast.makeText(getApplicationContext(), "mVideoPlayer == null", Toast.LENGTH_LONG);
				m_toast.setGravity(Gravity.CENTER, 0, 0);
				m_toast.show();
			}else{
				// 第三步，将视频渲染器加入容器
				playerContainer = (ViewGroup) findViewById(R.id.layout_videolayout);
				FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.FILL_PARENT,
						FrameLayout.LayoutParams.FILL_PARENT);
				// The renderer is added as an ordinary View filling the container.
				View view = (View) videoView;
				view.setLayoutParams(layoutParam);
				view.setVisibility(View.VISIBLE);
				playerContainer.addView(view);
				playerContainer.setBackgroundColor(Color.BLACK);
				// Listeners are registered before openVideo so the prepared callback that starts
				// playback is in place when it fires.
				setPlayerListeners();
				
				// Both values come from the intent extras; an empty vid falls back to the fixed id
				// at index 14.
				int playType = getIntent().getExtras().getInt("com.gemini.android.play_type");
				String vid = getIntent().getExtras().getString("com.gemini.android.pri_data");
				if (vid.equals("")) {
					vid = this.testVids[14];
				}
				// The check boxes are set up before the first openVideo, and their listeners are
				// attached only after their initial states are set, so that setup does not reopen
				// a video.
				setupCheckBoxes();
				openVideo(vid, playType);
			}
		}
		
	}
	
	/**
	 * 点播与直播的勾选处理
	 */
	private void setupCheckBoxes()
	{
		vodCheckBox  =(CheckBox) findViewById(R.id.checkBox_vod); //点播选择框对象
		liveCheckBox  =(CheckBox) findViewById(R.id.checkBox_live);//直播选择框对象
		vodCheckBox.setChecked(true);
		liveCheckBox.setChecked(false);
		//点播与直播的checkbox按钮处理
		vodCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener(){   
            @Override   
            public void onCheckedChanged(CompoundButton buttonView, boolean checkedVague) {
                // Only the box that becomes checked acts; unchecking the other box fires its
                // listener with false, which does nothing, so the two listeners do not call each
                // other in a loop. Tapping the box that is already checked unchecks it and leaves
                // the current video playing.
                if(checkedVague)
                {
                	liveCheckBox.setChecked(false);
                	// The current video is stopped before the new one is opened.
                	mediaPlayer.stop();
					//切换为点播
					openVideo(testVids[14], 2);
                }
            }
        }); 
		
		liveCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener(){   
            @Override   
            public void onCheckedChanged(CompoundButton buttonView, boolean checkedVague) {
            	if(checkedVague)
                {
            		vodCheckBox.setChecked(false);
            		mediaPlayer.stop();
					//切换为直播
					openVideo(testVids[12], 1);
                }
            } 
        }); 
	}
		
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 播放视频
	 * @param VidString	vid
	 * @param playType	播放的类型，点播或者直播
	 */
	@SuppressLint("NewApi")
	public void openVideo(String VidString, int playType)
	{
		//设置用户信息
		userInfo = new TVK_UserInfo("", "");
		//设置视频信息
		videoInfo = new TVK_PlayerVideoInfo(playType, VidString, "");
		
		/**
		 * 绑定控制栏
		 */
		try{
			// Each attach step is wrapped in its own try so a failure there does not keep
			// openMediaPlayer from running.
			mediaPlayer.attachControllerView();
			mediaPlayer.attachControllerView(null);
		}
		catch(Exception ie)
		{
			ie.printStackTrace();
		}
		
		/**
		 * 绑定弹幕
		 */
		try
		{
			// Any exception from attaching the danmu view is ignored.
			mediaPlayer.attachDanmuView();
		}
		catch(Exception ie)
		{
			
		}
		
		// Only opens the player; start is called later from onVideoPrepared or onPreAdPrepared.
		mediaPlayer.openMediaPlayer(this, userInfo, videoInfo, "", 0, 0);
		
	}

	@Override
	protected void onStop() {
		// 停止播放
		if (mediaPlayer != null) {
			// The null check covers a failed factory or player creation in onCreate.
			mediaPlayer.stop();
		}
		super.onStop();
	}
	
	@Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
        // The player is paused and stopped, then the key goes on to the default handler, which
        // closes the activity.
        case KeyEvent.KEYCODE_BACK:
            if(this.mediaPlayer != null){
            	//返回键时退出
				mediaPlayer.pause();
				mediaPlayer.stop();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if(this.mediaPlayer != null){
			//将触摸事件交给播放器处理
			mediaPlayer.onTouchEvent(null, event);
        }
        return super.onTouchEvent(event);
	}
}
