package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.os.Looper;
import android.view.View;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.netscene.AddMomentScene;
import com.tencent.gamehelper.ui.moment.model.RoleItem;
import com.tencent.gamehelper.ui.personhomepage.AlbumDetailActivity;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.personcenter.HomePageTabFragment;
import com.tencent.story.personcenter.StoryPersonCenterActivity;
import com.tencent.gamehelper.ui.personhomepage.PrivateInfoActivity;
import com.tencent.gamehelper.ui.chat.MessageFragment;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.gamehelper.ui.moment.MomentMainFragment;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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
        List<String> mine = new ArrayList<>(); // the user's games, as stored when the drawer was last told of them
        for (GameItem game : GameManager.getInstance().getSelectedGameListByOrder()) {
            mine.add(String.valueOf(game.f_gameId));
        }
        screen.findViewById(R.id.ll_game_manager).performClick(); // J08: the add-games screen gets the user's games to tick
        assertTrue(mine.contains("20001"));
        assertEquals(mine, shadowOf(screen).getNextStartedActivity().getStringArrayListExtra("gameList"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ll_game).getVisibility()); // its game panel slides in only from a special game's menu top
        // the drawer set the game behind "switching game...": the dialog ends though the game's skin can't be loaded
        assertTrue(JobHost.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog)
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()), 0));
        assertTrue(JobHost.idleUntil(() -> ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.main_guide_frame) instanceof GuideFragment, 0)); // the game's guide
        JobHost.checkScreen(screen.findViewById(R.id.main_guide_frame)); // it lies over the whole screen until it ends
        for (View v : screen.findViewById(R.id.main_guide_frame).getTouchables()) { // its last page's button ends it
            if (v.getId() == R.id.btn_guide) {
                v.performClick();
            }
        }
        Dialog[] tip = new Dialog[1]; // J03: the battle-data tip asks what the record may show
        assertTrue(JobHost.idleUntil(() -> (tip[0] = shownDialog(R.id.battle_info_go)) != null && tip[0].findViewById(R.id.battle_info_go).getWidth() > 0, 100));
        JobHost.checkScreen(tip[0].getWindow());
        tip[0].dismiss();
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false); // the drawer's first opening tells of the role switch
        assertTrue(JobHost.idleUntil(() -> (tip[0] = shownDialog(R.id.check_box_father)) != null && tip[0].getWindow().getDecorView().getWidth() > 0, 100));
        JobHost.checkScreen(tip[0].getWindow());
        tip[0].dismiss();
        JobHost.checkScreen(screen.findViewById(R.id.draw_menu_content_frame)); // the drawer open: its edit control and avatar have their size and image (the content, pushed aside, takes no touch)
        Finger.tap(screen.findViewById(R.id.iv_info_edit)); // J34: the edit control opens my profile's editor
        assertEquals(PrivateInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Finger.tap(screen.findViewById(R.id.slide_left_avatar)); // J33: the avatar opens my homepage
        android.content.Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoryPersonCenterActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Long.parseLong(com.tencent.gamehelper.manager.AccountMgr.getInstance().getPlatformAccountInfo().userId), home.getLongExtra("userId", 0));
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START, false);
        JobHost.idleUntil(() -> WelcomeActivityTest.shownTexts(screen.getWindow().getDecorView(), new ArrayList<>()).contains("Season 3 begins"));
        assertTrue(WelcomeActivityTest.shownTexts(screen.getWindow().getDecorView(), new ArrayList<>()).contains("Season 3 begins")); // the News tab's first channel
        JobHost.checkScreen(screen.getWindow());

        String me = com.tencent.gamehelper.manager.AccountMgr.getInstance().getPlatformAccountInfo().userId; // J23: my photo moment, for the homepage's Photos tab
        assertEquals(0, JobHost.send(new AddMomentScene(me, 20001, 0, 0, 2, "Sunset at the lake",
                "[{\"thumb\":\"http://img.invalid/1s.jpg\",\"original\":\"http://img.invalid/1.jpg\",\"width\":640,\"height\":480}]", "[]", 0, new long[0], null, null)));
        Class<?>[] tabs = {MomentMainFragment.class, MessageFragment.class, HomePageTabFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            screen.findViewById(screen.getResources().getIdentifier("content_fragment_" + (i + 1), "id", screen.getPackageName())).performClick();
            Class<?> tab = tabs[i];
            JobHost.idleUntil(() -> tab.isInstance(MainTabManager.getInstance().getCurrentTab().fragment));
            assertEquals(tab, MainTabManager.getInstance().getCurrentTab().fragment.getClass());
            if (i == 0) { // the Community tab heads its feed with the game's pinned info (/moment/gettopinfo)
                assertTrue(JobHost.idleUntil(() -> WelcomeActivityTest.shownTexts(MainTabManager.getInstance().getCurrentTab().fragment.getView(), new ArrayList<>()).contains("Winter event"), 0));
            }
            JobHost.checkScreen(screen.getWindow());
        }
        // the battle tab (menu type 10024) is the homepage with the user's tabs of the game
        assertTrue(JobHost.idleUntil(() -> SignedInApp.shows(MainTabManager.getInstance().getCurrentTab().fragment.getView(), "Photos"), 100));
        View page = MainTabManager.getInstance().getCurrentTab().fragment.getView();
        Finger.tap(page); // J23: a finger on the page (the empty refresh layout over it threw on any finger)
        Finger.tap(shown(page, v -> v instanceof android.widget.TextView && "Photos".contentEquals(((android.widget.TextView) v).getText())));
        View[] photo = new View[1]; // the photo row's first cell, holding my photo
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWindow().getDecorView().getWidth(), screen.getWindow().getDecorView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        assertTrue(JobHost.idleUntil(() -> { // the screen's frames drawn, as a device draws them, move the tab pager's scroll on
            screen.getWindow().getDecorView().draw(frame);
            return (photo[0] = shown(page, v -> v.getId() == R.id.image_one && v.getTag() instanceof RoleItem)) != null;
        }, 100));
        JobHost.checkScreen(screen.getWindow());
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        Finger.tap(photo[0]); // a finger on it opens the album (the nick-name block lay over it and opened the visit history)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AlbumDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Jumper.jump(screen, HomePageFunction.parse("{\"type\":10019,\"backgroundIcon\":\"3\"}")); // route 10019: to the Messages tab (type 3)
        JobHost.idleUntil(() -> MainTabManager.getInstance().getCurrentTab().fragment instanceof MessageFragment);
        assertEquals(MessageFragment.class, MainTabManager.getInstance().getCurrentTab().fragment.getClass());
        View messages = MainTabManager.getInstance().getCurrentTab().fragment.getView(); // J27: a finger on its 聊天室 tab shows that page
        Finger.tap(((android.view.ViewGroup) ((android.view.ViewGroup) messages.findViewById(R.id.tgt_message_indicator)).getChildAt(0)).getChildAt(1));
        assertEquals(1, ((android.support.v4.view.ViewPager) messages.findViewById(R.id.tgt_message_viewpager)).getCurrentItem());
        JobHost.checkScreen(screen.getWindow());

        // J52: the drawer's Settings, tapped again once the settings screen has synced the user's accounts (/user/alluin)
        android.widget.ListView menu = screen.findViewById(R.id.lv_slider_menu);
        SetActivity settings = null;
        for (int n = 0; n < 2; n++) {
            int row = 0;
            while (!SignedInApp.shows(menu.getAdapter().getView(row, null, menu), "Settings")) {
                row++;
            }
            menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
            settings = Robolectric.buildActivity(SetActivity.class, com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest.started(SetActivity.class)).setup().get();
            assertEquals(0, JobHost.send(new com.tencent.gamehelper.netscene.AllUinScene())); // as its account sync (RoleGroupScene) asks, done
        }
        settings.findViewById(R.id.two_dimensioncode_item).performClick(); // its QR code page shows the code the server gives
        Robolectric.buildActivity(TwoDimensionCodeActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        String code = "two_dimension_code_img_20001_" + com.tencent.gamehelper.config2.GameConfig.getInstance().getOriginalChannel();
        assertTrue(JobHost.idleUntil(() -> !com.tencent.gamehelper.config2.GlobalPrefs.getInstance().getString(code).isEmpty(), 0));
    }

    /** The first view under v that is shown on the screen, with a size, and passes want. */
    private static View shown(View v, java.util.function.Predicate<View> want) {
        if (v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect()) && want.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) v).getChildAt(i), want);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Dialog shownDialog(int id) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().orElse(null);
    }
}
