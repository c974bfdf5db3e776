package com.tencent.gamehelper.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.netscene.CommentRequest;
import com.tencent.gamehelper.netscene.CreateOrderScene;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Properties;

import stubserver.StubServer;

/**
 * The program's host: starts the servers' stand-in, sets the debug settings the app reads, then lets
 * Robolectric create the manifest's Application and start the launcher activity, and shows the first
 * screen after the splash (texts on stdout, PNG in target/start-GAMEID.png).
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dgame.id=20001]
 * A game id is put into the APK as META-INF/cGameId (what GameConfig reads); without one the app's own default applies.
 */
@RunWith(AppStart.Runner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {
    /** The manifest's package: the app's data folder and main process are named after it. */
    private static final String PACKAGE = "com.tencent.book";
    private static final long START_LIMIT_MS = 60_000;
    private static final long SETTLE_MS = 5_000;

    /** Runs the app from a copy of the resource APK that carries the game id, when one is given. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /** The game id put into the APK; null keeps the app's own default. */
        protected String gameId() {
            return System.getProperty("game.id");
        }

        @Override
        protected Properties getBuildSystemApiProperties() {
            Properties p = new Properties();
            p.putAll(super.getBuildSystemApiProperties());
            String gameId = gameId();
            if (gameId != null) {
                try {
                    Path apk = Paths.get("target", "start-" + gameId + ".ap_").toAbsolutePath();
                    Files.copy(Paths.get(p.getProperty("android_resource_apk")), apk, StandardCopyOption.REPLACE_EXISTING);
                    try (FileSystem zip = FileSystems.newFileSystem(apk)) {
                        Files.createDirectories(zip.getPath("META-INF"));
                        Files.write(zip.getPath("META-INF", "cGameId"), gameId.getBytes(StandardCharsets.UTF_8));
                    }
                    p.setProperty("android_resource_apk", apk.toString());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return p;
        }
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(StubServer.DEFAULT_DATA, 0, 0).start();
        try {
            Activity screen = firstScreen(server);
            Object gameConfig = Class.forName("com.tencent.gamehelper.config2.GameConfig").getMethod("getInstance").invoke(null);
            int gameId = (Integer) gameConfig.getClass().getMethod("getGameId").invoke(gameConfig);
            System.out.println("== " + screen.getClass().getName() + " (game id " + gameId + ")");
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target", "start-" + gameId + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the app against the server stand-in as installed and launched (under this class's Runner) and returns
     * the first screen after the splash (the splash itself if none opened in time).
     */
    public static Activity firstScreen(StubServer server) throws Exception {
        return firstScreen(server, "openid_alice");
    }

    /** The same, the MSDK stand-in signed in with the WeChat account of openid (a user of the server's data). */
    public static Activity firstScreen(StubServer server, String openid) throws Exception {
        // Settings read while the Application is created: debug build, local host (GlobalPrefs "TGT_GLOBAL_SPF").
        AppConfig.isDebugMode = true;
        BasePbHttpProtocol.serverUrl = server.baseUrl();
        com.tencent.imcore.IMCoreService.serverUrl = server.baseUrl(); // the IM servers are the stand-in's too
        BasePbHttpProtocol.debugServerUrl = server.baseUrl();
        CommentRequest.serverUrl = server.baseUrl();
        com.tencent.gamehelper.netscene.CommentUpScene.serverUrl = server.baseUrl(); // the comment host's likes
        CreateOrderScene.serverUrl = server.baseUrl();
        com.tencent.qt.sns.utils.UrlUtils.host = com.tencent.qt.sns.utils.UrlUtils.debugHost = URI.create(server.baseUrl()).getAuthority(); // the CF news host
        com.tencent.qt.sns.mobile.v3.item.VideoItem.videoUrl = com.tencent.qt.sns.mobile.v3.item.VideoItem.debugVideoUrl = server.baseUrl();
        com.tencent.qt.sns.mobile.v3.CfBattleHelper.snapHost = server.baseUrl(); // the CF battle-data host (kill snapshots)
        File prefsDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").resolve("shared_prefs").toFile();
        prefsDir.mkdirs();
        String prefs = "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "<int name=\"KEY_HOST_TYPE\" value=\"5\" />\n"
                + "<string name=\"KEY_LOCAL_HOST_URL\">" + server.baseUrl() + "</string>\n"
                + "<string name=\"KEY_LOCAL_HOST_NAME\">" + URI.create(server.baseUrl()).getHost() + "</string>\n"
                + "<int name=\"KEY_LOCAL_HOST_PORT\" value=\"" + server.getTcpPort() + "\" />\n</map>\n";
        Files.write(new File(prefsDir, "TGT_GLOBAL_SPF.xml").toPath(), prefs.getBytes(StandardCharsets.UTF_8));
        // The account the MSDK stand-in's auto-login answers with (a user of the server's data).
        MSDKLoginRet account = new MSDKLoginRet();
        account.openID = openid;
        account.token = "token_" + openid.substring(openid.indexOf('_') + 1); // token_alice
        account.channel = "WeChat";
        account.channelID = 2;
        MSDKLogin.account = account;

        // The app tells its main process by /proc/<pid>/cmdline: a child process named after the package stands in
        // for the app's own process (it ends with this JVM, when its input closes).
        Process appProcess = new ProcessBuilder("bash", "-c", "exec -a " + PACKAGE + " cat").start();
        ShadowProcess.setPid((int) appProcess.pid());
        Application app = RuntimeEnvironment.getApplication();
        if (!new File(app.getApplicationInfo().dataDir, "shared_prefs").equals(prefsDir)) {
            throw new IllegalStateException("settings written to " + prefsDir + ", app data in " + app.getApplicationInfo().dataDir);
        }
        // As installed with all requested permissions granted.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

        bindImService(app);
        return launch(app);
    }

    /** The screen firstScreen or startAgain returned, as the system holds it. */
    private static ActivityController<? extends Activity> shown;

    /**
     * The user leaves the screen firstScreen returned (it is finished and ends) and starts the app again from the
     * launcher, its process still running: returns the first screen after the splash.
     */
    public static Activity startAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shown.get().finish();
        shown.pause().stop().destroy();
        while (shadowOf(app).getNextStartedActivity() != null) { // starts asked for before; the user left them
        }
        return launch(app);
    }

    private static Activity launch(Application app) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityController<? extends Activity> splashStart = open(app, launch);
        Activity splash = splashStart.get();
        Activity screen = splash;
        shown = splashStart;
        long end = System.currentTimeMillis() + START_LIMIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (splash.isFinishing() && !splash.isDestroyed()) { // as the system ends a finished activity
                splashStart.pause().stop().destroy();
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && screen == splash) {
                shown = open(app, next);
                screen = shown.get();
                end = System.currentTimeMillis() + SETTLE_MS;
            }
            Thread.sleep(20);
        }
        if (screen == splash) {
            System.out.println("No screen opened after the splash within " + START_LIMIT_MS + " ms");
        }
        return screen;
    }

    /** As the system does for the app's bound IM service: it is created and its binder handed to bindService. */
    public static Service bindImService(Application app) throws ClassNotFoundException {
        Intent im = new Intent("com.tencent.im.gamehelper").setPackage(app.getPackageName());
        ResolveInfo imService = app.getPackageManager().resolveService(im, 0);
        Service service = Robolectric.buildService(Class.forName(imService.serviceInfo.name).asSubclass(Service.class), im).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(im,
                new ComponentName(app, imService.serviceInfo.name), service.onBind(im));
        return service;
    }

    /** Starts the activity an intent names or resolves to, through its whole start (create ... resume, visible). */
    private static ActivityController<? extends Activity> open(Application app, Intent intent) throws ClassNotFoundException {
        String name;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalStateException("no activity for " + intent);
            }
            name = info.activityInfo.name;
        }
        System.out.println("== start " + name);
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
