package com.tencent.gamehelper.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.tencent.base.router.UrlRouter;
import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.information.InfoActivity;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.main.SetActivity;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.nio.file.Files;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J51: URL routes, typed buttons and a browser deep link open the screens they name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JumperTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentTestEnv.start();
        Jumper.init(); // as MainApplication does
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server that setUp started, so the next test begins with a fresh one.
        server.stop();
    }

    @Test
    public void routesOpenTheirScreens() throws Exception {
        InfoActivity home = Robolectric.buildActivity(InfoActivity.class,
                new Intent().putExtra("game_ID", 20001)).setup().get();
        JobHost.checkScreen(home.getWindow());

        UrlRouter.open(home, "story://infodetail", "{\"iInfoId\":5001}");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The route's JSON argument reaches the detail screen unchanged as the
        // KEY_HOMEPAGEFUNCTION_PARAM extra, so iInfoId 5001 can be read back from it.
        assertEquals(5001, new JSONObject(next.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM")).getInt("iInfoId"));
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, next).setup().get();
        ListView rows = detail.findViewById(R.id.list_view); // the comment host comes from the game's param: the article's detail is asked
        WebView page = rows.getAdapter().getView(0, null, rows).findViewById(R.id.webView);
        // The article's page gets its URL asynchronously, so wait until the WebView has one before
        // reading the file.
        ContentTestEnv.await(() -> page.getUrl() != null);
        String html = new String(Files.readAllBytes(new File(page.getUrl().substring("file://".length())).toPath()));
        assertTrue(html, html.contains("Season 3 brings two new maps."));
        JobHost.checkScreen(detail.getWindow());

        UrlRouter.open(home, "story://setting");
        assertEquals(SetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A type 10001 button that carries a url opens a WebViewActivity with that url among its
        // extras.
        Jumper.jumpWithGame(home, GameStorage.getInstance().getItemByGameId(20001),
                HomePageFunction.parse("{\"type\":10001,\"buttonId\":7,\"name\":\"Guide\",\"url\":\"https://guide.example/a\"}"));
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("https://guide.example/a"));
        // Opening the button also clears the game's red-point flag: the read falls back to true,
        // so false proves the flag was written.
        assertFalse(GlobalPrefs.getInstance().getBoolean("need_show_redpoint_20001", true));

        UrlRouter.open(home, 99999, "", null); // no action for the type: a toast only
        // The count shows that exactly one toast was shown, and the null intent below shows that
        // no screen was started.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Opened from a browser link: the app stores the link, the first screen handles it 3 s later.
        GlobalPrefs.getInstance().putString("KEY_START_APP_FROM_BROWSWER_CONFIG",
                "gamehelper://open?gameId=20001&action=20002&url=https%3A%2F%2Fevent.example%2Fx");
        SchemeHandler.handleBrowserLaunch(home);
        // The stored link is handled later, so poll with peek, which leaves the intent queued,
        // then take it on the next line.
        ContentTestEnv.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://event.example/x", next.getStringExtra("open_url"));
        // Once handled, the stored link is reset to an empty string, so it is not opened a second
        // time.
        assertEquals("", GlobalPrefs.getInstance().getString("KEY_START_APP_FROM_BROWSWER_CONFIG"));
    }
}
