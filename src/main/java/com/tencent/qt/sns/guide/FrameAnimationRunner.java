/*
 * Plays a frame-by-frame animation on an ImageView by posting itself to a Handler. Each run sets
 * one frame as the background, moves the index forward and reposts itself with the next delay, and
 * it stops after the last frame. start schedules the first frame after durations[0]. stop resets
 * the index and removes any pending post. In reverse mode the same index walks the frames from
 * last to first.
 */
package com.tencent.qt.sns.guide;

import android.os.Handler;
import android.widget.ImageView;

class FrameAnimationRunner implements Runnable {

  /**
   * Read on every run, so it should be set before start to apply to the whole playback.
   */
  private boolean reverse = false;

  private ImageView imageView;
  /**
   * frames and durations are indexed together, so durations must be at least as long as frames.
   */
  private int[] frames;
  private int[] durations;
  private Handler handler;
  private int frameCount;
  private boolean running = false;
  private boolean finished = false;
  private int frameIndex;

  public FrameAnimationRunner(Handler handler, ImageView imageView, int[] frames, int[] durations) {
    this.imageView = imageView;
    this.frames = frames;
    this.durations = durations;
    this.handler = handler;
    frameCount = this.frames.length;
    frameIndex = 0;
  }

  public void setReverse(boolean reverse) {
    this.reverse = reverse;
  }

  public void start() {
    running = true;
    frameIndex = 0;
    // Calling start while already running adds a second pending post without removing the first.
    handler.postDelayed(this, durations[frameIndex]);
  }

  public boolean isRunning(){
    return running;
  }

  public void stop() {
    running = false;
    finished = false;
    frameIndex = 0;
    // Removing callbacks means no frame posted earlier can fire after stop.
    handler.removeCallbacks(this);
  }

  @Override
  public void run() {
    if(reverse) {
      if(frameCount - frameIndex - 1 >= 0 && frameCount - frameIndex - 1 < frameCount) imageView.setBackgroundResource(frames[frameCount - frameIndex - 1]);
    } else {
      if(frameIndex >= 0 && frameIndex < frameCount) imageView.setBackgroundResource(frames[frameIndex]);
    }

    frameIndex++;
    if(frameIndex < frameCount){
      if(reverse) {
        // With 3 frames in reverse: the first run shows frames[2] and waits durations[2], the
        // second shows frames[1] and waits durations[1], and the third shows frames[0], after
        // which the index reaches 3 and stop runs.
        if(frameCount - frameIndex >= 0 && frameCount - frameIndex < frameCount) handler.postDelayed(this, durations[frameCount - frameIndex]);        //计算下一次的时间间隔
        else stop();
      }
      else handler.postDelayed(this, durations[frameIndex]);

    } else {
      System.out.println("destory、、、、、");
      stop();
    }
  }
}
