/*
 * Opens BookDetailActivity for stub book ids through a StoryHost signed in as one account. It
 * waits on views with StoryHost.await and the recursive shows helper, which matches only visible
 * TextViews holding exactly the given text. The fetch helpers ask BookDetailManager for the
 * server's current detail, so server-side state such as favour or reservation status can be
 * checked after a tap. Tests cover the filled page with subscribing and entering the circle, a
 * circle id beyond int, a reservation, a comment after read time is recorded, and an unknown
 * book's empty view. setUp and tearDown create and stop a host around each test.
 */
package com.tencent.story.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.ui.circle.CircleFeedRecyclerAdapter;
import com.tencent.story.StoryHost;
import com.tencent.story.bookinfo.BookInfo;
import com.tencent.story.detail.comment.PublishCommentActivity;
import com.tencent.story.sdk.PlayTimeTracker;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J58: the book detail page as story://bookdetail opens it; subscribing and entering the book's circle from its bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookDetailActivityTest {
    /**
     * Created fresh for each test; stop clears the network listener and shuts the stub so nothing
     * carries over.
     */
    private StoryHost host;

    @Before
    public void setUp() throws Exception {
        host = new StoryHost("openid_alice");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * 7001 is the stub's fully filled book, used by most tests.
     */
    private BookInfo fetch() throws InterruptedException {
        return fetch(7001L);
    }

    private BookInfo fetch(long bookId) throws InterruptedException {
        // A one-slot array lets the lambda pass its result out; await returns once the success
        // callback sets it, and the fail callback does nothing, so a failed fetch never fills it.
        BookInfo[] got = new BookInfo[1];
        new BookDetailManager(RuntimeEnvironment.getApplication()).fetchBookDetail(bookId, b -> {
            got[0] = b;
            return Unit.INSTANCE;
        }, (c, m, x) -> Unit.INSTANCE);
        StoryHost.await(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void detailShowsTheBookAndSubscribing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("BOOK_ID", 7001L);
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tx_book_name);
        StoryHost.await(() -> "The Lighthouse".contentEquals(name.getText()));
        assertEquals("The Lighthouse", name.getText().toString());
        // The server reports status 2 before the tap; after subscribing, the loop below waits for
        // 1.
        assertEquals(2, fetch().getFavorStatus());
        View pager = activity.findViewById(R.id.view_pager); // below the book's head: its intro and comments, then its topic
        // A non-zero height means the pager has been laid out before its intro text is searched
        // for.
        StoryHost.await(() -> pager.getHeight() > 0 && shows(pager, "A keeper and a storm.")); // the list's head row: intro, author, rating
        assertTrue(shows(pager, "M. Reed") && shows(pager, "9.1"));
        StoryHost.await(() -> shows(pager, "The Keeper")); // its characters
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
        RecyclerView list = activity.findViewById(R.id.book_detail_comment_listview);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0); // the comments below the head
        StoryHost.await(() -> shows(pager, "The storm chapter is great.")); // the most liked comment
        assertTrue(shows(pager, "The storm chapter is great."));

        TextView collect = activity.findViewById(R.id.book_collect_icon);
        // The icon turns selected at once, before the server confirms; the loop then re-fetches up
        // to 20 times until the server reports status 1.
        collect.performClick();
        assertTrue(collect.isSelected());
        int status = 2;
        for (int i = 0; i < 20 && status != 1; i++) {
            status = fetch().getFavorStatus();
        }
        assertEquals(1, status);

        // The view found as the pager is a ViewPager; item 1 is the topic tab and item 0 the
        // intro.
        ViewPager tabs = (ViewPager) pager;
        tabs.setCurrentItem(1); // the topic tab loads the circle's feed, then back to the intro, where 进入圈子 shows
        RecyclerView feed = activity.findViewById(R.id.clique_listview);
        // Non-null page data means the circle's feed request has been answered.
        StoryHost.await(() -> feed.getAdapter() != null && ((CircleFeedRecyclerAdapter) feed.getAdapter()).getPageData() != null);
        assertTrue(((CircleFeedRecyclerAdapter) feed.getAdapter()).getPageData() != null);
        tabs.setCurrentItem(0);
        TextView join = activity.findViewById(R.id.btn_function);
        assertEquals("进入圈子", join.getText().toString());
        // Without the route types registered, the button's jump would not resolve to
        // CircleActivity.
        Jumper.init(); // as MainApplication does: the route types, 10026 the circle's page among them
        join.performClick();
        // The circle page is started through the application, so the application's shadow is where
        // the intent is recorded.
        StoryHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent circle = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CircleActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(2L, circle.getLongExtra("circle_id", 0)); // the book's circle (cleId)
    }

    @Test
    public void aCircleIdBeyondIntIsKept() throws Exception { // the detail's cleId over 2^31
        // 5000000002 is above the int range; reading the field as an int would wrap it to a
        // different id.
        assertEquals(5000000002L, BookInfo.Companion.parse(new org.json.JSONObject().put("cleId", 5000000002L)).getCircleId());
    }

    @Test
    public void aReservationIsKept() throws Exception { // a book yet to come out (launchStatus 10): 预约 on its detail
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("BOOK_ID", 7003L);
        TextView order = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get().findViewById(R.id.btn_order);
        // 7003 is a book not yet out: the wait needs the button shown with its reserve label, and
        // after the tap its text switches to the reserved label.
        StoryHost.await(() -> order.isShown() && "\u9884\u7ea6".contentEquals(order.getText()));
        order.performClick();
        StoryHost.await(() -> "\u5df2\u9884\u7ea6".contentEquals(order.getText()));
        assertTrue(fetch(7003L).isOrder()); // the next visit's detail says reserved, so it can be cancelled
    }

    @Test
    public void aReadBookTakesAComment() throws Exception { // 点评 on the book's detail once it was read from there
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("BOOK_ID", 7001L);
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        StoryHost.await(() -> activity.findViewById(R.id.book_detail_comment_listview) != null);
        RecyclerView list = activity.findViewById(R.id.book_detail_comment_listview);
        StoryHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // Recorded before the comment row is bound; the wait below holds until the comment button
        // has a click listener attached.
        PlayTimeTracker.Companion.sendReadTime(7001L, 600_000L); // ten minutes read
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(1, 0); // the row of my comment
        StoryHost.await(() -> activity.findViewById(R.id.btn_comment) != null && activity.findViewById(R.id.btn_comment).hasOnClickListeners());
        Finger.tap(activity.findViewById(R.id.btn_comment));
        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishCommentActivity.class.getName(), publish.getComponent().getClassName());
        PublishCommentActivity page = Robolectric.buildActivity(PublishCommentActivity.class, publish).setup().get();
        com.tencent.gamehelper.JobHost.checkScreen(page.getWindow()); // its share and sync-to-moments boxes say what they do
    }

    @Test
    public void aBookTheServerDoesntKnowShowsItsError() throws Exception { // J59's book page for a book id the server lacks
        // 7999 is an id the stub has no book for, so the detail load fails and the empty view
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("BOOK_ID", 7999L);
        BookDetailActivity activity = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        StoryHost.await(() -> activity.findViewById(R.id.book_detail_empty_view).isShown());
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow()); // the bottom bar's subscribe and reserve buttons
    }

    /**
     * Depth-first search of the view tree. contentEquals compares the whole text, so a partial
     * match fails, and isShown also checks ancestors, so text under a hidden parent is skipped.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
