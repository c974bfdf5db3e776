package com.tencent.gamehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.netscene.CommentRequest;
import com.tencent.gamehelper.netscene.CreateOrderScene;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.database.EntityManagerFactory;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.login.LoginCallback;
import com.tencent.gamehelper.ui.login.MsdkLoginTask;
import com.tencent.gamehelper.ui.login.QqLoginResult;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.skin.SkinThemeManager;
import com.tencent.story.msdk.LoginInfo;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.utils.NetTools;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import stubserver.StubServer;

/**
 * What the program's start sets up before a job is opened (MainApplication's config, scene and DB wiring,
 * a debug run pointed at the servers' stand-in as host type 5), for tests that open one screen directly.
 * The stand-in keeps its ports for the whole test JVM, since the app keeps its resolved host for the process.
 */
public final class JobHost {
    private static StubServer server;
    private static Process appProcess;

    public static synchronized StubServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.isDebugMode = true;
        if (server == null || !server.running()) { // a stopped one comes back fresh on its sockets, where the app's resolved host points
            StubServer fresh = new StubServer(StubServer.DEFAULT_DATA, 0, 0).keepPorts();
            server = server == null ? fresh.start() : fresh.start(server);
        }
        if (appProcess == null) { // the app tells its main process by /proc/<pid>/cmdline (as AppStart does)
            appProcess = new ProcessBuilder("bash", "-c", "exec -a " + RuntimeEnvironment.getApplication().getPackageName() + " cat").start();
        }
        ShadowProcess.setPid((int) appProcess.pid());
        WelcomeActivity.launched = true; // the start has run
        AppContextHolder.setContext(app);
        GameConfig.getInstance().init(app);
        StoragePaths.init(app);
        StoragePaths.createDirs();
        NetTools.getInstance().init(app);
        GlobalPrefs prefs = GlobalPrefs.getInstance();
        prefs.putInt("KEY_HOST_TYPE", 5);
        prefs.putString("KEY_LOCAL_HOST_URL", server.baseUrl());
        prefs.putString("KEY_LOCAL_HOST_NAME", URI.create(server.baseUrl()).getHost());
        prefs.putInt("KEY_LOCAL_HOST_PORT", server.getTcpPort());
        BasePbHttpProtocol.serverUrl = server.baseUrl();
        BasePbHttpProtocol.debugServerUrl = server.baseUrl();
        CommentRequest.serverUrl = server.baseUrl();
        com.tencent.gamehelper.netscene.CommentUpScene.serverUrl = server.baseUrl(); // the comment host's likes
        CreateOrderScene.serverUrl = server.baseUrl();
        com.tencent.qt.sns.utils.UrlUtils.host = com.tencent.qt.sns.utils.UrlUtils.debugHost = URI.create(server.baseUrl()).getAuthority(); // the CF news host
        com.tencent.qt.sns.mobile.v3.item.VideoItem.videoUrl = com.tencent.qt.sns.mobile.v3.item.VideoItem.debugVideoUrl = server.baseUrl();
        com.tencent.qt.sns.mobile.v3.CfBattleHelper.snapHost = server.baseUrl(); // the CF battle-data host (kill snapshots)
        com.tencent.imcore.IMCoreService.serverUrl = server.baseUrl(); // the IM servers are the stand-in's too
        NetSceneInitializer.init(app);
        SkinThemeManager.getInstance().init(app);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        EntityManagerFactory.setUserIdProvider(() -> String.valueOf(AccountMgr.getInstance().getMyselfUserId()));
        return server;
    }

    /** Signs in as the program does after an MSDK login (MsdkLoginTask, /user/login); returns the user id. */
    public static String login(String openId) {
        return login(openId, 0);
    }

    /** The same with the MSDK channel: 0 WeChat, 1 QQ. */
    public static String login(String openId, int channelId) {
        LoginInfo info = new LoginInfo();
        info.channelId = channelId;
        info.openId = openId;
        info.token = "token_" + openId;
        Object[] out = new Object[1];
        new MsdkLoginTask().login(info, new LoginCallback() {
            @Override
            public void onLoginSuccess(QqLoginResult result) {
                out[0] = result.userId;
            }

            @Override
            public void onLoginFailed(int errCode, String errMsg) {
                out[0] = new AssertionError(errCode + " " + errMsg);
            }
        });
        idleUntil(() -> out[0] != null);
        if (!(out[0] instanceof String)) {
            throw new AssertionError("login: " + out[0]);
        }
        return (String) out[0];
    }

    /** Sends a scene as the app does (SceneCenter) and waits for its end; returns its returnCode. */
    public static int send(DeprecatedNetScene scene) {
        Integer[] code = new Integer[1];
        scene.setCallback((result, returnCode, msg, data, attach) -> code[0] = result != 0 ? result : returnCode);
        SceneCenter.getInstance().sendAsync(scene);
        idleUntil(() -> code[0] != null);
        return code[0];
    }

    /** Runs the main looper until done holds (at most 60 s: a loaded machine is slow). */
    public static void idleUntil(BooleanSupplier done) {
        idleUntil(done, 0);
    }

    /** As idleUntil(done), the app's clock moved on by stepMs each round; returns whether done holds. */
    public static boolean idleUntil(BooleanSupplier done, long stepMs) {
        boolean held = false; // done is asked once a round: a condition may take what it looks at
        for (int i = 0; i < 1200 && !(held = done.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(stepMs));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return held;
    }

    /**
     * Checks the screen a test has reached (an activity's or a dialog's window) for what a user can't see or use: a
     * shown view with a click listener but no width or height, a shown clickable text view or button (not an input) with no word
     * (text, hint, compound drawable or content description), a shown list or pager whose adapter holds items but that
     * has no width or height, a shown view with a click listener that a finger can't reach at its middle. Fails naming
     * each such view by its id and the ids it lies in.
     */
    public static void checkScreen(Window window) {
        checkScreen(window.getDecorView());
    }

    /** The same for a window's decor view. */
    public static void checkScreen(View decor) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // a frame or two: what was just shown is laid out
        for (int i = 0; i < 60 && decor.isLayoutRequested(); i++) { // a row bound again at the last moment waits for its frame
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
        }
        List<String> faults = new ArrayList<>();
        checkViews(decor, faults);
        if (!faults.isEmpty()) {
            throw new AssertionError("screen faults:\n" + String.join("\n", faults));
        }
    }

    private static void checkViews(View v, List<String> faults) {
        if (!v.isShown()) {
            return;
        }
        boolean empty = v.getWidth() == 0 || v.getHeight() == 0;
        if (v.hasOnClickListeners() && empty) {
            faults.add("clickable, " + v.getWidth() + "x" + v.getHeight() + ": " + describe(v));
        }
        if (v instanceof TextView && !(v instanceof android.widget.EditText) && v.isClickable()) { // an input shows what is typed
            TextView t = (TextView) v;
            boolean drawn = false;
            for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) {
                drawn |= d != null;
            }
            if (TextUtils.isEmpty(t.getText()) && TextUtils.isEmpty(t.getHint()) && !drawn
                    && TextUtils.isEmpty(t.getContentDescription())) {
                faults.add("clickable, no word: " + describe(v));
            }
        }
        if (v.hasOnClickListeners() && !empty) {
            String miss = unreachable(v);
            if (miss != null) {
                faults.add("clickable, " + miss + ": " + describe(v));
            }
        }
        int items = v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null ? ((AdapterView<?>) v).getAdapter().getCount()
                : v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null ? ((RecyclerView) v).getAdapter().getItemCount()
                : v instanceof ViewPager && ((ViewPager) v).getAdapter() != null ? ((ViewPager) v).getAdapter().getCount() : 0;
        if (items > 0 && empty) {
            faults.add(items + " items, " + v.getWidth() + "x" + v.getHeight() + ": " + describe(v));
        }
        if (v instanceof android.support.v4.widget.SwipeRefreshLayout) { // its target is the first child that isn't its own spinner
            int targets = 0;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                targets += ((ViewGroup) v).getChildAt(i) instanceof android.widget.ImageView ? 0 : 1;
            }
            if (targets == 0) {
                faults.add("refresh layout holds nothing to refresh: " + describe(v));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                checkViews(((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    /**
     * Why a finger can't reach a shown view at its middle, or null: the point lies outside what a parent shows, or the
     * touch there goes to a view that is neither it nor a child of it with a click listener (or a list, scroll view or pager
     * of its own). A view that a list, scroll view or pager around it can bring into sight is not flagged.
     */
    private static String unreachable(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        for (View p = v; p.getParent() instanceof View; ) {
            p = (View) p.getParent();
            int[] r = rect(p);
            if (x < r[0] || y < r[1] || x >= r[2] || y >= r[3]) {
                return scrollable(v, p, x, y, x < r[0] ? -1 : x >= r[2] ? 1 : 0, y < r[1] ? -1 : y >= r[3] ? 1 : 0) ? null
                        : "outside what " + describe(p) + " shows";
            }
        }
        View target = touched(v.getRootView(), x, y);
        for (View t = target; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
            if (t == v) {
                return t == target || target.hasOnClickListeners() || scrolls(target) ? null : "the touch goes to " + describe(target);
            }
        }
        return scrollable(v, v.getRootView(), x, y, 0, 0) ? null
                : "covered, the touch goes to " + (target == null ? "nothing" : describe(target));
    }

    /**
     * Whether a list, scroll view or pager between v and up (up included) can move v's middle (x, y) the way (dx, dy)
     * says; (0, 0): from under a cover, towards the scrolling view's middle.
     */
    private static boolean scrollable(View v, View up, int x, int y, int dx, int dy) {
        for (View p = v; p != up && p.getParent() instanceof View; ) {
            p = (View) p.getParent();
            int[] r = rect(p);
            int h = dx != 0 || dy != 0 ? dx : x < (r[0] + r[2]) / 2 ? -1 : 1;
            int w = dx != 0 || dy != 0 ? dy : y < (r[1] + r[3]) / 2 ? -1 : 1;
            if ((p instanceof ViewPager && (dx != 0 || dy != 0)) || (h != 0 && p.canScrollHorizontally(h)) || (w != 0 && p.canScrollVertically(w))) {
                return true;
            }
        }
        return false;
    }

    /** The view a touch at (x, y) of the window goes to: the window hands it down, topmost child first, to a clickable view. */
    private static View touched(View v, int x, int y) {
        int[] r = rect(v);
        if ((v.getVisibility() != View.VISIBLE && v.getAnimation() == null) || x < r[0] || y < r[1] || x >= r[2] || y >= r[3]) {
            return null;
        }
        if (v instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                children.add(((ViewGroup) v).getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(a.getZ(), b.getZ())); // drawing order: the last one drawn is on top
            for (int i = children.size() - 1; i >= 0; i--) {
                View t = touched(children.get(i), x, y);
                if (t != null) {
                    return t;
                }
            }
        }
        return v.isClickable() || v.isLongClickable() || scrolls(v) ? v : null;
    }

    /** Whether v is a list, scroll view or pager: these take any touch that their children leave. */
    private static boolean scrolls(View v) {
        return v instanceof AdapterView || v instanceof RecyclerView
                || (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null && ((ViewPager) v).getAdapter().getCount() > 0)
                || ((v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                || v instanceof android.support.v4.widget.NestedScrollView) && ((ViewGroup) v).getChildCount() > 0);
    }

    /** The first view shown in a window of its own (an overlay's, a test window's) that holds. */
    public static View window(java.util.function.Predicate<View> holds) {
        android.view.WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class);
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews().stream()
                .filter(holds).findFirst().get();
    }

    /** A view's bounds in its window: left, top, right, bottom. */
    public static int[] rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new int[]{at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()};
    }

    private static String describe(View v) {
        StringBuilder s = new StringBuilder(v.getClass().getSimpleName());
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getId() > 0) {
                try {
                    s.append(p == v ? " " : " in ").append(p.getResources().getResourceEntryName(p.getId())).append("[" + p.getClass().getSimpleName() + " " + p.getWidth() + "x" + p.getHeight() + "]");
                } catch (android.content.res.Resources.NotFoundException e) {
                    s.append(p == v ? " #" : " in #").append(p.getId());
                }
            }
        }
        return s.toString();
    }
}
