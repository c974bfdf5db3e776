/*
 * Turns a chat MsgInfo into a right-to-left scrolling danmaku for a DanmakuView. The supplied
 * DanmakuContext's factory creates the item and ChatMsgUtils supplies its text. A style chosen by
 * the version number then sets timing, size and colors. The live flag from setLive is copied into
 * each item at build time, so it has to be set before buildDanmaku.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.content.Context;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuBuilder {
  private DanmakuContext danmakuContext;

  private DanmakuView danmakuView;

  private boolean live;

  /**
   * Resource lookups use this app-wide context from GameConfig; the constructor's context
   * parameter is the DanmakuContext, not this field.
   */
  private Context context = GameConfig.getInstance().getContext();

  public DanmakuBuilder(DanmakuContext context, DanmakuView view) {
    danmakuContext = context;
    danmakuView = view;
  }

  /**
   * Returns this for chaining after the constructor; only items built afterwards pick up the new
   * value.
   */
  public DanmakuBuilder setLive(boolean live) {
    this.live = live;
    return this;
  }

  public BaseDanmaku buildDanmaku(MsgInfo info, int ver) {
    BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

    // The item is created before info is checked; either being null yields null, which the caller
    // has to skip.
    if (danmaku == null || info == null) return null;

    danmaku.text = ChatMsgUtils.getDisplayText(info);
    // 1: plain, 2: bordered, 3: unstyled, anything else: plain
    switch (ver) {
      case 1:
        danmaku = applyPlainStyle(danmaku);
        break;
      case 2:
        danmaku = applyBorderedStyle(danmaku);
        break;
      case 3:
        danmaku = applyNoStyle(danmaku);
        break;
      default:
        danmaku = applyPlainStyle(danmaku);
        break;
    }
    return danmaku;
  }

  private BaseDanmaku applyPlainStyle(BaseDanmaku danmaku) {
    danmaku.padding = 5;
    danmaku.priority = 0;
    danmaku.isLive = live;
    // Display time is 1200 ms after the view's current playback time, so the item enters shortly
    // after it is built.
    danmaku.setTime(danmakuView.getCurrentTime() + 1200);
    danmaku.textSize = context.getResources().getDimension(R.dimen.textsize_21px);
    danmaku.textColor = context.getResources()
            .getColor(R.color.live_danmaku_text_color);
    danmaku.textShadowColor = 0;
    danmaku.borderColor = 0;
    return danmaku;
  }

  private BaseDanmaku applyBorderedStyle(BaseDanmaku danmaku) {
    danmaku.padding = 5;
    // Differs from the plain style only in priority 1 instead of 0 and a border color from
    // resources instead of 0.
    danmaku.priority = 1;
    danmaku.isLive = live;
    danmaku.setTime(danmakuView.getCurrentTime() + 1200);
    danmaku.textSize = context.getResources().getDimension(R.dimen.textsize_21px);
    danmaku.textColor = context.getResources()
            .getColor(R.color.live_danmaku_text_color);
    danmaku.textShadowColor = 0;
    danmaku.borderColor = context.getResources()
            .getColor(R.color.live_danmaku_border_color);
    return danmaku;
  }

  /**
   * Only the time, live flag and size are set, with no color applied here, so the factory
   * color defaults remain.
   */
  private BaseDanmaku applyNoStyle(BaseDanmaku danmaku) {
    danmaku.isLive = live;
    danmaku.setTime(danmakuView.getCurrentTime() + 1200);
    danmaku.textSize = context.getResources().getDimension(R.dimen.textsize_21px);
    return danmaku;
  }
}
