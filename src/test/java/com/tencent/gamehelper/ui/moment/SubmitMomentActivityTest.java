/*
 * Signs Alice in with game 20001 and posts two moments through SubmitMomentActivity. The first is
 * plain text; the second is a long post with a cover picked from the Gallery provider, cut, and
 * uploaded. After each post, FeedListScene reads back the feed to check the server's newest entry.
 * A second test rebuilds the picture preview and taps its select toggle. Each test must assign
 * screen, since tearDown destroys it after stopping the server.
 */
package com.tencent.gamehelper.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.FeedListScene;
import com.tencent.gamehelper.ui.clipimage.ClipImageActivity;
import com.tencent.gamehelper.ui.moment.model.MomentImage;
import com.tencent.gamehelper.ui.selectimage.ImageScanActivity;
import com.tencent.gamehelper.ui.selectimage.MultiImageSelectorActivity;
import com.tencent.gamehelper.utils.DataCache;
import com.tencent.qt.sns.mobile.battle.activity.MobileUserBattleActivityTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

/** J19: a text moment written in the editor, then a long post (cover, title, text) in the long post editor, are posted and are then in the author's feed on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubmitMomentActivityTest {
    /**
     * Rebuilt for each test by setUp; tearDown stops its server.
     */
    private CommunityEnv env;
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        // Runs before each test: the server starts, Alice signs in, the game list is filled and
        // 20001 becomes the current game.
        env = CommunityEnv.start("openid_alice", 20001);
    }

    @After
    public void tearDown() throws Exception {
        env.stop();
        // Destroyed after env.stop, so the activity is still alive while the server shuts down.
        screen.destroy(); // its listeners leave the app's event centre
    }

    @Test
    public void postedMomentIsInTheFeed() throws Exception {
        screen = Robolectric.buildActivity(SubmitMomentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitMomentActivity.class)).setup();
        SubmitMomentActivity activity = (SubmitMomentActivity) screen.get();
        // Waits on the main looper until the layout holding the text field is in place.
        CommunityEnv.await(() -> activity.findViewById(R.id.moment_et_content) != null);
        // getLatestDialog returns the most recently created dialog, which here should be the guide
        // opened on first use.
        android.app.Dialog guide = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // the first open's guide to the title's mode switch
        assertEquals("\u73b0\u5728\u53ef\u4ee5\u53d1\u5e03\u957f\u6587", ((TextView) guide.findViewById(R.id.title)).getText().toString()); // 现在可以发布长文
        assertTrue(((TextView) guide.findViewById(R.id.content)).getText().toString().contains("\u53d1\u5e03\u957f\u6587")); // 发布长文
        com.tencent.gamehelper.JobHost.checkScreen(guide.getWindow());
        guide.findViewById(R.id.tv_close).performClick();
        assertTrue(!guide.isShowing());
        com.tencent.gamehelper.JobHost.checkScreen(activity.getWindow());
        ((EditText) activity.findViewById(R.id.moment_et_content)).setText("First blood at dawn");
        // The post is sent asynchronously; the activity finishing is the only sign the test waits
        // on that it went through.
        activity.findViewById(R.id.funcation).performClick();
        CommunityEnv.await(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // Index 2 of send's result is the scene's data. The assertion below expects the new moment
        // first in the list.
        JSONObject feed = (JSONObject) CommunityEnv.send(new FeedListScene(0, 20001, 0, 0, 0, new JSONArray(), 10))[2];
        JSONObject first = feed.getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("First blood at dawn", first.getString("text"));
        // Alice's user id on the server.
        assertEquals(10001, first.getLong("userId"));

        // a long post: the title's switch opens its editor; a cover from the gallery (cut, uploaded), a title and a text part are posted
        screen.destroy();
        // A real PNG file is needed so that the picker and the clip screen have something to
        // decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Gallery for the "media" authority, so media store queries return this one
        // path. The path is set after the provider is created.
        Robolectric.setupContentProvider(Gallery.class, "media").path = photo.getPath(); // the phone's gallery holds one photo
        screen = Robolectric.buildActivity(SubmitMomentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitMomentActivity.class)).setup();
        SubmitMomentActivity editor = (SubmitMomentActivity) screen.get();
        TextView title = editor.findViewById(R.id.action_bar_title);
        // The title becomes clickable only once the settings allow long posts.
        CommunityEnv.await(title::hasOnClickListeners); // /moment/home: the settings allow long posts
        Finger.tap(title);
        // The title's tap opens a popup, and its long-post item switches the editor.
        Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit_moment_long_layout));
        JobHost.checkScreen(editor.getWindow()); // the editor: cover, title, the insert bar; the emoji panel closed
        EditText head = editor.findViewById(R.id.title_edit);
        assertTrue(head.isShown() && head.getWidth() > 100 && head.getHeight() > 0);
        // The insert bar is shown while the emoji panel stays closed.
        assertTrue(editor.findViewById(R.id.insert_function_layout).isShown() && !editor.findViewById(R.id.moment_emoji_viewpager).isShown());
        Finger.tap(editor.findViewById(R.id.form_cover)); // the cover: a photo of the gallery, cut to its frame
        Dialog menu = ShadowDialog.getLatestDialog();
        JobHost.checkScreen(menu.getWindow());
        Finger.tap(MobileUserBattleActivityTest.find(menu.getWindow().getDecorView(), "\u4ece\u624b\u673a\u76f8\u518c\u9009\u53d6")); // 从手机相册选取
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // Robolectric doesn't start activities itself, so the picker is built from the intent the
        // editor fired.
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        // The grid is reached through the nesting of child views under content_frame, so a change
        // in that layout breaks this lookup.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.content_frame)).getChildAt(0)).getChildAt(0);
        // One child, matching the provider's single row.
        CommunityEnv.await(() -> grid.getChildCount() == 1);
        JobHost.checkScreen(picker.getWindow());
        // The fractions are parts of the grid's width and height, which puts the tap inside the
        // first cell.
        Finger.tapAt(grid, 0.15f, 0.1f); // the photo, at the grid's top left
        CommunityEnv.await(picker::isFinishing); // once the grid's press time has passed
        // receiveResult hands the picker's result to the editor as an activity result for the pick
        // intent. The editor answers by starting the clip screen.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Intent cut = shadowOf(editor).getNextStartedActivity();
        Activity clip = Robolectric.buildActivity(ClipImageActivity.class, cut).setup().get();
        JobHost.checkScreen(clip.getWindow());
        Finger.tap(MobileUserBattleActivityTest.find(clip.getWindow().getDecorView(), "\u786e\u5b9a")); // 确定
        // Returns the cut image to the editor, which then uploads it as the cover.
        shadowOf(editor).receiveResult(cut, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        // The cover's foreground shows once the upload has finished.
        CommunityEnv.await(() -> editor.findViewById(R.id.coverForground).isShown()); // uploaded: /moment/sign, then the storage

        Finger.tap(editor.findViewById(R.id.function_rich_text)); // a text part under the title
        JobHost.checkScreen(editor.getWindow());
        // The body field exists only after the text part has been inserted.
        EditText body = editor.findViewById(R.id.input_form_edit);
        assertTrue(body.isShown() && body.getWidth() > 100 && body.getHeight() > 0);
        // Tapping first gives the field focus, as a finger would, before its text is set.
        Finger.tap(head);
        head.setText("Dawn raid");
        Finger.tap(body);
        body.setText("Three towers before the first dragon.");
        Finger.tap(editor.findViewById(R.id.funcation));
        CommunityEnv.await(editor::isFinishing);
        assertTrue(editor.isFinishing());
        feed = (JSONObject) CommunityEnv.send(new FeedListScene(0, 20001, 0, 0, 0, new JSONArray(), 10))[2];
        // A long post's content is itself a JSON string inside the feed entry, so it is parsed a
        // second time.
        JSONObject post = new JSONObject(feed.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("content"));
        assertEquals("Dawn raid", post.getString("title"));
        assertEquals("Three towers before the first dragon.", post.getJSONArray("body").getJSONObject(0).getString("text"));
        // The stored cover ends in .jpg although the gallery file is a PNG.
        assertTrue(post.getJSONObject("cover").getString("p").endsWith(".jpg"));
    }

    /** The preview of the editor's pictures, built again (a turn of the phone): its pictures were taken once, and its select toggle must not crash. */
    @Test
    public void rebuiltPreviewSelectToggle() throws Exception {
        ArrayList<MomentImage> images = new ArrayList<>();
        images.add(new MomentImage("0", "/sdcard/photo.png"));
        // The preview reads its pictures from DataCache under this key as well as from the
        // intent's list.
        DataCache.getInstance().put("IMG_PREVIEW_DATA", images); // as the editor's previewImage sends it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageScanActivity.class)
                .putExtra("IMG_PREVIEW_INDEX", 0).putExtra("IMG_RESULT_LIST", images).putExtra("EXTRA_SELECT_COUNT", 1).putExtra("ONLY_PREVIEW", true);
        screen = Robolectric.buildActivity(ImageScanActivity.class, intent).setup();
        // recreate destroys the activity and builds it again, as a configuration change would.
        screen.recreate();
        Activity preview = (Activity) screen.get();
        preview.findViewById(R.id.select_photo).performClick();
        // The toggle must leave the preview open.
        assertFalse(preview.isFinishing());
    }

    /** The phone's media store: its one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Stays null until the test sets it, so a query made before that returns one null row.
         */
        public String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The cursor takes whatever columns the caller asks for but gets a single value per
            // row. MatrixCursor rejects a row whose length differs, so only one-column queries
            // work.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any uri.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is stored, and callers receive no new uri.
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // No rows are ever deleted.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // No rows are ever updated.
            return 0;
        }
    }
}
