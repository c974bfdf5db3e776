/*
 * Opens article detail screens from a bare activity through InformationDetailActivity.start, then
 * waits until the article WebView has a file URL. It then drives the like, favourite and comment
 * controls, checking each result on screen and again on the stub server by sending scenes or
 * reopening the article. Before every test, setUp loads the roles and waits for them. The
 * older-article test keeps one InfoActivity alive throughout: first it sets the comment-host
 * preference, and later it supplies the Guides feed. The helpers at, comment and row find a
 * comment in a ListView by its text. row scrolls and returns null until the row is fully in sight,
 * so callers poll it inside ContentTestEnv.await.
 */
package com.tencent.gamehelper.ui.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ContentTestEnv;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.LiveComment;
import com.tencent.gamehelper.netscene.InfoCommentsScene;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.smtt.sdk.WebView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J13: an article opened from the feed shows its text; like, favourite (the title bar menu) and comment (the older articles' on the comment host) reach the server and the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InformationDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ContentTestEnv.start();
        // The callback must set a captured value, and a lambda can only capture effectively final
        // locals, so a one-element array is used.
        boolean[] roles = new boolean[1];
        RolesScene scene = new RolesScene(20001, "Arena"); // the roles the app loads at start
        scene.setCallback((a, b, c, d, e) -> roles[0] = true);
        SceneCenter.getInstance().sendAsync(scene);
        // Blocks until the roles reply arrives, so no test opens an article before they are
        // loaded.
        ContentTestEnv.await(() -> roles[0]);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones too, so each test gets its own server.
        server.stop();
    }

    @Test
    public void articleIsReadLikedAndCommented() throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        InformationBean item = new InformationBean(new JSONObject("{\"iInfoId\":5001,\"sTitle\":\"Season 3 begins\",\"isNew\":1}"));
        // The intent is recorded on the feed activity's shadow rather than launched. The next line
        // builds the detail screen from it.
        InformationDetailActivity.start(feed, item, 1, "", 0, item.f_title);
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        ListView comments0 = detail.findViewById(R.id.list_view);
        // Adapter position 0 is the article header that holds the WebView. Passing a null
        // convertView inflates a fresh header.
        WebView page = comments0.getAdapter().getView(0, null, comments0).findViewById(R.id.webView); // the article header
        ContentTestEnv.await(() -> page.getUrl() != null);
        String html = new String(Files.readAllBytes(new File(page.getUrl().substring("file://".length())).toPath()));
        assertTrue(html, html.contains("Season 3 brings two new maps."));
        com.tencent.gamehelper.JobHost.checkScreen(detail.getWindow());

        TextView likes = detail.findViewById(R.id.tgt_information_tv_good_amount);
        detail.findViewById(R.id.tgt_information_comment_good_view).performClick();
        // getText returns a CharSequence, so contentEquals compares its characters without needing
        // a String.
        ContentTestEnv.await(() -> "1".contentEquals(likes.getText()));

        EditText input = detail.findViewById(R.id.tgt_information_et_comment);
        input.setText("Looking forward to it");
        detail.findViewById(R.id.tgt_information_btn_submit).performClick();
        TextView comments = detail.findViewById(R.id.tgt_information_tv_comment_amount);
        ContentTestEnv.await(() -> "1".contentEquals(comments.getText()));
        // After a successful submit, the input has been cleared.
        assertEquals("", input.getText().toString());

        JSONObject[] stored = new JSONObject[1];
        InfoCommentsScene list = new InfoCommentsScene(5001, 1);
        list.setCallback((a, b, c, d, e) -> stored[0] = d);
        SceneCenter.getInstance().sendAsync(list);
        ContentTestEnv.await(() -> stored[0] != null);
        // Element 0 of commentInfos is expected to be the comment just posted.
        assertEquals("Looking forward to it", stored[0].getJSONObject("data").getJSONArray("commentInfos").getJSONObject(0).getString("message"));
    }

    private static InformationDetailActivity open(String item) throws Exception {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        InformationBean bean = new InformationBean(new JSONObject(item));
        // Unlike the first test, this passes the bean's own f_targetId, as a feed would.
        InformationDetailActivity.start(feed, bean, 1, bean.f_targetId, 0, bean.f_title); // as a feed opens it
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        ListView list = detail.findViewById(R.id.list_view);
        WebView page = list.getAdapter().getView(0, null, list).findViewById(R.id.webView);
        // Returns only once the article's page URL is set, so callers can use the screen straight
        // away.
        ContentTestEnv.await(() -> page.getUrl() != null); // the detail has come
        return detail;
    }

    /** The favourite entry of the article's menu, as the menu shows it. */
    private static TextView favouriteEntry(InformationDetailActivity detail) {
        // Each call opens the menu again. The entry is read from the application's latest popup
        // window, so it always reflects the menu just shown.
        detail.findViewById(R.id.more_menu).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.function1);
    }

    @Test
    public void favouriteIsTakenBack() throws Exception {
        InformationDetailActivity detail = open("{\"iInfoId\":5001,\"sTitle\":\"Season 3 begins\",\"isNew\":1}");
        // The first click stores the favourite. The second click, on a freshly opened menu, takes
        // it back. Each step waits for its own toast.
        favouriteEntry(detail).performClick();
        ContentTestEnv.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        favouriteEntry(detail).performClick();
        ContentTestEnv.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // A newly opened screen for the same article shows the entry text "收藏". This shows the
        // take-back reached beyond the first screen.
        assertEquals("收藏", favouriteEntry(open("{\"iInfoId\":5001,\"sTitle\":\"Season 3 begins\",\"isNew\":1}")).getText().toString());
    }

    @Test
    public void olderArticleIsCommentedOnTheCommentHost() throws Exception {
        // InfoActivity is built straight from the game id and button id extras, with no jump.
        InfoActivity news = Robolectric.buildActivity(InfoActivity.class, new Intent().putExtra("game_ID", 20001).putExtra("KEY_INFORMATION_BUTTON_ID", 2))
                .setup().get(); // the news screen keeps the comment host that /game/newsconfig names
        // The comment-host preference is written asynchronously, so the test waits until it equals
        // the stub server's base URL.
        ContentTestEnv.await(() -> server.baseUrl().equals(GlobalPrefs.getInstance().getString("comment_read_domain")));
        assertEquals(server.baseUrl(), GlobalPrefs.getInstance().getString("comment_read_domain"));
        InformationDetailActivity detail = open("{\"iInfoId\":5003,\"sTitle\":\"Beginner guide\",\"iCmtAticleId\":\"article-5003\"}"); // no "isNew"
        EditText input = detail.findViewById(R.id.tgt_information_et_comment);
        input.setText("Support first, got it");
        detail.findViewById(R.id.tgt_information_btn_submit).performClick();
        ContentTestEnv.await(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());

        InformationDetailActivity again = open("{\"iInfoId\":5003,\"sTitle\":\"Beginner guide\",\"iCmtAticleId\":\"article-5003\",\"isOutCom\":0}");
        ListView live = again.findViewById(R.id.live_comments_list); // its comments, from the host's timeline, scroll over the page
        // More than two items must be present before the last one is read as the new comment.
        ContentTestEnv.await(() -> live.getCount() > 2);
        assertEquals("Support first, got it", ((LiveComment) live.getItemAtPosition(live.getCount() - 1)).content);
        TextView amount = again.findViewById(R.id.tgt_information_tv_comment_amount);
        ContentTestEnv.await(() -> "1".contentEquals(amount.getText()));
        again.findViewById(R.id.tgt_information_comment_amount_view).performClick(); // the page turns to its comments, asked by info id
        ListView page = again.findViewById(R.id.list_view);
        // row returns null while it scrolls the comment into sight, so await retries it after the
        // next layout.
        ContentTestEnv.await(() -> row(page, "Support first, got it") != null);
        View mine = row(page, "Support first, got it");
        String time = ((TextView) mine.findViewById(com.tencent.gamehelper.R.id.comment_content_view).findViewById(com.tencent.gamehelper.R.id.comment_time)).getText().toString();
        assertTrue(time, time.equals("刚刚") || time.endsWith("前")); // made just now: no date (it read 1970-01-21)
        com.tencent.gamehelper.JobHost.checkScreen(again.getWindow());
        TextView likes = mine.findViewById(com.tencent.gamehelper.R.id.comment_likes);
        Finger.tap(likes); // a like on the article's own row
        // This is checked right after the tap with no wait, so the count on the row changes at
        // once.
        assertEquals("1", likes.getText().toString());
        // A third screen for the same article reads the comments afresh, so the like below is
        // checked as the server holds it.
        InformationDetailActivity third = open("{\"iInfoId\":5003,\"sTitle\":\"Beginner guide\",\"iCmtAticleId\":\"article-5003\",\"isOutCom\":0}");
        Finger.tap(third.findViewById(R.id.tgt_information_comment_amount_view));
        ListView kept = third.findViewById(R.id.list_view);
        // The comment can arrive before its like count is filled, so both conditions are polled
        // together.
        ContentTestEnv.await(() -> comment(kept, "Support first, got it") != null && comment(kept, "Support first, got it").f_goodAmount == 1);
        assertEquals(1, comment(kept, "Support first, got it").f_goodAmount); // the server kept it

        android.support.v4.view.ViewPager pager = news.findViewById(R.id.tgt_information_viewpager);
        pager.setCurrentItem(1); // Guides: the feed shows each older article's comment count
        ListView[] feed = new ListView[1];
        // counted fills feed[0] with the visible page's list while it searches for the row.
        ContentTestEnv.await(() -> counted(news, "Aim drills", feed) >= 0);
        // A null convertView inflates the row for that position. Clicking it opens the article,
        // and the next line picks up the started intent.
        feed[0].getAdapter().getView(counted(news, "Aim drills", feed), null, feed[0]).performClick(); // an outside article (isOutCom 1)
        InformationDetailActivity outside = Robolectric.buildActivity(InformationDetailActivity.class, shadowOf(news).getNextStartedActivity()).setup().get();
        TextView count = outside.findViewById(R.id.tgt_information_tv_comment_amount);
        assertEquals("0", count.getText().toString());
        outside.findViewById(R.id.tgt_information_comment_amount_view).performClick(); // its comments are on a screen of their own
        Intent opened = shadowOf(outside).getNextStartedActivity();
        InformationCommentActivity all = Robolectric.buildActivity(InformationCommentActivity.class, opened).setup().get();
        ((EditText) all.findViewById(R.id.tgt_comment_et_comment)).setText("See you there");
        all.findViewById(R.id.tgt_comment_btn_submit).performClick();
        ListView rows = all.findViewById(com.tencent.gamehelper.R.id.tgt_comment_listview);
        ContentTestEnv.await(() -> rows.getCount() > 0 && rows.getItemAtPosition(rows.getCount() - 1) != null); // the list, read from the comment host
        assertEquals("See you there", ((com.tencent.gamehelper.model.Comment) rows.getItemAtPosition(rows.getCount() - 1)).f_content);
        com.tencent.gamehelper.JobHost.checkScreen(all.getWindow()); // each row's praise control
        ContentTestEnv.await(() -> row(rows, "See you there") != null);
        Finger.tap(row(rows, "See you there").findViewById(R.id.tgt_layout_praise)); // a like, on the comment host
        // A second comment screen built from the same intent reloads the list. The like is then
        // read back from the host, not from the first screen.
        ListView again2 = Robolectric.buildActivity(InformationCommentActivity.class, opened).setup().get().findViewById(com.tencent.gamehelper.R.id.tgt_comment_listview);
        ContentTestEnv.await(() -> comment(again2, "See you there") != null && comment(again2, "See you there").f_goodAmount == 1);
        assertEquals(1, comment(again2, "See you there").f_goodAmount); // the host's timeline gives it again
        all.onBackPressed();
        // The comment screen's result is delivered back to the article screen as an activity
        // result for the intent that opened it.
        shadowOf(outside).receiveResult(opened, shadowOf(all).getResultCode(), null); // back on the article: its count is asked again
        // After the result, the count is requested again and moves from 0 to 1.
        ContentTestEnv.await(() -> "1".contentEquals(count.getText()));
        assertEquals("1", count.getText().toString());
    }

    /** The position of the comment of that text in a comment list, or -1. */
    private static int at(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            Object row = list.getItemAtPosition(i);
            // Only Comment items whose f_content equals the text match, and the first such
            // position is returned.
            if (row instanceof com.tencent.gamehelper.model.Comment && text.equals(((com.tencent.gamehelper.model.Comment) row).f_content)) {
                return i;
            }
        }
        return -1;
    }

    /** The comment of that text in a comment list, or null. */
    private static com.tencent.gamehelper.model.Comment comment(ListView list, String text) {
        int i = at(list, text);
        return i < 0 ? null : (com.tencent.gamehelper.model.Comment) list.getItemAtPosition(i);
    }

    /** The row of a comment list that shows the comment of that text, scrolled into sight; null until the list holds it. */
    private static View row(ListView list, String text) {
        int at = at(list, text);
        // Converts the adapter position into a child index. With the comment at 7 and the first
        // visible position 4, the row is child 3.
        int i = at - list.getFirstVisiblePosition();
        View row = at >= 0 && i >= 0 && i < list.getChildCount() ? list.getChildAt(i) : null;
        // The comment is in the list but its row is off screen or cut off at the bottom, so the
        // list is scrolled to it and null is returned for this pass.
        if (at >= 0 && (row == null || row.getBottom() > list.getHeight())) {
            list.setSelection(at); // as a finger scrolls to it
            return null;
        }
        // Null when the list does not hold the comment yet, otherwise the fully visible row.
        return row;
    }

    /** The row of the article titled title in the channel page on screen (its list put in list[0]) once it shows a comment count; else -1. */
    private static int counted(android.support.v4.app.FragmentActivity news, String title, ListView[] list) {
        for (android.support.v4.app.Fragment tab : news.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page.getUserVisibleHint() && page.getView() != null) {
                    // list[0] is overwritten for each visible page, even when the title is not
                    // found there.
                    list[0] = page.getView().findViewById(R.id.refreshListView);
                    for (int i = 0; i < list[0].getCount(); i++) {
                        Object item = list[0].getItemAtPosition(i);
                        // Only an item with this title and a comment count of zero or more is
                        // returned. Items with a negative count are passed over until the count is
                        // filled.
                        if (item instanceof InformationBean && title.equals(((InformationBean) item).f_title) && ((InformationBean) item).f_commentNum >= 0) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }
}
