package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.personcenter.HomePageTabFragment;
import com.tencent.gamehelper.ui.chat.MessageFragment;
import com.tencent.gamehelper.ui.moment.MomentMainFragment;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;

/** A game other than the story (cGameId 20001): the start ends in MainActivity, its tabs from that game's menu; the news feed shows, the other tabs open. */
@RunWith(MainActivityTest.Game20001.class)
public class MainActivityTest extends StartedApp {
    public static class Game20001 extends AppStart.Runner {
        public Game20001(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected String gameId() {
            return "20001";
        }
    }

    @Test
    public void tabsAreTheGamesMenuAndTheDrawerIsThere() throws Exception {
        Activity screen = AppStart.firstScreen(server);

        assertEquals(MainActivity.class, screen.getClass());
        List<String> names = WelcomeActivityTest.menuNames(20001);
        assertTrue(WelcomeActivityTest.shownTexts(screen.getWindow().getDecorView(), new ArrayList<>()).containsAll(names));
        assertNotNull(screen.findViewById(R.id.ll_menu)); // the drawer's menu list
        JobHost.idleUntil(() -> WelcomeActivityTest.shownTexts(screen.getWindow().getDecorView(), new ArrayList<>()).contains("Season 3 begins"));
        assertTrue(WelcomeActivityTest.shownTexts(screen.getWindow().getDecorView(), new ArrayList<>()).contains("Season 3 begins")); // the News tab's first channel

        Class<?>[] tabs = {MomentMainFragment.class, MessageFragment.class, HomePageTabFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(screen.getResources().getIdentifier("content_fragment_" + (i + 1), "id", screen.getPackageName())).performClick();
            Class<?> tab = tabs[i];
            JobHost.idleUntil(() -> tab.isInstance(MainTabManager.getInstance().getCurrentTab().fragment));
            assertEquals(tab, MainTabManager.getInstance().getCurrentTab().fragment.getClass());
            if (i == 0) { // the Community tab heads its feed with the game's pinned info (/moment/gettopinfo)
                assertTrue(JobHost.idleUntil(() -> WelcomeActivityTest.shownTexts(MainTabManager.getInstance().getCurrentTab().fragment.getView(), new ArrayList<>()).contains("Winter event"), 0));
            }
        }
        // the battle tab (menu type 10024) is the homepage with the user's tabs of the game
        assertTrue(JobHost.idleUntil(() -> SignedInApp.shows(MainTabManager.getInstance().getCurrentTab().fragment.getView(), "Photos"), 100));
    }
}
