/*
 * Supplies empty or zero-returning implementations of PlayListener so subclasses override only the
 * callbacks they need. Position, duration, state and buffered-length queries report 0 and invoke
 * returns null, so callers get neutral values from an unconfigured listener. onError is the one
 * method left abstract, so each subclass must decide how failures are handled.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.httpproxy.apiinner.PlayListener;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

public abstract class PlayCallbackAdapter
  implements PlayListener
{
  @Override
  public void onMessage(int messageType, String errmsg)
  {
  }

  @Override
  public void onData(int type, Object data) {
  }

  public void onVideoInfo(int key, VideoInfo videoInfo) {
  }

  @Override
  public long getCurrentPosition() {
    return 0L;
  }

  @Override
  public long getDuration() {
    return 0L;
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public long getBufferedLength() {
    return 0L;
  }

  @Override
  public void onSeek(int key, int position) {
  }

  @Override
  public void onStateChange(int state) {
  }

  @Override
  public void onCode(int code) {
  }

  /**
   * Redeclared abstract so this interface method is never inherited as a silent no-op.
   */
  @Override
  public abstract void onError(int errType, int errCode, String description);

  @Override
  public void onWarning(int warnType, int errCode, String description) {
  }

  @Override
  public void onIndexChange(int index) {
  }

  @Override
  public void onUrl(String url) {
  }

  @Override
  public void onName(String name) {
  }

  @Override
  public void onPair(String key, String value) {
  }

  @Override
  public Object invoke(int type, Object first, Object second, Object third) {
    return null;
  }

  @Override
  public void onEventText(int type, String text)
  {
  }
}
