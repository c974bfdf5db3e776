/*
 * Styles text as a blue, non-underlined link to a HomePageFunction and opens that function for the
 * current game when tapped. LinkTouchHandler sets the pressed flag, and updateDrawState turns it
 * into a highlight background; a long press does nothing.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.utils.CommonUtils;

public class GameInfoLinkSpan extends BaseLinkSpan{
    private Context context;
    private HomePageFunction link;

    private boolean pressed;

    public GameInfoLinkSpan(HomePageFunction link) {
        // Colour lookups use the application-wide context from GameConfig, not the widget's
        // context.
        this.context = GameConfig.getInstance().getContext();
        this.link = link;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onLongPress(View view, Rect bounds) {

    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(ContextCompat.getColor(context, R.color.feed_text_blue));
        textPaint.setUnderlineText(false);

        if (pressed) {
            textPaint.bgColor = ContextCompat.getColor(context, R.color.info_item_pressed);
        } else {
            textPaint.bgColor = ContextCompat.getColor(context, R.color.transparent);
        }
    }

    @Override
    public void onClick(View widget) {
        // A null link, or a widget with no host Activity, turns the tap into a no-op.
        if (link == null) {
            return;
        }
        Activity activity = CommonUtils.findHostActivity(widget);
        if (activity == null) {
            return;
        }

        Jumper.jumpWithGame(activity, AccountMgr.getInstance().getCurrentGameInfo(), link);
    }
}
