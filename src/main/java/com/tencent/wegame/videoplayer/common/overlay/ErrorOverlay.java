/*
 * Builds an ErrorHost view from the class in PlayerState and gives it the host and an empty
 * listener. On each player error it picks a message string and passes it to the view together with
 * the codes. Nothing happens while the view is missing.
 */
package com.tencent.wegame.videoplayer.common.overlay;

import android.content.Context;
import android.view.View;

import com.tencent.wegame.player.R;
import com.tencent.wegame.videoplayer.common.BaseVideoView;
import com.tencent.wegame.videoplayer.common.IVideoController;
import com.tencent.wegame.videoplayer.common.VideoUtils;
import com.tencent.wegame.videoplayer.common.PlayerState;
import com.tencent.wegame.videoplayer.common.view.ErrorHost;

import java.lang.reflect.Constructor;

public class ErrorOverlay extends BaseVideoView {
	private ErrorHost view;

	public ErrorOverlay(Context context, PlayerState host,
			IVideoController controller) {
		super(context, host, controller);
		initView(context, host);
	}

	private void initView(Context ctx, PlayerState host) {
		if (view == null) {
			try {
				Constructor<?> c = host.errorHostClass
						.getDeclaredConstructor(new Class[] { Context.class });
				c.setAccessible(true);
				view = (ErrorHost) c.newInstance(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (view == null) {
			return;
		}
		view.setHost(host);
		view.setListener(new ErrorHost.ErrorListener() {

		});
	}

	public void onPlayerError(int what, int extra) {
		if (view == null) {
			return;
		}
		// Message choice: if the video type is 4 or the network is up, what 101 gives
		// video_err_des_2, 102 gives video_err_des_3 and anything else video_err_des_4. Otherwise
		// the message is video_err_des_1, so with no network and type 0 even code 101 shows
		// video_err_des_1. getVideoInfo must not return null here.
		String str = controller.getVideoInfo().getType() == 4 || VideoUtils.isNetworkAvailable(this.context) ? what == 101 ? this.context
				.getString(R.string.video_err_des_2)
				: what == 102 ? this.context
						.getString(R.string.video_err_des_3)
						: this.context
								.getString(R.string.video_err_des_4)
				: this.context
						.getString(R.string.video_err_des_1);
		view.onError(what, extra, str);
	}

	public View asView() {
		return (View) view;
	}
}
