/*
 * Wraps a ControllerView created from the class given in PlayerState and forwards player commands
 * to it. The constructor builds the view once, passing this overlay's context, controller, the
 * visible flag and the host. Each forwarding method checks the view for null. If construction
 * failed, the calls do nothing and isPlaying returns false.
 */
package com.tencent.wegame.videoplayer.common.overlay;

import android.content.Context;
import android.view.View;

import com.tencent.wegame.videoplayer.common.BaseVideoView;
import com.tencent.wegame.videoplayer.common.IVideoController;
import com.tencent.wegame.videoplayer.common.PlayerState;
import com.tencent.wegame.videoplayer.common.view.ControllerView;

public class ControllerOverlay extends BaseVideoView {
	private ControllerView view;
	/**
	 * Passed to the view's constructor as its initial value; nothing here changes it afterwards.
	 */
	private Boolean visible = false;

	public ControllerOverlay(Context context, PlayerState host, IVideoController controller) {
		super(context, host, controller);
		initView(context, host);
	}

	public View asView() {
		return (View) view;
	}

	// The view class comes from the host and is built through its (Context, IVideoController, Boolean, PlayerState) constructor.
	private void initView(Context ctx, PlayerState host) {
		if (view == null) {
			try {
				// Parameter types are resolved by name. getConstructor finds only a public
				// constructor with exactly this signature, and any failure is printed and leaves
				// view null.
				Class<?>[] mTypes= new Class<?>[] {
						   Class.forName("android.content.Context"),
						   Class.forName("com.tencent.wegame.videoplayer.common.IVideoController"),
						   Class.forName("java.lang.Boolean"),
						   Class.forName("com.tencent.wegame.videoplayer.common.PlayerState")
						   };
				view = (ControllerView)host.controllerViewClass.getConstructor(mTypes)
						.newInstance(this.context,this.controller, visible,host);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void attach(Context files){
		if (this.view != null) {
			this.view.attach(files);
		}
	};
	public void pause() {
		if (this.view != null) {
			this.view.pause();
		}
	}

	public void resume() {
		if (this.view != null) {
			this.view.resume();
		}
	}

	public boolean onBackPressed() {
		if (this.view == null || !this.view.isFullscreen()) {
			return false;
		}
		return false;
	}

	public void release() {
		if (this.view != null) {
			this.view.release();
		}
	}

	public void setMuted(boolean bool) {
		if (this.view != null) {
			this.view.setMuted(bool);
		}
	}

	public boolean isPlaying() {
		if (this.view != null) {
			return this.view.isPlaying();
		}
		return false;
	}

	public void show() {
		if (this.view != null) {
			this.view.show();
		}
	}

	@Override
	public void onDestroy() {
		// The base class is torn down before the view gets its own onDestroy.
		super.onDestroy();
		if (view != null) {
			view.onDestroy();
		}
	}

	public void setCallback(ControllerView.Callback2 callback) {
		if (this.view != null) {
			this.view.setCallback(callback);
		}
	}
}
