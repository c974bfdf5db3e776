package com.tencent.wegame.videoplayer.common;

/**
 * The player the overlays drive. Times are in milliseconds.
 */
public interface IVideoController {
	enum VideoState {
		PLAY_END
	}

	interface VideoInfo {
		int getType();
	}

	long getDuration();

	VideoInfo getVideoInfo();

	VideoState getVideoState();

	void seekTo(int position);

	/**
	 * Starts playing again from position; a null vid, url or definition keeps the current one.
	 */
	void playFrom(int position, String vid, String url, String definition);
}
