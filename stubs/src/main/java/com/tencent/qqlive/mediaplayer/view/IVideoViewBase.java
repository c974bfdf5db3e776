// Stand-in for the Tencent Video TVK player SDK IVideoViewBase: the view a TVK player renders into.
package com.tencent.qqlive.mediaplayer.view;

public interface IVideoViewBase {
}
