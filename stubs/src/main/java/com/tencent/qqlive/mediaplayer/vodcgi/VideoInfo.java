// Stand-in for the Tencent Video TVK player SDK VideoInfo: what the video service says of a video.
package com.tencent.qqlive.mediaplayer.vodcgi;

public class VideoInfo {
}
