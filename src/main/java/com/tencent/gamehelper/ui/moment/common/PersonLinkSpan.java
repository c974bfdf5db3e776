/*
 * Link span on a user's name that opens that user's home page when tapped. init has to run before
 * drawing, because updateDrawState reads the context it sets; a null context falls back to
 * GameConfig's. The pressed flag, set by LinkTouchHandler, drives the highlight background.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment2.comment.CommentContext;
import com.tencent.gamehelper.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonLinkSpan extends BaseLinkSpan{
    private Context context;
    private long userId;
    private CommentContext commentSource;

    private boolean pressed;

    public void init(Context context, CommentContext commentSource, long userId) {
        if (context != null) {
            this.context = context;
        } else {
            this.context = GameConfig.getInstance().getContext();
        }
        this.commentSource = commentSource;
        this.userId = userId;
    }

    @Override
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void onLongPress(View view, Rect bounds) {
        if (userId <= 0 || commentSource == null || !commentSource.hasFlag) {
            return;
        }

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
        // A user id of 0 or below, or a comment source with hasFlag set, makes the tap a no-op.
        if (userId <= 0) {
            return;
        }

        if (commentSource != null && commentSource.hasFlag) {
            return;
        }

        // Builds a route to the home page activity by class name, with the user id as its only
        // parameter. A JSON failure is logged and stops the jump.
        HomePageFunction link = new HomePageFunction();
        link.routeType = 10005;
        link.url = "com.tencent.gamehelper.ui.personhomepage.HomePageActivity";
        try {
            link.params = new JSONObject();
            link.params.put("userId", userId);
        } catch (JSONException e) {
            TLog.printStackTrace(e);
            return;
        }

        Activity activity = CommonUtils.findHostActivity(widget);
        if (activity == null) {
            return;
        }
        // The statistics event is reported only after a host Activity was found and the jump
        // started.
        Jumper.jumpWithGame(activity, AccountMgr.getInstance().getCurrentGameInfo(), link);
        EventReporter.reportEvent23427();
    }
}
