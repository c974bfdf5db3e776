package com.tencent.gamehelper.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J50: an in-app page loads its URL with the account; its script sets the title, opens an article and orders (unpaid) through the GameHelper bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void pageScriptUsesTheBridge() throws Exception {
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "event.html");
        Files.write(page.toPath(), "<html><body>Winter event</body></html>".getBytes());
        String url = "file://" + page.getAbsolutePath();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("open_url", url)).setup().get(); // as a deep link opens it
        WebViewFragment fragment = (WebViewFragment) web.webViewFragment;
        com.tencent.smtt.sdk.WebView x5 = fragment.webView;
        ContentTestEnv.await(() -> x5.getUrl() != null);
        assertTrue(x5.getUrl(), x5.getUrl().startsWith(url + "?gameId=20001&") && x5.getUrl().contains("&userId=10001&")); // the account goes with it
        String pageUrl = x5.getUrl();
        android.webkit.WebView system = (android.webkit.WebView) ((ViewGroup) x5).getChildAt(0);
        LocalInterface bridge = (LocalInterface) shadowOf(system).getJavascriptInterface("GameHelper");

        bridge.setPageTitle("Winter event");
        TextView title = fragment.toolbarView.findViewById(R.id.title);
        ContentTestEnv.await(() -> "Winter event".contentEquals(title.getText()));
        assertEquals("Winter event", title.getText().toString());
        com.tencent.gamehelper.JobHost.checkScreen(web.getWindow()); // a plain page: no comment panel under it

        bridge.openArticleDetailPage(5004, 0, "");
        ContentTestEnv.await(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(InformationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5004, new JSONObject(next.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM")).getInt("iInfoId"));

        // buying from the page: the shop makes the order, the pay stand-in leaves it unpaid
        bridge.createOrderAndLaunchPay(9001, 1, 1, "onPay");
        ContentTestEnv.await(() -> String.valueOf(shadowOf(system).getLastLoadedUrl()).contains("\"callbackType\":0"));
        assertTrue(shadowOf(system).getLastLoadedUrl(), shadowOf(system).getLastLoadedUrl().contains("\"result\":-4"));

        // paid (the pay stand-in's answer set here, and the pay provider's notice to the shop): delivered to the role
        APMidasResponse paid = new APMidasResponse();
        paid.resultCode = APMidasResponse.PAYRESULT_SUCC;
        paid.payState = 0;
        APMidasPayAPI.testResponse = paid;
        system.loadUrl(pageUrl); // back on the page (the shadow takes a javascript: callback for the page's URL)
        bridge.createOrderAndLaunchPay(9001, 1, 1, "onPay");
        ContentTestEnv.await(() -> String.valueOf(shadowOf(system).getLastLoadedUrl()).contains("\"callbackType\":2"));
        server.paid(10001);
        ContentTestEnv.await(() -> String.valueOf(shadowOf(system).getLastLoadedUrl()).contains("\"callbackType\":0"));
        assertTrue(shadowOf(system).getLastLoadedUrl(), shadowOf(system).getLastLoadedUrl().contains("\"result\":0,"));
    }

    @Test
    public void recreatedPageKeepsItsBackHandling() throws Exception {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("open_url", "https://event.example/cup-final.html")).setup();
        controller.recreate(); // as a rotation does
        WebViewActivity web = controller.get();
        // a back press goes to the restored page first, not straight to closing the screen
        assertTrue(web.webViewFragment instanceof WebViewFragment);
        assertSame(web.getSupportFragmentManager().findFragmentById(R.id.fragment_container), web.webViewFragment);
    }

    @Test
    public void pageThatAsksForCommentsShowsTheCommentBar() throws Exception {
        String url = "https://event.example/cup-final.html?_isComment=1"; // news item 5201's page (urlType 2), opened as its feed row does
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("key_open_url_with_role", url)
                .putExtra("needToAddParamForNormal", true).putExtra("game_ID", 20001).putExtra("infoId", 5201L)).setup().get();
        android.view.View bar = web.findViewById(R.id.comment_view);
        ContentTestEnv.await(() -> bar.getVisibility() == android.view.View.VISIBLE); // on /game/geturlcommentinfo's answer
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
        com.tencent.gamehelper.JobHost.checkScreen(web.getWindow());
    }

    @Test
    public void pageThatFailsToLoadShowsRetry() throws Exception {
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + closed.getLocalPort() + "/event.html";
        closed.close(); // nothing listens there: the page can't be had
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("open_url", url)).setup().get();
        com.tencent.smtt.sdk.WebView x5 = ((WebViewFragment) web.webViewFragment).webView;
        ContentTestEnv.await(() -> x5.getUrl() != null);
        String pageUrl = x5.getUrl();
        android.webkit.WebView system = (android.webkit.WebView) ((ViewGroup) x5).getChildAt(0);
        // the test's WebView fetches nothing: the engine's report for the refused connection
        shadowOf(system).getWebViewClient().onReceivedError(system, android.webkit.WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", pageUrl);
        TextView tip = web.findViewById(R.id.tv_err_tip);
        android.view.View retry = web.findViewById(R.id.back_index);
        com.tencent.gamehelper.JobHost.checkScreen(web.getWindow());
        assertTrue("error page shown", tip.isShown() && retry.isShown());
        assertEquals("Request failed", tip.getText().toString());
        assertEquals("Retry", ((TextView) retry).getText().toString());

        com.tencent.gamehelper.Finger.tap(retry); // the page loads its URL again
        ContentTestEnv.await(() -> pageUrl.equals(shadowOf(system).getLastLoadedUrl()));
        assertEquals(pageUrl, shadowOf(system).getLastLoadedUrl());
        assertTrue("page shown", x5.isShown() && !web.findViewById(R.id.tips_layout).isShown());
    }
}
