/*
 * Keeps one process-wide theme id chosen from a game id, applies it to a Context, and re-skins
 * individual views from the SkinTheme styleable attributes. init stores the Context that later
 * lookups through this.context use, and forceRefreshTheme clears the cached Theme on that
 * Context's base by reflection so the new style takes effect. registerAttr records a weakly held
 * view with its attribute indices and applies the resolved drawable, text or color at once. Views
 * parsed from layouts are tracked either globally or per Context in a map keyed by weak Context
 * holders. setTheme on a Context calls applySkin on each live view in its list, then drops entries
 * whose Context was collected.
 */
package com.tencent.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.bible.skin.SkinResources;
import com.tencent.bible.skin.interfaces.SkinCallback;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.skin.SkinManager;
import com.tencent.wegame.common.utils.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkinThemeManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SkinThemeManager instance = null;
    /**
     * Set only by init, through applyTheme with warm true; applyAttr, forceRefreshTheme and
     * readResourceId with a null Context all read it, so init must run before any of them.
     */
    private Context context;
    private final List<WeakReference<android.view.View>> views = new ArrayList<>();
    /**
     * Holds at most one entry per view as judged by SkinAttr.matches, because mergeAttr updates a
     * matching entry instead of adding another.
     */
    private final List<SkinAttr> skinAttrs = new ArrayList<>();
    /**
     * Keyed by WeakContextHolder so that each Context has one list; cleanupContexts removes keys
     * whose Context has been collected.
     */
    private final Map<WeakContextHolder, List<WeakReference<View>>> contextViews =
            new HashMap<>();
    /**
     * Stays CommonTheme until init, release or changeThemeWithCallback replaces it.
     */
    private int themeId = R.style.CommonTheme;
    /**
     * Game ids for which updateActivityTheme passes true to StatusBarUtil.setStatusBarMode.
     */
    static int[] gameIds = new int[]{20001, 20005, 10035, 107};

    public static SkinThemeManager getInstance() {
        if (instance == null) {
            synchronized (SkinThemeManager.class) {
                if (instance == null) {
                    instance = new SkinThemeManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        applyTheme(context, true);
        TLog.d("dev|SkinThemeManager", "App初始化主题：" + themeId + "游戏Id："
                + HostConfig.gameId);
    }

    public void release(Context context) {
        applyTheme(context, false);
        TLog.d("dev|SkinThemeManager", "App注销后主题：" + themeId + "游戏Id："
                + HostConfig.gameId);
    }

    /**
     * With warm true the Context is kept for later lookups. With false only the given Context is
     * themed, but forceRefreshTheme still acts on the Context stored by init.
     */
    private void applyTheme(Context context, boolean warm) {
        themeId = ThemeResolver.getThemeByGameId(HostConfig.gameId);
        if (warm) {
            this.context = context;
            this.context.setTheme(themeId);
        } else {
            context.setTheme(themeId);
        }
        // Without this step, a Theme object the stored Context had already created would keep
        // serving attributes from the previous style.
        forceRefreshTheme();
    }

    public int getTheme() {
        return themeId;
    }

    public void changeTheme(Activity context, int gameId) {
        changeThemeWithCallback(context, gameId, null);
    }

    /**
     * Switches SkinManager's skin first and passes the callback through. The theme id changes only
     * when context is non-null and the game maps to a different style. No Context is re-themed
     * here.
     */
    public void changeThemeWithCallback(Activity context, int gameId, SkinCallback callback) {
        SkinManager.getInstance().switchSkin(gameId, callback);

        if (context != null) {
            TLog.d("dev|SkinThemeManager", "修改主题为GameID：" + gameId);
            final int goalTheme = ThemeResolver.getThemeByGameId(gameId);
            TLog.d("dev|SkinThemeManager", "goalTheme" + goalTheme);
            // Example: from CommonTheme with gameId 20001, the goal is SmobaTheme, so themeId
            // changes; an unmapped id resolves to CommonTheme again and takes the else branch.
            if (goalTheme != themeId) {
                themeId = goalTheme;
                TLog.d("dev|SkinThemeManager", "修改主题ID：" + themeId);
            } else {
                TLog.d("dev|SkinThemeManager", "同主题，不用切换");
            }
        }
    }

    /**
     * The view is held weakly, so registering it does not keep it alive. attrIds are indices into
     * R.styleable.SkinTheme, resolved against the stored Context's current theme.
     */
    public void registerAttr(android.view.View v, int[] attrIds, SkinSupportType type) {
        WeakReference<android.view.View> wref = new WeakReference<android.view.View>(v);
        SkinAttr attr = new SkinAttr(wref, attrIds, type);
        mergeAttr(attr);
        applyAttr(attr);
    }

    public void applySkin(android.view.View v, int[] attrIds, SkinSupportType type) {
        registerAttr(v, attrIds, type);
    }

    public void applySkinAttrs(android.view.View v, int[] attrIds, SkinSupportType type) {
        registerAttr(v, attrIds, type);
    }

    /**
     * When an existing entry matches, only its attrIds are replaced and the new SkinAttr is not
     * stored, although registerAttr still applies it.
     */
    private void mergeAttr(SkinAttr info) {
        for (SkinAttr a : skinAttrs) {
            if (a.matches(info)) {
                a.attrIds = info.attrIds;
                return;
            }
        }

        skinAttrs.add(info);
    }

    /**
     * Does nothing if the view has been collected. Each case applies only when attrIds has the
     * expected length, four for TextDrawable and one for every other type; any other length skips
     * silently. The casts assume the view fits the case, for example Text needs a TextView.
     */
    private void applyAttr(SkinAttr info) {
        android.view.View v = info.viewRef.get();
        if (v != null) {
            // Attributes come from the stored Context's theme, not from the view's own Context.
            TypedArray s = context.obtainStyledAttributes(R.styleable.SkinTheme);
            switch (info.type) {
                case Background:
                    if (1 == info.attrIds.length) {
                        // getResourceId yields 0 when the theme does not define the attribute, and
                        // that 0 is passed on to SkinResources unchanged.
                        v.setBackgroundDrawable(SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0)));
                    }
                    break;
                case Text:
                    if (1 == info.attrIds.length) {
                        // 字符串
                        ((TextView) v).setText(SkinResources.getText(context, s.getResourceId(info.attrIds[0], 0)));
                    }
                    break;
                case Src:// 图片
                    if (1 == info.attrIds.length) {
                        ((ImageView) v).setImageDrawable(SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0)));
                    }
                    break;
                case TextDrawable:
                    // Slots follow setCompoundDrawablesWithIntrinsicBounds order: left, top,
                    // right, bottom. A -1 clears that side, so {a, -1, -1, -1} sets only the left
                    // drawable and removes the other three.
                    if (4 == info.attrIds.length) {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                                (info.attrIds[0] == -1 ? null : SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0))),
                                (info.attrIds[1] == -1 ? null : SkinResources.getDrawable(context, s.getResourceId(info.attrIds[1], 0))),
                                (info.attrIds[2] == -1 ? null : SkinResources.getDrawable(context, s.getResourceId(info.attrIds[2], 0))),
                                (info.attrIds[3] == -1 ? null : SkinResources.getDrawable(context, s.getResourceId(info.attrIds[3], 0))));
                    }
                    break;
                case TextDrawableLeft:
                    // Replaces all four compound drawables, so any top, right or bottom drawable
                    // set earlier is cleared. The same holds for the other single-side cases.
                    if (1 == info.attrIds.length) {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                                (info.attrIds[0] == -1 ? null : SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0))),
                                null,
                                null,
                                null);
                    }
                    break;
                case TextDrawableRight:
                    if (1 == info.attrIds.length) {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                (info.attrIds[0] == -1 ? null : SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0))),
                                null);
                    }
                    break;
                case TextDrawableTop:
                    if (1 == info.attrIds.length) {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                (info.attrIds[0] == -1 ? null : SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0))),
                                null,
                                null);
                    }
                    break;
                case TextDrawableBottom:
                    if (1 == info.attrIds.length) {
                        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
                                null, null, null,
                                (info.attrIds[0] == -1 ? null : SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0)))
                        );
                    }
                    break;
                case Button:
                    // Views that are neither CheckBox nor RadioButton are left unchanged.
                    if (1 == info.attrIds.length) {
                        if (v instanceof CheckBox) {
                            ((CheckBox) v).setButtonDrawable(SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0)));
                        } else if (v instanceof RadioButton) {
                            ((RadioButton) v).setButtonDrawable(SkinResources.getDrawable(context, s.getResourceId(info.attrIds[0], 0)));
                        }
                    }
                    break;
                case TextColor:
                    if (1 == info.attrIds.length) {
                        ((TextView) v).setTextColor(SkinResources.getColor(context, s.getResourceId(info.attrIds[0], 0)));
                    }
                    break;
                default:
                    TLog.e("dev|SkinThemeManager", "暂不支持类型");
                    break;
            }

            // TypedArray instances are pooled, so each one obtained above is returned here after
            // the switch.
            s.recycle();

        }

    }

    /**
     * Same as resolveResourceId with a null Context, which reads from the stored Context.
     */
    @Deprecated
    public int getResourceId(int attr) {
        return resolveResourceId(attr, null);
    }

    /**
     * Returns the resource id for a SkinTheme index. A 0 result triggers one theme refresh and a
     * second read, which can still return 0 if the theme lacks the attribute.
     */
    public int resolveResourceId(int attr, Context context) {
        int resID = readResourceId(attr, context);
        if (resID == 0) {
            forceRefreshTheme();
            resID = readResourceId(attr, context);
            TLog.d("dev|SkinThemeManager", "我来过，留个痕迹， resID：" + resID);
        }

        return resID;
    }

    private int readResourceId(int attr, Context context) {
        // A null Context falls back to the one stored by init.
        if (context == null) {
            context = this.context;
        }
        TypedArray s = context.obtainStyledAttributes(R.styleable.SkinTheme);
        int resID = s.getResourceId(attr, 0);
        s.recycle();
        return resID;
    }

    // 清空 ContextWrapper.mBase 的 mTheme，使 getTheme() 重新生成主题
    private void forceRefreshTheme() {
        // Expects the stored Context to be a ContextWrapper whose base Context has an mTheme
        // field.
        Object base = ReflectUtil.getField(context,
                ReflectUtil.findClass(context, "ContextWrapper"), "mBase");
        ReflectUtil.setField(base, "mTheme", null);
        // Calling getTheme right away builds the new Theme now, so later obtainStyledAttributes
        // calls see the style set by applyTheme.
        context.getTheme();
        TLog.d("dev|SkinThemeManager", "必须搞一次哈");
    }

    <T extends android.view.View & Skinnable> int[] parseSkinAttributes(AttributeSet attrs,
                                                                        Map<String, String> attributeKey, Context context, T view) {

        // Puts every attribute whose value starts with "?" into attributeKey under its name, and
        // reads skin_scopes as an int. Scope 0, including an absent tag, registers the view
        // globally and returns all SkinTheme indices. Any other scope registers it under the
        // Context and looks up indices by the Context's simple class name, which gives null for
        // names missing from ThemeResolver's map. Null attrs returns null without registering.
        int scope = 0;
        int[] attrIds = null;
        if (attrs == null) {
            attrIds = null;
        } else {
            int attrCount = attrs.getAttributeCount();
            for (int i = 0; i < attrCount; i++) {
                String attrName = attrs.getAttributeName(i);
                String attrValue = attrs.getAttributeValue(i);

                if (attrValue.startsWith("?")) {
                    attributeKey.put(attrName, attrValue);
                }

                if (TextUtils.equals(attrName, "skin_scopes")) {
                    // A non-numeric skin_scopes value makes parseInt throw NumberFormatException.
                    scope = Integer.parseInt(attrValue);
                }
            }

            if (scope == 0) {
                registerView(view);
                attrIds = ThemeResolver.getDefaultAttrs();
            } else {
                registerViewForContext(view, context);
                attrIds = ThemeResolver.getAttrsByName(context.getClass().getSimpleName());
            }
        }
        return attrIds;
    }

    private <T extends View & Skinnable> void registerView(T view) {
        if (view != null) {

            // Nothing checks for duplicates, so parsing the same view twice lists it twice.
            WeakReference<View> wref = new WeakReference<View>(view);
            views.add(wref);
        }
    }

    private <T extends android.view.View & Skinnable> void registerViewForContext(T view, Context context) {
        if (view != null && context != null) {
            List<WeakReference<android.view.View>> views =
                    this.getContextViews(context);
            WeakReference<android.view.View> wref = new WeakReference<android.view.View>(view);
            views.add(wref);
        }
    }

    /**
     * Removes the first live reference to this exact view from the Context's list. A Context with
     * no list gets an empty one created as a side effect.
     */
    public void unregisterView(android.view.View view, Context context) {
        if (view != null && context != null) {
            List<WeakReference<android.view.View>> views =
                    this.getContextViews(context);
            this.removeFromList(views, view);
        }
    }

    /**
     * Skips collected references and compares by identity, not equals. It removes only the first
     * match and then leaves the loop, so the iterator is not advanced after the list changes.
     */
    private void removeFromList(List<WeakReference<android.view.View>> views,
                                android.view.View view) {
        if (views != null && views.size() != 0) {
            if (view != null) {
                Iterator iterator = views.iterator();

                while (true) {
                    WeakReference wRef;
                    android.view.View v;
                    do {
                        if (!iterator.hasNext()) {
                            return;
                        }

                        wRef = (WeakReference) iterator.next();
                        v = (android.view.View) wRef.get();
                    } while (v == null);

                    if (v == view) {
                        views.remove(wRef);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Sets the style on the given Context, then re-skins the views registered under it. themeId
     * itself is not changed.
     */
    public void setTheme(Context activity, int theme) {
        if (activity != null) {
            activity.setTheme(theme);
            this.notifyContextViews(activity);
        }
    }

    private void notifyContextViews(Context activity) {
        // On a miss getContextViews inserts an empty list, which cleanupContexts removes once that
        // Context is collected.
        List contextViews = this.getContextViews(activity);
        if (contextViews != null && contextViews.size() != 0) {
            synchronized (this.contextViews) {
                Iterator iterator = contextViews.iterator();

                while (iterator.hasNext()) {
                    WeakReference wRef = (WeakReference) iterator.next();
                    android.view.View view = (android.view.View) wRef.get();
                    if (view != null) {
                        ((Skinnable) view).applySkin();
                    }
                }

            }

            // Runs only when the notified list was non-empty.
            this.cleanupContexts();
        }
    }

    private List<WeakReference<android.view.View>> getContextViews(Context context) {
        // A new holder is made on each call, so the lookup finds an earlier entry only through
        // WeakContextHolder's equals and hashCode.
        WeakContextHolder weakContext = new WeakContextHolder(context);
        List<WeakReference<android.view.View>> views =
                this.contextViews.get(weakContext);
        if (views == null) {
            views = new ArrayList<>();
            this.contextViews.put(weakContext, views);
        }

        return views;
    }

    private void cleanupContexts() {
        synchronized (this.contextViews) {
            // HashMap可安全移除条目
            Iterator it = this.contextViews.keySet().iterator();
            while (it.hasNext()) {
                WeakContextHolder weakContext = (WeakContextHolder) it.next();
                Context c = (Context) weakContext.getContextRef().get();
                if (c == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 更新activity顶部状态栏颜色
     */
    public void updateActivityTheme(Activity activity){
        // Passes true when the current game is in gameIds or the configured game id is 1001. By
        // operator precedence the null check guards only the isSpecialGame term, so with no
        // current game and a configured id of 1001 the result is still true.
        GameItem item=AccountMgr.getInstance().getCurrentGameInfo();
        if(item!=null&&isSpecialGame(item.f_gameId)||GameConfig.getInstance().getGameId()==1001){
            StatusBarUtil.setStatusBarMode(activity,true);
        }else{
            StatusBarUtil.setStatusBarMode(activity,false);
        }
    }

    /**
     * 判断游戏id是否在 gameIds 中
     */
    private static boolean isSpecialGame(int gameId){
        boolean isSpecialGame=false;
        // A linear scan over gameIds; any id not in the array returns false.
        for(int id:gameIds){
            if(gameId==id){
                isSpecialGame=true;
                break;
            }
        }
        return isSpecialGame;
    }

    public int getThemeColor(Context context,int id){
        // Reads from the given Context's theme, not the stored one, and returns 0 when the index
        // has no value.
        final TypedArray array=context.obtainStyledAttributes(R.styleable.SkinTheme);
        int result=array.getColor(id,0);
        array.recycle();
        return result;
    }

    /**
     * 获取实Theme资源id
     */
    public static int getActivityThemeResId(Activity activity){
        // Calls Context.getThemeResId by reflection. Any failure, including the method not being
        // found, is printed and 0 is returned.
        int themeResId=0;
        try {
            Method m = Context.class.getMethod("getThemeResId");
            m.setAccessible(true);
            Object id = m.invoke(activity);
            themeResId=(int)id;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return themeResId;
    }
}
