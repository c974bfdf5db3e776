/*
 * Shows a reminder dialog, driven by intent extras, when a reminder fires. onCreate reads the
 * title, content, URL, home-page function JSON, game id and repeat type. For repeat types 1 and 2
 * it cancels the reminder and closes instead if the deadline has passed by 10 minutes or more.
 * Otherwise it shows a snooze button that reschedules a one-shot reminder and a left button that
 * opens the URL, jumps to the game function or just closes. It then starts a repeating vibration
 * and a looping alarm sound. finish() stops both, and onUserLeaveHint also calls finish(), so
 * closing the dialog this way silences it.
 */
package com.tencent.gamehelper.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.webview.WebViewParams;

/**
 * 提醒功能的倒计时结束之后显示的对话框
 * 
 */
public class DialogActivity extends Activity {
	private Context context = null;
	
	private String remindTitle = null;
	private String remindContent = null;
	private String remindUrl = null;
	private String homePageFunction = null;
	private Vibrator vibrator = null;
	private MediaPlayer mediaPlayer = null;
	private int gameId = 0;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if(intent != null)
		{
			context = this;
			remindTitle = intent.getStringExtra("remindTitle");
			remindContent = intent.getStringExtra("remindContent");
			remindUrl = intent.getStringExtra("remindUrl");
			homePageFunction = intent.getStringExtra("homePageFunction");
			gameId = intent.getIntExtra("gameId",0);
			int repeatType = intent.getIntExtra("repeatType", 0);
			Log.i("DialogActivity", "repeatType:" + repeatType + ", gameId:" + gameId + 
					", url:" + remindUrl + ", jsonFunction:" + homePageFunction);
			if(repeatType == 1 || repeatType == 2) {
				// A missing deadline reads as 0, so the cutoff is already past and the reminder is
				// cancelled at once. The cutoff is deadline + 600000 ms.
				long deadline = intent.getLongExtra("deadline", 0);
				// 超过截止时间10分钟后取消提醒
				if(System.currentTimeMillis() >= deadline + 10 * 60 * 1000) {
					long remindId = 0;
					try {
						// The reminder id travels as the intent type string. A null or non-numeric
						// type throws here and leaves the id at 0.
						remindId = Long.valueOf(intent.getType());
					} catch(Exception e) {
					}
					TimeUtils.cancelReminder(this, remindId, 0, 0, repeatType, true);
					finish();
					return;
				}
				
			}
			// Window features must be requested before setContentView, otherwise the call throws.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			this.setContentView(R.layout.dialog_alarm_clock);
			
			((TextView)findViewById(R.id.dialog_title)).setText(remindTitle);
			((TextView)findViewById(R.id.content)).setText(remindContent);
			Button btn = (Button)findViewById(R.id.right_btn);
			btn.setText(R.string.bt_next_10_minutes);
			btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 1秒 * 60 * 10 = 十分钟
					TimeUtils.scheduleOneShot(DialogActivity.this, 
							System.currentTimeMillis() + 1000 * 60 * 10, 
							remindTitle, remindContent, remindUrl, gameId);
					finish();
				}
			});
			btn = (Button)findViewById(R.id.left_btn);
			
			if(TextUtils.isEmpty(homePageFunction)) {
				// The label depends only on whether a URL is present, matching what the click
				// does.
				btn.setText(TextUtils.isEmpty(remindUrl)? R.string.bt_i_know : R.string.bt_go);
				btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(remindUrl)) {
							WebViewParams params = new WebViewParams();
							params.url = remindUrl;
							params.showTitle = true;
							params.showNavBar = true;
							params.gameId = gameId;
							params.hideShare = true;
							params.isFullscreen = true;
							params.context = context;
							AppSessionUtils.openWebView(params);
						}
						finish();
					}
				});
			} else {
				btn.setText(R.string.bt_go_look);
				btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The function JSON is parsed only on click. The jump happens only when
						// the game id is in GameStorage, but the dialog closes either way.
						HomePageFunction net = new HomePageFunction(homePageFunction);
						GameItem game = GameStorage.getInstance().getItemByGameId(gameId);
						if(game != null) {
							Jumper.jumpWithGame(context, game, net);
						}
						finish();
					}
				});
			}
			
			// 启动震动   
	        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);     
	        // 指定震动时间
	        vibrator.vibrate(new long[]{1000, 1000}, 0);//重复  
	        
	        //播放声音
			try {
				// If any step of the sound setup fails, the dialog stays up with vibration only. A
				// player created before the failure is still released in finish().
				mediaPlayer = new MediaPlayer();
				Uri notification = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_ALARM);
				mediaPlayer.setDataSource(this, notification);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				mediaPlayer.setLooping(true);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (Exception e) {

			}
		}
		else
		{
			finish();
		}
	}
	
	@Override
	public void finish() {
		if(vibrator != null) {
			try {
				vibrator.cancel();
			} catch(Exception e) {
				
			}
		}
		if(mediaPlayer != null) {
			try {
				// stop() can throw if the player never started, so it is guarded to make sure
				// release() still runs.
				mediaPlayer.stop();
			} catch(Exception e) {
				
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.finish();
	}

	@Override
	public void onUserLeaveHint() {
		// Leaving the dialog, for example by pressing Home, closes it so the alarm does not keep
		// sounding in the background.
		finish();
	}
}
