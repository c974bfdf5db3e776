package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.manager.AccountMgr;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import stubserver.StubServer;

/**
 * The start of the story variant (default game 107): MainApplication, the splash's auto-login through the MSDK
 * stand-in and /user/login, the init scenes, then goMain to the story home with the game's menu as its tabs.
 */
public class WelcomeActivityTest extends StartedApp {
    /** The menu names the server's data gives a game, in order. */
    static List<String> menuNames(int gameId) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)), "UTF-8")).getAsJsonObject();
        List<String> names = new ArrayList<>();
        for (JsonElement game : data.getAsJsonObject("gameSetting").getAsJsonArray("games")) {
            if (game.getAsJsonObject().get("id").getAsInt() == gameId) {
                for (JsonElement menu : game.getAsJsonObject().getAsJsonArray("menuInfo")) {
                    names.add(menu.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names;
    }

    static List<String> shownTexts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void autoLoginOpensTheStoryHomeWithTheGamesMenu() throws Exception {
        Activity screen = AppStart.firstScreen(server);

        assertEquals("com.tencent.story.home.HomeActivity", screen.getClass().getName());
        AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
        assertEquals("10001", account.userId); // openid_alice's user on the server
        assertFalse(account.token.isEmpty());
        List<String> names = menuNames(107);
        assertFalse(names.isEmpty());
        assertTrue(shownTexts(screen.getWindow().getDecorView(), new ArrayList<>()).containsAll(names));
    }
}
