/*
 * A loading indicator that runs an optional frame animation and a repeating timer while it is
 * active. start() sends message 2 at once, then message 1 after 200 ms and every 500 ms after
 * that. stop() halts the animation, cancels the timer and clears pending messages. What each
 * message means is up to the handler.
 */
package com.tencent.wegame.videoplayer.common.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.FrameLayout;

import com.tencent.wegame.videoplayer.common.view.Playable;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class VideoLoadingView extends FrameLayout implements Playable {
	
	private AnimationDrawable animation;
	private Timer timer;
	@SuppressLint("HandlerLeak")
	private Handler handler;

	protected VideoLoadingView() {
		super(null);
	}
	
	/**
	 * Periodically posts message 1 to the handler without keeping it alive.
	 */
	private static class MessageTask extends TimerTask {
		
		private WeakReference<Handler> handlerRef;

		public MessageTask(Handler handler) {
			super();
			
			handlerRef = new WeakReference<Handler>(handler);
			
		}

		@Override
		public void run() {
			Handler handler = handlerRef.get();
			
			if (handler != null) {
				// This runs on the Timer's own thread, and sendEmptyMessage passes the message
				// over to the handler's thread.
				handler.sendEmptyMessage(1);
			}
			
		}
		
	}

	@Override
	public void start() {
		if (animation != null) {
			if (!animation.isRunning()) {
				animation.start();
				// Turning one-shot off makes the frames loop instead of stopping on the last one.
				animation.setOneShot(false);
			}
		}
		
		handler.sendEmptyMessage(2);
		// A new Timer is created each time because a cancelled java.util.Timer cannot schedule
		// again.
		timer = new Timer();
		timer.schedule(new MessageTask(handler), 200L, 500L);
	}

	@Override
	public void stop() {
		if (animation != null) {
			if (animation.isRunning()) {
				animation.stop();
			}
		}
		if (timer != null) {
			// Cancel comes before clearing the handler, so a message posted by a task that was
			// already running is still removed below.
			timer.cancel();
		}
		if (handler != null) {
			// A null token removes every pending callback and message on this handler.
			handler.removeCallbacksAndMessages(null);
		}
	}
	
}
