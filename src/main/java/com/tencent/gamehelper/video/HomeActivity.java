/*
 * Test launcher screen with two buttons that open a video player for the same id held in priData.
 * One button starts SmallPlayerActivity and passes priData and playType as plain extras. The other
 * starts TVK_MediaPlayerActivity with a TVK_PlayerVideoInfo and an empty TVK_UserInfo.
 * onActivityResult overwrites both fields from a result intent, so later clicks send the new
 * values.
 */
package com.tencent.gamehelper.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tencent.gamehelper.R;
import com.tencent.qqlive.mediaplayer.api.TVK_MediaPlayerActivity;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

public class HomeActivity extends Activity implements View.OnTouchListener
{
	private Button commonButton;
	
	private Button activityButton;
	
	/**
	 * Sent unchanged by both buttons until onActivityResult replaces it.
	 */
	private String priData = "r0016w5wxcw";
	
	/**
	 * Starts at 2; both launch paths send it as the play type.
	 */
	private int playType = 2;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_home);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        
        commonButton = (Button)findViewById(R.id.btn_common2);
        
        commonButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				// The extra keys are the ones onActivityResult reads back, so values passed out
				// and returned stay paired.
				intent.putExtra("com.gemini.android.pri_data", priData);
				intent.putExtra("com.gemini.android.play_type", playType);
				intent.setClass(HomeActivity.this, SmallPlayerActivity.class);
				startActivity(intent);
			}
		});
        
        activityButton = (Button)findViewById(R.id.btn_activity2);
        
        activityButton.setOnClickListener(new View.OnClickListener()
		{
        	
        	@Override
			public void onClick(View v)
			{
        		Intent intent = new Intent();
				// The same priData string fills both the second and third constructor arguments.
				intent.putExtra(
						"tvk_video_info",
						new TVK_PlayerVideoInfo(playType, priData, priData));
				intent.putExtra("tvk_user_info",
						new TVK_UserInfo());
				intent.setClass(HomeActivity.this, TVK_MediaPlayerActivity.class);
				startActivity(intent);
			}
		});
        
    }
    
    /**
     * Ignores which view was touched and hands the event to the Activity's own onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) 
    {     
        return super.onTouchEvent(event);  
    } 

    /**
     * Returning true without inflating anything shows a menu that has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intentResult)
    {
    	// Needs a non-null result intent with extras; if the int extra is absent, getInt returns 0
    	// and playType becomes 0.
    	priData = intentResult.getExtras().getString("com.gemini.android.pri_data");
    	playType = intentResult.getExtras().getInt("com.gemini.android.play_type");
    }
}
