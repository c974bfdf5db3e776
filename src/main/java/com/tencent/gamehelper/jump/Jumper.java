/*
 * Sets up UrlRouter routing: init registers type and url routes through JumperHelper and installs
 * a fallback for requests no route matches. jumpWithGame stores the game under "gameItem" in the
 * extras, opens the function through the router and then reports a statistics event; the fallback
 * reads that same key back to call JumperHelper.jumpTo. Registered routes exist only after init
 * has run.
 */
package com.tencent.gamehelper.jump;

import android.content.Context;
import android.util.Log;

import com.tencent.base.router.RouteRequest;
import com.tencent.base.router.UrlRouter;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class Jumper extends UrlRouter {

    public static void init() {
        JumperHelper.registerTypeRoutes();
        JumperHelper.registerUrlRoutes();

        // Only HomePageFunction requests are handled here; any other unmatched request is ignored,
        // and any exception, such as a wrong type under "gameItem", is logged instead of being
        // thrown.
        setFallbackHandler(new RouteHandler() {
            @Override
            public void handle(Context context, RouteRequest request, Map<String, String> params, Map<String, Object> extras) {
                if (request instanceof HomePageFunction) {
                    try {
                        GameItem gameItem = (GameItem) extras.get("gameItem");
                        JumperHelper.jumpTo(context, gameItem, (HomePageFunction) request);
                    } catch (Exception e) {
                        Log.w("Jumper", "jumpOmnipotentError", e);
                    }
                }
            }
        });
    }

    @Deprecated
    public static void jump(Context context, HomePageFunction function) {
        // Passes a null game, so the fallback hands JumperHelper.jumpTo a null GameItem.
        jumpWithGame(context, null, function);
    }

    @Deprecated
    public static void jumpWithGame(Context context, GameItem gameItem, HomePageFunction function) {
        if (function == null) {
            return;
        }
        Map<String, Object> extras = new HashMap<>();
        // The key must match the one read by the fallback handler; a null gameItem is stored as
        // is.
        extras.put("gameItem", gameItem);
        open(context, function, extras);
        // Reporting runs after open returns, whatever the jump did: style 2 reports in the
        // background, every other style reports with the function attached as extras.
        if (function.style == 2) {
            EventReporter.reportInBackground(function.statId, function.statParam);
        } else {
            EventReporter.reportWithExtras(function.statId, function.statParam, function);
        }
    }
}
