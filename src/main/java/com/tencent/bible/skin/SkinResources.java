/*
 * A process-wide singleton holds the active skin. Skins are loaded into Resources objects built
 * from the skin APK through reflection and cached by file name. Making one active swaps the
 * volatile current field and runs every registered refresher on the main thread. Lookups read
 * current without locking, so they see either the old skin or the new one. init() must come first
 * for switchSkin and for the app-resources fallback of getCurrentResources, as both use the stored
 * application context.
 */
package com.tencent.bible.skin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bible.skin.interfaces.ResourceProvider;
import com.tencent.bible.skin.interfaces.SkinCallback;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.SkinType;
import com.tencent.bible.skin.interfaces.SkinViewResolver;
import com.tencent.bible.skin.interfaces.Skinnable;
import com.tencent.bible.utils.log.Logger;
import com.tencent.bible.utils.thread.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the active skin. A skin is a resource APK (for {@link SkinType#BUILTIN} a file of that
 * name in the app's assets) whose resources replace the app's resources of the same type and
 * name. Without an active skin every lookup gives the app's own resource.
 */
public class SkinResources {

    private static final String TAG = "SkinResources";
    private static final SkinResources INSTANCE = new SkinResources();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The cache is keyed by the skin file string alone, so a name loaded once as built-in is
     * returned for the same string under any type; failed loads are not cached and are retried.
     */
    private final Map<String, Skin> loaded = new ConcurrentHashMap<>();
    /**
     * Held weakly: a refresher that nothing else references may be collected and stop running.
     */
    private final Set<Runnable> refreshers = Collections.newSetFromMap(new WeakHashMap<Runnable, Boolean>());
    /**
     * Guarded by this object's lock through register().
     */
    private final List<SkinFilter> filters = new ArrayList<>();
    private final ResourceProvider provider = new Provider();
    private Context appContext;
    private SkinViewResolver resolver;
    private Skinnable skinListener;
    /**
     * Written on the main thread or by the caller of applySkin and read from any thread, hence
     * volatile.
     */
    private volatile Skin current;

    /**
     * A loaded skin: the app's resources with the skin's values in place of the app's.
     */
    private static final class Skin {
        final Resources resources;

        Skin(Resources resources) {
            this.resources = resources;
        }
    }

    public static SkinResources getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SkinViewResolver resolver) {
        // Only the application context is kept, so this singleton holds no activity.
        this.appContext = context.getApplicationContext();
        this.resolver = resolver;
    }

    SkinViewResolver getResolver() {
        return resolver;
    }

    public ResourceProvider getProvider() {
        return provider;
    }

    public void setSkinListener(Skinnable listener) {
        this.skinListener = listener;
    }

    /**
     * Keeps a skinned widget known to the manager while the skin is active.
     */
    public synchronized void register(SkinFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
        }
    }

    /**
     * Registers work that re-applies skinned resources; held weakly, run on the main thread on
     * every skin change.
     */
    public void addRefresher(Runnable refresher) {
        synchronized (refreshers) {
            refreshers.add(refresher);
        }
    }

    /**
     * @return the resources of the active skin, null when no skin is active
     */
    public Resources getResources() {
        Skin skin = current;
        // Reads current once into a local, so a concurrent switch cannot change it between the
        // null check and the use.
        return skin == null ? null : skin.resources;
    }

    /**
     * @return the resources of the active skin, else the app's own
     */
    public Resources getCurrentResources() {
        Resources res = getResources();
        // Null when no skin is active and init has not run.
        return res != null ? res : (appContext == null ? null : appContext.getResources());
    }

    /**
     * @return the resources of the skin file, null when it cannot be loaded
     */
    public Resources getResources(Activity activity, String skinFile, SkinType type) {
        Skin skin = load(activity, skinFile, type);
        return skin == null ? null : skin.resources;
    }

    public void applySkin(Activity activity, String skinFile) {
        // Loading happens on the calling thread, including the asset copy, so a first call can
        // block. A skin that cannot be loaded leaves the active one unchanged.
        Skin skin = load(activity, skinFile, SkinType.BUILTIN);
        if (skin != null) {
            current = skin;
            refreshAll();
        }
    }

    /**
     * Loads the skin off the main thread, then makes it active and calls back on the main thread.
     * A skin that cannot be loaded leaves the active one in place; the callback still comes, so
     * the switch that waits for it ends.
     */
    public void switchSkin(final String skinFile, final SkinCallback callback, final SkinType type) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // appContext is null before init, which makes load return null, so nothing changes
                // but the callback still runs.
                final Skin skin = load(appContext, skinFile, type);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (skin != null) {
                            current = skin;
                            refreshAll();
                        }
                        if (callback != null) {
                            callback.onSkinChanged();
                        }
                    }
                });
            }
        });
    }

    public void resetSkin() {
        // Returns every lookup to the app's own resources and refreshes the widgets.
        current = null;
        refreshAll();
    }

    private void refreshAll() {
        final List<Runnable> list;
        synchronized (refreshers) {
            // The set is copied under its lock, so refreshers run unlocked and can register others
            // without breaking the iteration.
            list = new ArrayList<>(refreshers);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                for (Runnable r : list) {
                    r.run();
                }
            }
        };
        // On the main thread the refreshers run at once; from other threads they are posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    private Skin load(Context context, String skinFile, SkinType type) {
        if (context == null || skinFile == null) {
            return null;
        }
        // A cache hit skips the type check and the copy.
        Skin skin = loaded.get(skinFile);
        if (skin != null) {
            return skin;
        }
        try {
            // On each cache miss a built-in skin is copied from assets into files/skin under the
            // same name, overwriting any earlier copy; other types are used as a path.
            File file = type == SkinType.BUILTIN ? copyAsset(context, skinFile) : new File(skinFile);
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
            // A file the package manager cannot read as an APK gives null.
            if (info == null) {
                return null;
            }
            // addAssetPath is not part of the public SDK, so the asset manager is created and
            // filled through reflection; any failure there is logged and gives null.
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, file.getPath());
            Resources app = context.getApplicationContext().getResources();
            // The skin's Resources use the app's display metrics and configuration, so density and
            // locale choices match the app's.
            Resources skinRes = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
            skin = new Skin(new SkinnedResources(app, skinRes, info.packageName));
            loaded.put(skinFile, skin);
            return skin;
        } catch (Exception e) {
            Logger.error(TAG, "load skin " + skinFile + " failed", e);
            return null;
        }
    }

    private static File copyAsset(Context context, String name) throws Exception {
        File dir = new File(context.getFilesDir(), "skin");
        dir.mkdirs();
        File file = new File(dir, name);
        // try-with-resources closes both streams even when the copy fails midway.
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    // ---- resource lookups: the active skin's value, else the app's ----

    private static Resources resourcesOf(Context context) {
        // A lookup uses the skin's resources when a skin is active, otherwise those of the
        // caller's context.
        Resources skin = INSTANCE.getResources();
        return skin != null ? skin : context.getResources();
    }

    public static Drawable getDrawable(Context context, int id) {
        // The caller's theme resolves theme attributes inside the drawable.
        return resourcesOf(context).getDrawable(id, context.getTheme());
    }

    public static int getColor(Context context, int id) {
        return resourcesOf(context).getColor(id, context.getTheme());
    }

    public static CharSequence getText(Context context, int id) {
        return resourcesOf(context).getText(id);
    }

    private static final class Provider implements ResourceProvider {
        @Override
        public int getColor(Context context, int id) {
            return SkinResources.getColor(context, id);
        }

        @Override
        public ColorStateList getColorStateList(Context context, int id) {
            return resourcesOf(context).getColorStateList(id, context.getTheme());
        }

        @Override
        public Drawable getDrawable(Context context, int id) {
            return SkinResources.getDrawable(context, id);
        }

        @Override
        public Drawable getTintedDrawable(Context context, int id) {
            Drawable d = SkinResources.getDrawable(context, id);
            // mutate gives the drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            return d == null ? null : d.mutate();
        }

        @Override
        public float getDimension(Context context, int id) {
            return resourcesOf(context).getDimension(id);
        }

        @Override
        public boolean getBoolean(Context context, int id) {
            return resourcesOf(context).getBoolean(id);
        }

        @Override
        public int getInteger(Context context, int id) {
            return resourcesOf(context).getInteger(id);
        }

        @Override
        public int getDimensionPixelSize(Context context, int id) {
            return resourcesOf(context).getDimensionPixelSize(id);
        }

        @Override
        public String getString(Context context, int id) {
            return resourcesOf(context).getString(id);
        }
    }
}
