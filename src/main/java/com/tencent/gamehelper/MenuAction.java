package com.tencent.gamehelper;

import android.content.Context;

import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.model.GameItem;

/**
 * Actions of menu entries; Jumper opens a configured function for a game.
 */
public class MenuAction {

    private MenuAction() {
    }

    public static class Jumper {

        private Jumper() {
        }

        public static void jumpWithGame(Context context, GameItem gameItem, HomePageFunction function) {
            com.tencent.gamehelper.jump.Jumper.jumpWithGame(context, gameItem, function);
        }
    }
}
