/*
 * Controller view contract that ControllerOverlay builds reflectively and forwards its calls to;
 * Callback2 lets the view report completion.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.content.Context;

public interface ControllerView {
	public void attach(Context context);

	public void pause();
	
	public void resume();
	
	public void release();
	
	public void setMuted(boolean muted);
	
	public boolean isPlaying();
	
	public void show();
	
	public void onDestroy();
	
	public boolean isFullscreen();

	public void setCallback(Callback2 cb);
	
	public interface Callback2 {
		public void onCompleted();
	}
}
