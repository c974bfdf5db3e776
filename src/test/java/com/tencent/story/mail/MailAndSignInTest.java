/*
 * Robolectric tests of the story screens, each run against its own StoryHost: the mail list opened
 * as an activity, opening, deleting and claiming mail, the daily sign-in and its dialog, the demo
 * route and its book check, share dialogs, file interception, saving a shared picture, and the
 * survey flow. Many tests drive views as a user would, with Finger taps and drags or performClick,
 * find views by their text with find, and wait on a condition with StoryHost.await before they
 * assert. Screens are passed to JobHost.checkScreen once they are up.
 */
package com.tencent.story.mail;

import static com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.tencent.base.router.UrlRouter;
import com.tencent.gamehelper.R;
import com.tencent.story.StoryHost;
import com.tencent.story.StoryRouteRegistry;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.TypedListener;
import com.tencent.story.net.BaseRequester;
import com.tencent.story.sdk.GameEvents;
import com.tencent.story.questionnaire.QuestionnaireActivity;
import com.tencent.story.questionnaire.RequestQuestionnaireInfoCallback;
import com.tencent.story.sdk.PlayTimeTracker;
import com.tencent.story.share.ShareDialog;
import com.tencent.story.webview.demo.DemoActivity;
import com.tencent.story.webview.demo.DemoConfig;
import com.tencent.story.webview.demo.DemoStoryWebViewActivity;
import com.tencent.story.base.list.BaseListFragment;
import com.tencent.story.home.signin.SignInData;
import com.tencent.story.home.signin.SignInDialog;
import com.tencent.story.home.signin.SignInManager;
import com.tencent.story.home.signin.SignInRewards;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J64: the mail list as story://maillist opens it, a deleted mail stays gone; the daily sign-in once a day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MailAndSignInTest {
    /**
     * Created for each test in setUp and stopped in tearDown, which JUnit runs even after a failed
     * test.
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
     * Builds MailListActivity through Robolectric; setup() takes it to the resumed state, so its
     * fragment exists when it is read. The unchecked cast is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private BaseListFragment<MailInfo> openMails() throws InterruptedException {
        MailListActivity activity = Robolectric.buildActivity(MailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class)).setup().get();
        BaseListFragment<MailInfo> list = (BaseListFragment<MailInfo>) activity.getSupportFragmentManager().getFragments().get(0);
        // The wait ends once the first load has settled either way, with rows or with the empty
        // view shown. Callers that need rows wait again.
        StoryHost.await(() -> list.getEmptyView() != null && (list.getDataList().size() > 0 || list.getEmptyView().isShown()));
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
        return list;
    }

    @Test
    public void mailsAreListedAndDeleted() throws Exception {
        BaseListFragment<MailInfo> list = openMails();
        StoryHost.await(() -> list.getDataList().size() > 0); // the empty view may show before the first page
        assertEquals("Welcome", list.getDataList().get(0).getMailTitle());
        com.tencent.gamehelper.Finger.tap(find(list.getView(), "Welcome")); // a finger opens the mail: its title, its content, then its buttons
        // The opened mail is a dialog fragment looked up by its tag in the list's fragment
        // manager.
        StoryHost.await(() -> list.getFragmentManager().findFragmentByTag("WebContentDialog") != null);
        DialogFragment mail = (DialogFragment) list.getFragmentManager().findFragmentByTag("WebContentDialog");
        // Locations read before layout would all be zero, so the test waits for a real height
        // first.
        StoryHost.await(() -> mail.getView() != null && mail.getView().getHeight() > 0);
        com.tencent.gamehelper.JobHost.checkScreen(mail.getDialog().getWindow());
        int[] title = new int[2], content = new int[2], button = new int[2];
        mail.getView().findViewById(R.id.title).getLocationInWindow(title);
        mail.getView().findViewById(R.id.content).getLocationInWindow(content);
        mail.getView().findViewById(R.id.btn_left).getLocationInWindow(button);
        // getLocationInWindow fills x then y, so index 1 compares vertical positions: title above
        // content, content above the left button.
        assertTrue(title[1] < content[1] && content[1] < button[1]);

        // One-element arrays let the lambdas hand back a value, because they can only capture
        // effectively final locals.
        Object[] done = new Object[1];
        // Mails 801 and 802 are deleted through the API directly. The success callback records
        // what it is given, and the error callback is ignored, so a failure shows up as a timeout
        // in the wait.
        new MailApi().deleteMails(new ArrayList<>(Arrays.asList(801L, 802L)), id -> { done[0] = id; return Unit.INSTANCE; },
                (c, m, x) -> Unit.INSTANCE);
        StoryHost.await(() -> done[0] != null);
        // The success callback's argument is expected to be 1.
        assertEquals(1L, done[0]);
        BaseListFragment<MailInfo> reopened = openMails(); // shows the cached page first, then the server's
        reopened.refresh(); // pulled down: the server's page after the cache's, whichever came first
        // Waiting for an empty list after the refresh shows that the deleted mails do not come
        // back from either the cache or the server.
        StoryHost.await(() -> reopened.getDataList().isEmpty());
        assertTrue(reopened.getEmptyView().isShown());
    }

    @Test
    public void theLastOfSixMailsScrollsClearOfTheBarAndOpens() throws Exception {
        BaseListFragment<MailInfo> list = openMails();
        StoryHost.await(() -> list.getDataList().size() == 2);
        // With i from 3 to 6 the added mails get ids 903 to 906 and titles Mail 3 to Mail 6, all
        // marked read.
        for (int i = 3; i <= 6; i++) { // four more, read, after the stand-in's two
            list.getDataList().add(MailInfo.Companion.fromJson(new org.json.JSONObject().put("mailId", 900 + i).put("title", "Mail " + i).put("isRead", 1)));
        }
        // The rows were added to the data list directly, so the adapter is told to redraw them.
        list.notifyDataSetChanged();
        View root = list.getActivity().getWindow().getDecorView();
        com.tencent.gamehelper.JobHost.checkScreen(root);
        int[] delete = com.tencent.gamehelper.JobHost.rect(find(root, "\u5168\u90e8\u5220\u9664")), get = com.tencent.gamehelper.JobHost.rect(find(root, "\u5168\u90e8\u9886\u53d6"));
        // The check reads rect's four values as left, top, right and bottom: same top, and the
        // first button's right edge at or before the second's left.
        assertTrue(delete[1] == get[1] && delete[2] <= get[0]); // 全部删除 and 全部领取 side by side
        android.support.v7.widget.RecyclerView rows = list.getRecyclerView();
        // At most five drags, each half the list's height upward, stopping as soon as the list
        // cannot scroll further toward its end.
        for (int i = 0; i < 5 && rows.canScrollVertically(1); i++) { // a finger drags the list up to its end
            com.tencent.gamehelper.Finger.drag(rows, -rows.getHeight() / 2f);
            // Advances the main looper by a second so each drag's scrolling settles before the
            // next check.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        View title = find(root, "Mail 6");
        // The row and the bar are the parents of the text views that were found, so their bounds
        // cover the whole row and the whole bar.
        int[] last = com.tencent.gamehelper.JobHost.rect((View) title.getParent()), bar = com.tencent.gamehelper.JobHost.rect((View) find(root, "\u5168\u90e8\u9886\u53d6").getParent());
        // Passes only when the list is at its end and the last row's bottom is at or above the
        // bar's top; on failure the message prints both rects.
        assertTrue(Arrays.toString(last) + " under the bar " + Arrays.toString(bar), !rows.canScrollVertically(1) && last[3] <= bar[1]);
        com.tencent.gamehelper.Finger.tap(title);
        StoryHost.await(() -> list.getFragmentManager().findFragmentByTag("WebContentDialog") != null);
        DialogFragment mail = (DialogFragment) list.getFragmentManager().findFragmentByTag("WebContentDialog");
        StoryHost.await(() -> mail.getView() != null);
        // The dialog's title shows that the tap opened the last mail, not another one.
        assertEquals("Mail 6", ((TextView) mail.getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void signInOnceADay() throws Exception {
        // The manager is read through getInstance2 here and again in the next test, so both use
        // the same instance.
        SignInManager signIn = SignInManager.Companion.getInstance2();
        Object[] out = new Object[3];
        // Only a success callback is given, so the wait depends on the fetch succeeding.
        signIn.fetchSignInData(d -> { out[0] = d; return Unit.INSTANCE; }, null);
        StoryHost.await(() -> out[0] != null);
        assertFalse(((SignInData) out[0]).getOverView().isCheckIn());

        // The first check-in for day 1 goes to the success callback, which records the rewards.
        signIn.checkIn(1, r -> { out[1] = r; return Unit.INSTANCE; }, null);
        StoryHost.await(() -> out[1] != null);
        assertEquals(5, ((SignInRewards) out[1]).getRewards().get(0).getNum()); // day 1: five hearts

        // The same check-in a second time has no success callback; the error callback records the
        // message, and the test waits for that rejection.
        signIn.checkIn(1, null, (code, msg) -> { out[2] = msg; return Unit.INSTANCE; });
        StoryHost.await(() -> out[2] != null);
        assertEquals("already checked in today", out[2]);
    }

    @Test
    public void theSignInOfARoleWithoutWordsStaysOpen() throws Exception { // a sign-in answer that has no role
        // The data has an activity with id 1 and six nodes for days 1 to 6, and no role.
        SignInData data = new SignInData();
        data.load(new org.json.JSONObject().put("activity", new org.json.JSONObject().put("activityId", 1).put("nodes", new org.json.JSONArray(
                "[{\"days\": 1}, {\"days\": 2}, {\"days\": 3}, {\"days\": 4}, {\"days\": 5}, {\"days\": 6}]"))));
        // Set on the shared manager before the dialog is shown, so the dialog reads this data.
        SignInManager.Companion.getInstance2().setSignInData(data);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SignInDialog dialog = new SignInDialog();
        dialog.show(activity.getSupportFragmentManager(), "SIGN_IN");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // past the first word's 600 ms
        // The dialog is still showing after the looper has run on, so the data without a role did
        // not close it.
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void aMailWithAnImageWithoutItsSourceOpens() throws Exception {
        BaseListFragment<MailInfo> list = openMails();
        StoryHost.await(() -> list.getDataList().size() == 2);
        // Added at the top, the mail has an img tag with a size but no src.
        list.getDataList().add(0, MailInfo.Companion.fromJson(new org.json.JSONObject().put("mailId", 903).put("title", "Mail 3")
                .put("content", "Hello<img width=\"20\" height=\"20\">").put("isRead", 1)));
        list.notifyDataSetChanged();
        com.tencent.gamehelper.JobHost.checkScreen(list.getActivity().getWindow());
        com.tencent.gamehelper.Finger.tap(find(list.getActivity().getWindow().getDecorView(), "Mail 3"));
        StoryHost.await(() -> list.getFragmentManager().findFragmentByTag("WebContentDialog") != null);
        DialogFragment mail = (DialogFragment) list.getFragmentManager().findFragmentByTag("WebContentDialog");
        StoryHost.await(() -> mail.getView() != null);
        // The image becomes U+FFFC, the object replacement character, right after the text; the
        // open dialog shows that a missing source does not stop it from opening.
        assertEquals("Hello\uFFFC", ((TextView) mail.getView().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aDemoOpensABookOfTheData() throws Exception { // story://demo's book check, then its URL tab's launch
        Object[] out = new Object[1];
        // The success and the failure callbacks both write to out[0]. The type check tells them
        // apart, and String.valueOf puts a failure's value into the assertion message.
        DemoConfig.INSTANCE.checkBookAuth(7001L, a -> { out[0] = a; return Unit.INSTANCE; }, c -> { out[0] = c; return Unit.INSTANCE; });
        StoryHost.await(() -> out[0] != null);
        assertTrue(String.valueOf(out[0]), out[0] instanceof DemoConfig.BookAuth && ((DemoConfig.BookAuth) out[0]).getAuth());

        StoryRouteRegistry.registerRoutes(); // as the start's story init does: story://demo
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlRouter.open(from, "story://demo");
        // Robolectric records the started intent instead of launching it, so the test takes it
        // from the shadow and builds DemoActivity from it.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        View root = demo.getWindow().getDecorView();
        com.tencent.gamehelper.JobHost.checkScreen(demo.getWindow());
        assertTrue(find(root, "URL").getWidth() > 0 && find(root, "Book ID").getWidth() > 0); // the tabs
        ((TextView) demo.findViewById(R.id.input_book_url)).setText("https://story.example/book?id=7001");
        View launch = find(root, "Launch"); // the URL tab's launch button
        // The id check confirms that the view found by the text Launch is the URL tab's button.
        assertTrue(launch.getWidth() > 0 && launch.getId() == R.id.btn_launch);
        launch.performClick();
        // peek leaves the intent in place, so the get below can still take it and check its target
        // class.
        StoryHost.await(() -> shadowOf(demo).peekNextStartedActivity() != null);
        assertEquals(DemoStoryWebViewActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDemoRouteOpensFromTheApplication() throws Exception { // story://demo routed from a non-activity context
        StoryRouteRegistry.registerRoutes();
        UrlRouter.open(RuntimeEnvironment.getApplication(), "story://demo");
        // Started from the application context, the intent is recorded on the application's
        // shadow, not on an activity's.
        assertEquals(DemoActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingAllMailsTakesTheirGiftsOnce() throws Exception {
        BaseListFragment<MailInfo> list = openMails();
        StoryHost.await(() -> list.getDataList().size() == 2); // the empty view may show before the first page
        // get_all is clicked directly, without a finger.
        list.getView().findViewById(R.id.get_all).performClick(); // the welcome mail and the gift mail are unread
        StoryHost.await(() -> list.getDataList().stream().allMatch(MailInfo::isReaded));
        assertTrue(list.getDataList().stream().allMatch(MailInfo::isReaded));
        BaseListFragment<MailInfo> reopened = openMails(); // the cached page first, then the server's
        reopened.refresh();
        // After a reopen and a refresh the server's page still has both mails, all read, so the
        // read state holds beyond the local list.
        StoryHost.await(() -> reopened.getDataList().size() == 2 && reopened.getDataList().stream().allMatch(MailInfo::isReaded));
        assertTrue(reopened.getDataList().size() == 2 && reopened.getDataList().stream().allMatch(MailInfo::isReaded));
    }

    @Test
    public void shareOptionsShowTheirNames() throws Exception { // the share dialog of a book link (style 2)
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The link and description are passed, the remaining arguments are null or -1, and the
        // last flag is true; the third test below makes the same call.
        ShareDialog dialog = ShareDialog.Companion.showWithOptions(activity, "https://story.example/b/7001", "A keeper and a storm.",
                null, null, -1, null, null, null, null, true);
        // The wait needs both the dialog and one of its option labels, because the options may be
        // laid in after the dialog exists.
        StoryHost.await(() -> dialog.getDialog() != null && find(dialog.getDialog().getWindow().getDecorView(), "\u5fae\u4fe1\u597d\u53cb") != null);
        assertTrue(find(dialog.getDialog().getWindow().getDecorView(), "\u5fae\u4fe1\u597d\u53cb").hasOnClickListeners());
        com.tencent.gamehelper.JobHost.checkScreen(dialog.getDialog().getWindow());
    }

    @Test
    public void aSecondShareWhileOneIsUpOpensNoOther() throws Exception { // share tapped again while its dialog is up
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialog dialog = ShareDialog.Companion.showWithOptions(activity, "https://story.example/b/7001", "A keeper and a storm.",
                null, null, -1, null, null, null, null, true);
        StoryHost.await(() -> dialog.getDialog() != null);
        // A second call while the first dialog is up returns null, and the fragment manager holds
        // only one ShareDialog.
        assertEquals(null, ShareDialog.Companion.showWithOptions(activity, "https://story.example/b/7001", "A keeper and a storm.",
                null, null, -1, null, null, null, null, true));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ShareDialog).count());
    }

    @Test
    public void theDemoReaderServesABookFileWithASpaceInItsName() throws Exception { // the page asks for file:///.../chapter%20one.html
        // The space in the name is the point: toURI() encodes it as %20, which the interceptor has
        // to turn back into the real file name.
        java.io.File chapter = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "chapter one.html");
        java.nio.file.Files.write(chapter.toPath(), "<p>One</p>".getBytes());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.tencent.smtt.export.external.interfaces.WebResourceResponse served = new com.tencent.story.sdk.intercept.FileInterceptor()
                .intercept(new com.tencent.smtt.sdk.WebView(activity), chapter.toURI(), "text/html", null, null);
        assertTrue(served != null);
        // The response body is a stream; reading it whole must give back exactly the file's
        // content.
        assertEquals("<p>One</p>", new String(served.getData().readAllBytes()));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the dialog shows the picture from its file
    public void aSharedImageIsSavedToThePhoneAndTheGallery() throws Exception { // story://shareimage, as a photo's share opens it
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A 64x48 RGB JPEG written with ImageIO, then read back below to compare with the saved
        // copy.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture); // a photo of the user's
        StoryRouteRegistry.registerRoutes(); // as the start's story init does
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.tencent.gamehelper.ui.share.ShareUtil.openShareImage(from, picture.getAbsolutePath());
        ShareDialog[] shown = new ShareDialog[1];
        // The dialog is looked up by its tag on each check, so the condition stores it in shown[0]
        // for later use.
        StoryHost.await(() -> (shown[0] = (ShareDialog) from.getSupportFragmentManager().findFragmentByTag("ShareDialog")) != null
                && shown[0].getDialog() != null && find(shown[0].getDialog().getWindow().getDecorView(), "\u4fdd\u5b58\u5230\u624b\u673a") != null);
        ShareDialog dialog = shown[0];
        com.tencent.gamehelper.JobHost.checkScreen(dialog.getDialog().getWindow());
        find(dialog.getDialog().getWindow().getDecorView(), "\u4fdd\u5b58\u5230\u624b\u673a").performClick(); // 保存到手机
        // The save reports success through a toast, and the test waits for that exact text.
        StoryHost.await(() -> "\u5df2\u6210\u529f\u4fdd\u5b58\u5728\u76f8\u518c\u4e2d".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // Only files in the public DCIM directory whose names start with storybook are counted.
        java.io.File[] saved = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM)
                .listFiles((d, name) -> name.startsWith("storybook"));
        assertEquals(1, saved.length); // the picture is on the phone
        // Equal bytes show that the picture was copied as it was, not re-encoded.
        assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(picture.toPath()), java.nio.file.Files.readAllBytes(saved[0].toPath())));
        // The saved path is among those handed to the media scanner, which is how it reaches the
        // gallery.
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath())); // and goes to the gallery
    }

    @Test
    public void theSurveyGoesPageByPageToItsSubmit() throws Exception { // as the story home opens it after a book read
        boolean[] read = new boolean[1];
        TypedListener<GameEvents.PlayDurationReportFinishEvent> l = e -> read[0] = true; // held: the center keeps it weakly
        EventCenter.getInstance().addTypedListener(GameEvents.PlayDurationReportFinishEvent.class, l);
        // A read time is sent for book 7002, and the test waits for the report's finish event from
        // the listener above.
        PlayTimeTracker.Companion.sendReadTime(7002L, 90_000L);
        StoryHost.await(() -> read[0]);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The survey info request has empty parameters, and its data is cast to JSONObject. The
        // callback holds the home activity only through a WeakReference, and errors are ignored.
        BaseRequester.INSTANCE.sendRequest("/book/getSurveyInfo", new java.util.HashMap<>(), (c, p, d) -> (org.json.JSONObject) d,
                new RequestQuestionnaireInfoCallback(new WeakReference<>(home)), (c, m, d) -> Unit.INSTANCE, null);
        StoryHost.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The survey is built from the intent the callback started from the home activity.
        QuestionnaireActivity survey = Robolectric.buildActivity(QuestionnaireActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View root = survey.getWindow().getDecorView();
        StoryHost.await(() -> find(root, "Tell us about your reading.") != null);
        com.tencent.gamehelper.JobHost.checkScreen(survey.getWindow());
        find(root, "\u63a5\u53d7").performClick(); // accept: the first question
        StoryHost.await(() -> find(root, "A lot") != null && find(root, "A lot").isShown());
        com.tencent.gamehelper.JobHost.checkScreen(survey.getWindow());
        ((View) find(root, "A lot").getParent()).performClick();
        find(root, "\u63d0\u4ea4").performClick(); // submit
        // The activity finishing after submit is the sign that the last page was reached and sent.
        StoryHost.await(survey::isFinishing);
        assertTrue(survey.isFinishing());
    }
}
