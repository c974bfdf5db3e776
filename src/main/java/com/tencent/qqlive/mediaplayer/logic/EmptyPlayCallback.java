/*
 * Concrete callback that ignores errors, warnings and video info, leaving every other listener
 * method with the adapter's empty defaults.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

public class EmptyPlayCallback extends PlayCallbackAdapter
{
  @Override
  public void onError(int errType, int errCode, String description)
  {
  }

  @Override
  public void onWarning(int warnType, int errCode, String description)
  {
  }

  @Override
  public void onVideoInfo(int key, VideoInfo videoInfo)
  {
  }
}
