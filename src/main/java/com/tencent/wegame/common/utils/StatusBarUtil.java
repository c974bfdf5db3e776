/*
 * Static helpers that control the status bar: translucency, light or dark icons, fullscreen, and
 * height. setStatusBarMode is the dispatcher. It reads Build.VERSION and repeats the vendor probes
 * on every call, then picks one of four routes: the stock light-status-bar flag, one of two
 * reflection-based vendor helpers, or a fallback that colors the bar through setStatusBarColor2,
 * which first calls setTranslucentStatusBar. No state is kept between calls. Call order matters on
 * API 23 and up. applyTranslucentFlags and the setMIUIStatusBarMode helper replace the whole
 * system UI visibility value, so running one after choosing the icon mode can undo that choice.
 */
package com.tencent.wegame.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tencent.common.log.TLog;
import com.tencent.wegame.common.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {
    /**
     * 设置Activity的状态栏背景色透明
     * @param activity 需要设置的activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusBar(Activity activity) {
        applyTranslucentFlags(activity.getWindow());
    }

    /**
     * 设置状态栏全透明
     *
     * @param window 需要设置的窗口
     */
    public static void applyTranslucentFlags(Window window) {
        // On API 21+ the bar becomes fully transparent and content is laid out beneath it. On
        // 19–20 only the translucent flag is available, which gives a dimmed bar. Below 19 nothing
        // changes.
        if (Build.VERSION.SDK_INT >= 21) {
            // The translucent flag is cleared first because while it is set the system draws its
            // own scrim and setStatusBarColor has no effect. The setSystemUiVisibility call that
            // follows replaces the whole value rather than OR-ing into it, so an earlier
            // light-status-bar bit is dropped.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //向系统请求绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= 19) {
            //4.4到5.0，半透明状态栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * color is a color resource id, not an ARGB value: it goes to getColor and to
     * setStatusBarTintResource. The bar is made translucent first. On 21+ the transparent color
     * just set is then overwritten with the resource color; on 19–20 the tint library draws a
     * colored view under the translucent bar.
     */
    private static void setStatusBarColor2(Activity activity, int color){
        setTranslucentStatusBar(activity);
        //android 5.0以上修改状态栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(color));
            TLog.d("StatusBarUtil", "setStatusBarColor, windows.setStatusBarColor()");
        } else if(Build.VERSION.SDK_INT >= 19){
            // The tint manager is built on the activity so it can work with the activity's decor.
            // It relies on the translucent flag set a few lines above.
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);

            TLog.d("StatusBarUtil", "setMIUIStatusBarMode, tintManager.setStatusBarTintResource()");
        }
    }

    /**
     * 设置当前界面的状态栏字体和图标的颜色模式
     * @param activity
     * @param isDarkMode 是否设置成黑色icon和字体，默认是白色的字体和icon
     */
    public static void setStatusBarMode(Activity activity, boolean isDarkMode){
        // A null window is passed, so the activity's own window is used.
        setStatusBarMode(activity, null, isDarkMode);
    }

    public static void setStatusBarStyle(Activity activity, boolean isDarkMode) {
        setStatusBarMode(activity, isDarkMode);
    }

    /**
     * The window argument is used only when activity is null, because a non-null activity's window
     * replaces it. The fallback branch does nothing without an activity.
     */
    public static void setStatusBarMode(Activity activity, Window window, boolean isDarkMode){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            TLog.d("StatusBarUtil", "setStatusBarMode, dark=" + isDarkMode + ", sdk < kitkat, return");
            return;
        }
        if (activity != null) {
            window = activity.getWindow();
        }
        // The stock route needs API 23 for SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. When isMIUI() is true,
        // even on 23+ the vendor route below is taken instead. Example: API 23 with isMIUI() false
        // sets the flag here, while API 21 falls through to the vendor checks.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && !isMIUI()) {
            if (window != null) {
                View decor = window.getDecorView();
                if (decor != null) {
                    // This is a read-modify-write, so the layout bits set by applyTranslucentFlags
                    // are kept and only the light-bar bit changes. A set bit means dark icons,
                    // which matches isDarkMode.
                    int uiOptions = decor.getSystemUiVisibility();
                    //切换状态栏图标的深浅色
                    if (!isDarkMode) {
                        uiOptions &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        decor.setSystemUiVisibility(uiOptions);
                    } else {
                        uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        decor.setSystemUiVisibility(uiOptions);
                    }
                }
                WindowManager.LayoutParams params = window.getAttributes();
                // The light-bar flag only takes effect while the window draws the system bar
                // background, so that flag is added here as well.
                params.flags = params.flags | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
                window.setAttributes(params);
                TLog.d("StatusBarUtil", "version >= 6.0, isMIUI = false, dark=" + isDarkMode);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reached on API 19–22, or on 23+ when isMIUI() is true. The vendor helpers' boolean
            // results are ignored, so a failed reflection leaves the bar as it was.
            if (isMIUI()) {
                setMIUIStatusBarMode(window, isDarkMode);
            } else if(isFlymeUI()){
                setFlymeStatusBarMode(window, isDarkMode);
            } else {
                if (activity != null) {
                    // On this branch isDarkMode is not used: the bar gets the semitransparent
                    // color resource instead.
                    setStatusBarColor2(activity, R.color.semitransparent);
                }
            }
        }
    }

    /**
     * 设置flyme系统的状态栏字体颜色(黑色icon)
     * @param dark 是否设置字体颜色为黑色的状态栏icon
     * @return true, 设置成功，否则失败
     */
    private static boolean setFlymeStatusBarMode(Window window, boolean dark) {
        // Sets or clears a dark-icon bit in a hidden int field of the window's LayoutParams, found
        // by reflection. The bit mask is read from a static field and the flag word from the
        // params instance. Returns false when window is null or when any lookup, access or write
        // throws.
        boolean result = true;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) works here because the mask field is static.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Writing the field alone does not update the window; setAttributes applies the
                // changed params.
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }
        TLog.d("StatusBarUtil", "setFlymeStatusBarMode, result=" + result + " dark=" + dark);
        return result;
    }

    /**
     * 判断当前系统是否是MIUI系统，依据的是EXTRA_FLAG_STATUS_BAR_DARK_MODE 特征值
     */
    public static boolean isMIUI() {
        boolean flag = false;
        try {
            // Loads the vendor LayoutParams class and its public field. A missing class or field
            // throws, the throw is swallowed, and the result stays false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            if (field != null) {
                flag = true;
            }
        } catch (Throwable ignore) {
        }

        return flag;
    }

    /**
     * 判断当前系统是否是Flyme系统
     */
    public static boolean isFlymeUI() {
        boolean flag = false;
        try {
            // Both hidden fields must exist because setFlymeStatusBarMode uses both. A missing one
            // makes getDeclaredField throw NoSuchFieldException, which is logged as a warning and
            // yields false.
            Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field field1 = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            if (field != null && field1 != null) {
                flag = true;
            }
        } catch (Throwable ignore) {
            TLog.w("StatusBarUtil", "", ignore);
        }

        return flag;
    }

    /**
     * 设置Activity对应Window的FullScreen
     */
    public static void setActivityFullscreen(Activity activity, boolean fullscreen) {
        setFullscreen(activity.getWindow(), fullscreen);
    }

    /**
     * 设置输入的Window的FullScreen
     */
    public static void setFullscreen(Window window, boolean fullscreen) {
        // FLAG_FULLSCREEN hides the status bar for this window and clearing it brings the bar
        // back. No other window flags or visibility bits are touched.
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 设置MIUI系统的状态栏字体颜色
     * @param dark 是否设置字体颜色为黑色的状态栏icon
     * @return true, 设置成功，否则失败
     */
    private static boolean setMIUIStatusBarMode(Window window, boolean dark) {
        // Applies the vendor dark-mode bit through a setExtraFlags(value, mask) method looked up
        // on the window's runtime class. Dark passes the bit as both value and mask; light passes
        // 0 with the mask, which clears only that bit. The mask field is static, so the object
        // given to getInt is ignored.
        boolean result = true;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);

                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                //设置深色 icon 需要同时添加 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR；此处失败不影响结果
                try {
                    // On 23+ the visibility value is replaced outright. Dark keeps only the
                    // light-bar and layout-fullscreen bits; light sets 0, which also removes the
                    // layout flags from applyTranslucentFlags.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (dark) {
                            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            window.getDecorView().setSystemUiVisibility(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }
        TLog.d("StatusBarUtil", "setMIUIStatusBarMode, result=" + result + " dark=" + dark);
        return result;
    }

    /**
     * 获取状态栏的高度(像素)
     * @param context
     * @return 状态栏通知栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the framework has no such dimension. In that case the
        // method returns 0 pixels instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId != 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
