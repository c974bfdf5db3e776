package com.tencent.gamehelper.ui.personhomepage;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.camerasdk.ui.ShutterButton;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.AddImageScene;
import com.tencent.gamehelper.netscene.AddMomentScene;
import com.tencent.gamehelper.netscene.DelImageScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.GetUserInfoScene;
import com.tencent.gamehelper.ui.camera.CameraActivity;
import com.tencent.gamehelper.ui.moment.GalleryMainFragment;
import com.tencent.gamehelper.ui.moment.MomentMainFragmentTest;
import com.tencent.gamehelper.ui.moment.SubmitMomentActivityTest;
import com.tencent.gamehelper.ui.region.card.BattleCardActivity;
import com.tencent.gamehelper.ui.region.model.PicItem;
import com.tencent.gamehelper.ui.selectimage.MultiImageSelectorActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** J23: the homepage's photo tab lists my photo moments (/moment/imagemomentlist) and opens the album at a photo; the viewer deletes a mark photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumDetailActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the phone screen the start has
    public void photoTabOpensTheAlbumAtThePhoto() throws Exception {
        JobHost.start();
        String me = JobHost.login("openid_j23");
        JobHost.send(new GameSettingScene(false));
        AccountMgr.getInstance().setCurrentGame(20001, false);
        String photos = "[{\"thumb\":\"http://img.invalid/1s.jpg\",\"original\":\"http://img.invalid/1.jpg\",\"width\":640,\"height\":480},"
                + "{\"thumb\":\"http://img.invalid/2s.jpg\",\"original\":\"http://img.invalid/2.jpg\",\"width\":640,\"height\":480}]";
        assertEquals(0, JobHost.send(new AddMomentScene(me, 20001, 0, 0, 2, "Sunset at the lake", photos, "[]", 0, new long[0], null, null)));

        // the homepage's photo tab, as BaseTabHomeView builds it for my own page
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GalleryMainFragment tab = new GalleryMainFragment();
        Bundle args = new Bundle();
        args.putString("param_config", "{\"subTag\":\"[{\\\"key\\\":\\\"pMoment\\\",\\\"name\\\":\\\"Moments\\\",\\\"empty\\\":{},\\\"param\\\":{}}]\"}");
        args.putLong("friendUserId", 0);
        tab.setArguments(args);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View[] photo = new View[1];
        JobHost.idleUntil(() -> {
            ListView gallery = home.findViewById(R.id.gallery_list); // the tab's first page, once the pager has built it
            for (int i = 0; gallery != null && i < gallery.getAdapter().getCount() && photo[0] == null; i++) {
                View row = gallery.getAdapter().getView(i, null, gallery);
                photo[0] = row.findViewById(R.id.image_two) != null && row.findViewById(R.id.image_two).getTag() != null ? row.findViewById(R.id.image_two) : null;
            }
            return photo[0] != null;
        });
        List<String> shown = new ArrayList<>();
        ListView gallery = home.findViewById(R.id.gallery_list);
        JobHost.checkScreen(home.getWindow());
        for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
            shown.addAll(MomentMainFragmentTest.texts(gallery.getAdapter().getView(i, null, gallery), false));
        }
        assertTrue(shown.toString(), shown.contains(new SimpleDateFormat("yyyy年MM月").format(new Date()))); // the month it was posted in
        photo[0].performClick();

        ActivityController<AlbumDetailActivity> opened = Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        AlbumDetailActivity album = opened.get();
        JobHost.checkScreen(album.getWindow());
        assertEquals("Sunset at the lake", ((TextView) album.findViewById(R.id.detail)).getText().toString());
        assertEquals("2 / 2", ((TextView) album.findViewById(R.id.title)).getText().toString());
        opened.recreate(); // the phone turned: made again after the photo list was handed over, the album closes
        assertTrue(opened.get().isFinishing());

        // my three mark photos on my card (the map's tool card), in its grid of two columns; a finger on one opens the viewer; deleting one reaches the server
        assertEquals(0, JobHost.send(new AddImageScene(me, "[{\"p\":\"http://img.invalid/m0.jpg\"},{\"p\":\"http://img.invalid/m1.jpg\"},{\"p\":\"http://img.invalid/m2.jpg\"}]")));
        BattleCardActivity.launch(home, Long.parseLong(me), 0);
        BattleCardActivity card = Robolectric.buildActivity(BattleCardActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        View[] mark = new View[1];
        GridView[] grid = new GridView[1];
        JobHost.idleUntil(() -> {
            ListView rows = card.findViewById(R.id.nby_battle_card_list);
            grid[0] = rows == null ? null : rows.findViewById(R.id.nby_pic_grid_view); // the card's grid as shown
            for (int i = 0; grid[0] != null && i < grid[0].getChildCount() && mark[0] == null; i++) {
                View cell = grid[0].getChildAt(i).findViewById(R.id.nby_pic);
                mark[0] = cell != null && cell.getTag() instanceof PicItem && "http://img.invalid/m2.jpg".equals(((PicItem) cell.getTag()).url) ? cell : null;
            }
            return mark[0] != null;
        });
        JobHost.checkScreen(card.getWindow());
        assertEquals(4, grid[0].getChildCount());
        for (int i = 0; i < 4; i++) { // photos and the add cell, two a row, all within the grid
            View cell = grid[0].getChildAt(i);
            assertTrue(i + ": " + cell.getLeft() + "," + cell.getTop() + "-" + cell.getRight() + "," + cell.getBottom() + " in " + grid[0].getWidth() + "x" + grid[0].getHeight(),
                    cell.getLeft() >= 0 && cell.getTop() >= 0 && cell.getRight() <= grid[0].getWidth() && cell.getBottom() <= grid[0].getHeight());
            assertEquals(i + " row", grid[0].getChildAt(i - i % 2).getTop(), cell.getTop());
        }
        int space = card.getResources().getDimensionPixelSize(R.dimen.region_battle_picture_space); // between the cells, across and down
        assertEquals(space, grid[0].getChildAt(1).getLeft() - grid[0].getChildAt(0).getRight());
        assertEquals(space, grid[0].getChildAt(2).getTop() - grid[0].getChildAt(0).getBottom());
        Finger.tap(mark[0]);
        HeadPagerExActivity viewer = Robolectric.buildActivity(HeadPagerExActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        TextView position = viewer.findViewById(R.id.position_title);
        JobHost.checkScreen(viewer.getWindow());
        assertEquals("3 / 3", position.getText().toString());
        viewer.findViewById(R.id.rl_del).performClick();
        JobHost.checkScreen(ShadowAlertDialog.getLatestAlertDialog().getWindow());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JobHost.idleUntil(() -> "2 / 2".equals(position.getText().toString())); // two left, on the new last one
        assertEquals("2 / 2", position.getText().toString());
        assertEquals(-1, JobHost.send(new DelImageScene(2, 20001))); // already gone at the server
        viewer.finish(); // back on my card, the deleted photo is gone from it
        JobHost.idleUntil(() -> !marks(card).contains("http://img.invalid/m2.jpg"));
        assertEquals("[http://img.invalid/m0.jpg, http://img.invalid/m1.jpg, +, +]", marks(card).toString());
        JobHost.checkScreen(card.getWindow());

        // a photo of the phone's gallery, picked for the add cell: shown at once, uploaded and registered, then shown from the server
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mark.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(SubmitMomentActivityTest.Gallery.class, "media").path = picked.getPath();
        Finger.tap(grid(card).getChildAt(2).findViewById(R.id.nby_pic_add)); // the first add cell
        Dialog sheet = ShadowDialog.getLatestDialog();
        JobHost.checkScreen(sheet.getWindow());
        Finger.tap(find(sheet.getWindow().getDecorView(), "\u4ece\u624b\u673a\u76f8\u518c\u9009\u53d6")); // 从手机相册选取
        Intent pick = shadowOf(card).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        GridView phone = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.content_frame)).getChildAt(0)).getChildAt(0);
        JobHost.idleUntil(() -> phone.getChildCount() == 1);
        Finger.tapAt(phone, 0.15f, 0.1f);
        JobHost.idleUntil(picker::isFinishing, 20); // once the grid's press time has passed
        shadowOf(card).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(JobHost.idleUntil(() -> marks(card).get(2).equals(Uri.fromFile(picked).toString()), 0)); // at once, from the phone, in the add cell's place
        JobHost.idleUntil(() -> marks(card).get(2).endsWith(".jpg")); // the uploaded copy, from the server
        JobHost.checkScreen(card.getWindow());
        String uploaded = marks(card).get(2);
        assertTrue(uploaded, uploaded.matches("file:.*/cos/.*\\.jpg"));
        assertEquals("[http://img.invalid/m0.jpg, http://img.invalid/m1.jpg, " + uploaded + ", +]", marks(card).toString());
        card.finish();
        BattleCardActivity.launch(home, Long.parseLong(me), 0); // opened again, it is still there
        BattleCardActivity again = Robolectric.buildActivity(BattleCardActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        JobHost.idleUntil(() -> marks(again).contains(uploaded));
        assertEquals("[http://img.invalid/m0.jpg, http://img.invalid/m1.jpg, " + uploaded + ", +]", marks(again).toString());
    }

    /** The photos of a card's grid as shown (their urls), "+" for the add cell. */
    private static List<String> marks(Activity card) {
        List<String> shown = new ArrayList<>();
        GridView grid = grid(card);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            View pic = grid.getChildAt(i).findViewById(R.id.nby_pic);
            shown.add(pic != null && pic.getTag() instanceof PicItem ? ((PicItem) pic.getTag()).url : "+");
        }
        return shown;
    }

    private static GridView grid(Activity card) {
        ListView rows = card.findViewById(R.id.nby_battle_card_list);
        return rows == null ? null : rows.findViewById(R.id.nby_pic_grid_view);
    }

    @Test
    public void homepageShowsTheUsersTabs() throws Exception {
        JobHost.start();
        JobHost.login("openid_alice");
        JobHost.send(new GameSettingScene(false));
        AccountMgr.getInstance().setCurrentGame(20001, false);
        assertEquals(0, JobHost.send(new GetUserInfoScene(10002L, 20001))); // Bob's contact holds his tabs, as after an earlier visit
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("TO_USER_ID", 10002L).putExtra("gameId", 20001);
        Activity page = Robolectric.buildActivity(HomePageActivity.class, home).setup().visible().get();
        assertTrue(JobHost.idleUntil(() -> shows(page.getWindow().getDecorView(), "Photos"), 100));
        View pager = page.findViewById(R.id.view_pager);
        assertTrue(JobHost.idleUntil(() -> pager.getHeight() > 0, 100)); // the tab pages get the list's height
        JobHost.checkScreen(page.getWindow());
    }

    /** My card's add cell → 拍照 → the camera: 使用照片 sends the pictures this camera session kept, not one retaken (重拍) nor an earlier session's. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are told apart by their colour
    public void cameraKeepsOnlyTheSessionsPictures() throws Exception {
        BattleCardActivity card = cardWithCamera("openid_j23c");
        ActivityController<CameraActivity> camera = openCamera(card);
        shoot(camera.get(), "teal");
        Finger.tap(find(camera.get().getWindow().getDecorView(), "重拍"));
        shoot(camera.get(), "amber");
        camera.get().onBackPressed(); // closes the review, keeping the picture
        shoot(camera.get(), "violet");
        assertEquals(Arrays.asList("amber", "violet"), usePictures(card, camera));

        camera = openCamera(card); // a new session
        shoot(camera.get(), "green");
        camera.get().onBackPressed();
        shoot(camera.get(), "crimson");
        assertEquals(Arrays.asList("amber", "violet", "green", "crimson"), usePictures(card, camera));
    }

    /** My card's add cell → 拍照 → one picture → 使用照片: that one picture is added to my card. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos are told apart by their colour
    public void cameraUploadsASinglePicture() throws Exception {
        BattleCardActivity card = cardWithCamera("openid_j23d");
        ActivityController<CameraActivity> camera = openCamera(card);
        shoot(camera.get(), "teal");
        assertEquals(Arrays.asList("teal"), usePictures(card, camera));
    }

    /** Signed in with my card open, on a phone with the camera granted earlier, a back camera, storage with room and the camera's JPEG quality levels. */
    private static BattleCardActivity cardWithCamera(String openid) throws Exception {
        JobHost.start();
        String me = JobHost.login(openid);
        JobHost.send(new GameSettingScene(false));
        AccountMgr.getInstance().setCurrentGame(20001, false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ReflectionHelpers.<Map<Integer, int[]>>getStaticField(CameraProfile.class, "sCache").put(0, new int[]{60, 80, 95});
        return Robolectric.buildActivity(BattleCardActivity.class,
                new Intent(app, BattleCardActivity.class).putExtra("userId", Long.parseLong(me))).setup().visible().get();
    }

    private static final Map<String, Integer> COLOURS = new LinkedHashMap<>();

    static {
        COLOURS.put("teal", 0xFF008080);
        COLOURS.put("amber", 0xFFFFBF00);
        COLOURS.put("violet", 0xFF8F00FF);
        COLOURS.put("green", 0xFF00C000);
        COLOURS.put("crimson", 0xFFDC143C);
    }

    /** A finger on my card's add cell, then on the sheet's 拍照: the camera, open. */
    private static ActivityController<CameraActivity> openCamera(BattleCardActivity card) {
        View[] add = new View[1];
        JobHost.idleUntil(() -> (add[0] = find(card.getWindow().getDecorView(), v -> v.getId() == R.id.nby_pic_add && v.hasOnClickListeners())) != null); // a photo cell has one too, unused
        Finger.tap(add[0]);
        Finger.tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(card).getNextStartedActivity()).setup().visible();
        TextureView preview = find(camera.get().getWindow().getDecorView(), v -> v instanceof TextureView);
        SurfaceTexture surface = new SurfaceTexture(0); // the preview's surface, as the renderer gives it (Robolectric draws no TextureView)
        preview.setSurfaceTexture(surface);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, preview.getWidth(), preview.getHeight());
        JobHost.checkScreen(camera.get().getWindow());
        return camera;
    }

    /**
     * A second on (files are named by the second), a finger held on the shutter until the camera's focus answers, then
     * the camera's JPEG of one colour; returns once the picture is saved.
     */
    private static void shoot(CameraActivity camera, String colour) throws Exception {
        Thread.sleep(1100); // a picture's file is named by its second
        Camera device = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(camera, "cameraController"), "cameraProxy"), "camera");
        View shutter = find(camera.getWindow().getDecorView(), v -> v instanceof ShutterButton);
        // the finger held on the shutter while the camera focuses, lifted once it answers: the picture is taken
        Finger.hold(shutter, () -> shadowOf(device).invokeAutoFocusCallback(true, device));
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(COLOURS.get(colour));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File dir = new File(StoragePaths.getPictureDir());
        List<String> old = Arrays.asList(dir.list());
        ReflectionHelpers.<Camera.PictureCallback>getField(device, "mJpegCallback").onPictureTaken(jpeg.toByteArray(), device); // as the camera hands it over
        int[] rounds = {0};
        JobHost.idleUntil(() -> Arrays.stream(dir.listFiles()).anyMatch(f -> !old.contains(f.getName()) && f.length() == jpeg.size()) && ++rounds[0] > 1); // written, and a moment on
        JobHost.checkScreen(camera.getWindow());
    }

    /** 使用照片: the camera uploads its pictures and closes with its result; my card, told, loads again: the colours of its photos. */
    private static List<String> usePictures(BattleCardActivity card, ActivityController<CameraActivity> camera) {
        List<String> before = marks(card);
        Finger.tap(find(camera.get().getWindow().getDecorView(), "使用照片"));
        JobHost.idleUntil(() -> camera.get().isFinishing());
        camera.pause();
        shadowOf(card).receiveResult(camera.getIntent(), shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        camera.stop().destroy();
        JobHost.idleUntil(() -> !marks(card).equals(before));
        JobHost.checkScreen(card.getWindow());
        List<String> colours = new ArrayList<>();
        for (String url : marks(card)) {
            if (url.equals("+")) {
                continue;
            }
            Bitmap photo = BitmapFactory.decodeFile(Uri.parse(url).getPath());
            int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
            String nearest = null;
            for (String name : COLOURS.keySet()) {
                nearest = nearest == null || distance(COLOURS.get(name), pixel) < distance(COLOURS.get(nearest), pixel) ? name : nearest;
            }
            colours.add(nearest);
        }
        return colours;
    }

    private static int distance(int a, int b) {
        return Math.abs(((a >> 16) & 0xFF) - ((b >> 16) & 0xFF)) + Math.abs(((a >> 8) & 0xFF) - ((b >> 8) & 0xFF)) + Math.abs((a & 0xFF) - (b & 0xFF));
    }

    /** The first shown text view with this text. */
    private static View find(View root, String text) {
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first shown view that holds, depth first. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, Predicate<View> holds) {
        if (!v.isShown()) {
            return null;
        }
        if (holds.test(v)) {
            return (V) v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            V found = find(((android.view.ViewGroup) v).getChildAt(i), holds);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
