/*
 * Sets up the main screen's bottom tab bar. updateTabIcons gives each radio button whose id is
 * named content_fragment_<i> a function's title, icon and routeType tag, and hides buttons past
 * the end of the function list. Icons come from bundled drawables when MainTabManager reports
 * server icons for the game. Otherwise they come from a downloaded pair of images for the
 * unchecked and checked states, or from one image that may be a GIF. updateTipButtons later reads
 * those routeType tags to find the message or moment tab, so it can only match buttons that
 * updateTabIcons has already tagged. hasNewMessageTip reads a per-position flag from global
 * preferences.
 */
package com.tencent.gamehelper.ui.main;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.entity.MenuEntry;
import com.tencent.gamehelper.imagesave.BitmapsLoadCallback;
import com.tencent.gamehelper.imagesave.BitmapLoader;
import com.tencent.gamehelper.imagesave.ImageUrlLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.utils.ImageTypeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 修改TabBar图标位置和新消息小圆点
 */

public class TabBarIconPresenter {

    /**
     * Chooses which tab updateTipButtons changes: MSG_BTN matches the menu entry key msg_btn and
     * MOMENT matches the key moment.
     */
    public enum AddTipBtn {
        MSG_BTN,        //消息
        MOMENT,        //圈子
    }

    /**
     * 设置TAB图标 外显
     */
    public void updateTabIcons(MainActivity activity, final RadioGroup radioGroup, List<HomePageFunction> functions, GameItem currentGame) {
        // Any null argument makes the call a no-op and leaves every tab as it was.
        if (activity == null || radioGroup == null || currentGame == null || functions == null) {    // activity是否还在
            return;
        }
        final Resources res = GameConfig.getInstance().getContext().getResources();
        final int len = radioGroup.getChildCount();
        int funcSize = functions.size();
        // Only the first newLen buttons get a function. For example, 5 buttons and 3 functions
        // fill buttons 0 to 2 and hide 3 and 4, and functions beyond the button count are ignored.
        final int newLen = Math.min(len, funcSize);
        String packageName = radioGroup.getContext().getPackageName();
        // A width of 0 with the bar height is the target size handed to BitmapLoader for the two
        // state images.
        final ImageSize imageSize = new ImageSize(0, (int)res.getDimension(R.dimen.game_bar_img_height));
        for (int i = 0; i < len; i++) {
            // Buttons are found by the resource id name content_fragment_<i>, not by child
            // position; an index with no such id is skipped and its button is left untouched.
            int index = res.getIdentifier("content_fragment_" + i, "id", packageName);
            if (0 != index) {
                final RadioButton button = (RadioButton) radioGroup.findViewById(index);
                if (i < newLen) {
                    final HomePageFunction function = functions.get(i);
                    button.setText(function.title);
                    if (!MainTabManager.getInstance().hasServerIcon(currentGame.f_gameId)) {
                        // An empty or non-.gif icon loads icon and icon2 together as state images;
                        // only a URL ending in .gif goes through ImageUrlLoader, where it can be
                        // animated.
                        if (TextUtils.isEmpty(function.icon) || !function.icon.toLowerCase().endsWith(".gif")) {
                            List<String> urls = Arrays.asList(function.icon, function.icon2);
                            BitmapLoader.getInstance().loadBitmaps(urls, imageSize, new BitmapsLoadCallback() {
                                @Override
                                public void onUrlLoaded(String url) {
                                }

                                @Override
                                public void onBitmapsLoaded(List<Bitmap> bgs) {
                                    // The indices follow the order of urls: bgs.get(0) from icon
                                    // is the unchecked image and bgs.get(1) from icon2 is the
                                    // checked one.
                                    StateListDrawable drawable = new StateListDrawable();
                                    Drawable d1 = new BitmapDrawable(res, bgs.get(0));
                                    drawable.addState(new int[]{-android.R.attr.state_checked}, d1);
                                    Drawable d2 = new BitmapDrawable(res, bgs.get(1));
                                    drawable.addState(new int[]{android.R.attr.state_checked}, d2);
                                    button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                }
                            });
                        } else {
                            ImageUrlLoader.getInstance().loadImage(function.icon, new ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String s, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                }

                                @Override
                                public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                                    // The returned url becomes a File through a file URI. A URI
                                    // that is not a file URI makes File throw, the catch below
                                    // absorbs it, and the button keeps its previous icon.
                                    File file = new File(URI.create(url));
                                    try {
                                        FileInputStream fileInputStream = new FileInputStream(file);
                                        String imageType = ImageTypeUtil.getImageType(fileInputStream);
                                        // The file's header bytes, not the URL's extension, decide
                                        // between the animated and the static path.
                                        if ("gif".equals(imageType)) {
                                            // The GIF loops once and is parked on its first frame,
                                            // so it plays only when started; it is started below
                                            // only if this tab is already checked.
                                            GifDrawable gifDrawable = new GifDrawable(file);
                                            gifDrawable.setLoopCount(1);
                                            gifDrawable.seekTo(0);
                                            gifDrawable.stop();
                                            if (null != bitmap && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                                                int height = (int) res.getDimension(R.dimen.game_bar_img_height);
                                                // The width keeps the bitmap's aspect ratio at the
                                                // bar height. For example, a height of 48 and a
                                                // 100x50 bitmap give a width of 1.0*48/50*100 = 96.
                                                int width = (int) (1.0 * height / bitmap.getHeight() * bitmap.getWidth());
                                                gifDrawable.setBounds(0, 0, width, height);
                                            } else {

                                                // Without usable bitmap dimensions, the icon becomes
                                                // a square whose side is the bar height.
                                                int width = (int) res.getDimension(R.dimen.game_bar_img_height);
                                                gifDrawable.setBounds(0, 0, width, width);
                                            }
                                            // setCompoundDrawables is used instead of the
                                            // IntrinsicBounds variant so that the bounds set above
                                            // are kept.
                                            button.setCompoundDrawables(null, gifDrawable, null, null);
                                            if (button.isChecked()) {
                                                gifDrawable.start();
                                            }
                                        } else if (bitmap != null){
                                            // A static image is sized the same way as in the GIF
                                            // branch.
                                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                                            if (null != bitmap && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                                                int height = (int) res.getDimension(R.dimen.game_bar_img_height);
                                                int width = (int) (1.0 * height / bitmap.getHeight() * bitmap.getWidth());
                                                bd.setBounds(0, 0, width, height);
                                            } else {
                                                int width = (int) res.getDimension(R.dimen.game_bar_img_height);
                                                bd.setBounds(0, 0, width, width);
                                            }
                                            button.setCompoundDrawables(null, bd, null, null);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                }
                            });
                        }
                    } else {
                        // Here function.icon is used as a drawable resource name in the app
                        // package instead of a URL.
                        int ico1Res = res.getIdentifier(function.icon, "drawable", packageName);
                        Drawable drawable = ContextCompat.getDrawable(activity, ico1Res);
                        button.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                    // routeType is stored as the tag; updateTipButtons casts it back to Integer to
                    // look up the MenuEntry.
                    button.setTag(function.routeType);
                    button.setVisibility(View.VISIBLE);
                } else {
                    // Surplus buttons are hidden rather than removed, so a later call with more
                    // functions can show them again.
                    button.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 会话tab是否显示新消息提醒
     */
    public boolean hasNewMessageTip(int position){
        Role r = AccountMgr.getInstance().getCurrentRole();
        // The key joins the tab position with the current role id, so each role keeps its own
        // flag. For example, position 2 and role 123 give session_tab_new_message_tip_2123, and
        // with no role the key ends at the position.
        String key = "session_tab_new_message_tip_" + position + (r != null ? r.f_roleId : "");
        // In gather-game mode the role part is dropped, so all roles share one flag per position.
        if(GameManager.getInstance().isGatherGame()){
            key = "session_tab_new_message_tip_" + position;
        }
        return GlobalPrefs.getInstance().getBoolean(key);
    }

    /**
     * 设置消息按钮有红点提示
     */
    public void updateTipButtons(MainActivity activity, final RadioGroup radioGroup, int gameId, boolean isShowTip, AddTipBtn tipBtn) {
        if (activity == null || radioGroup == null || tipBtn == null) {   //activity已被系统回收
            return;
        }

        try {
            GameItem currentGame = null;
            int currentGameId = 0;
            // Outside gather-game mode, a tip for a game other than the current one is ignored. In
            // gather-game mode currentGameId stays 0, and the function list for id 0 is read.
            if (!GameManager.getInstance().isGatherGame()) {
                currentGame = AccountMgr.getInstance().getCurrentGameInfo();
                if (currentGame == null || (gameId != currentGame.f_gameId)) {
                    return;
                }
                currentGameId = currentGame.f_gameId;
            }
            Resources res = GameConfig.getInstance().getContext().getResources();
            MainTabManager manager = MainTabManager.getInstance();
            List<HomePageFunction> functions = manager.getFunctions(currentGameId);
            int funcSize = functions.size();
            // The loop runs over the function count rather than the button count, and buttons
            // without a routeType tag are skipped.
            for (int i = 0; i < funcSize; i++) {
                int resId = res.getIdentifier("content_fragment_" + i, "id",
                        GameConfig.getInstance().getContext().getPackageName());
                if (0 == resId) {
                    continue;
                }
                RadioButton button = (RadioButton) radioGroup.findViewById(resId);
                Integer functionId = (Integer) button.getTag();
                if (functionId != null) {
                    // The menu entry is looked up with the gameId argument, and its key decides
                    // whether this button matches tipBtn; every matching button is updated, not
                    // just the first.
                    MenuEntry menuEntry = manager.getMenuEntry(gameId, functionId);
                    if (menuEntry != null) {
                        String key = menuEntry.key;
                        if (TextUtils.equals(key, "msg_btn")  //消息按钮
                                && tipBtn == AddTipBtn.MSG_BTN) {
                            setRedPointVisible(activity, button, isShowTip);
                        } else if (TextUtils.equals(key, "moment") //圈子按钮
                                && tipBtn == AddTipBtn.MOMENT){
                            setRedPointVisible(activity, button, isShowTip);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the red point in the right compound-drawable slot and keeps the other three slots, so
     * the top icon set by updateTabIcons survives. Hiding the dot clears only the right slot.
     */
    private void setRedPointVisible(MainActivity activity, RadioButton button, boolean isVisible) {
        if (activity == null || button == null) {   //activity已被系统回收
            return;
        }
        Drawable[] drawables = button.getCompoundDrawables();
        if (null != drawables && drawables.length == 4) {
            if (isVisible) {
                // The offsets come from the button's current size, so the button must already be
                // laid out. For example, a 210x170 button gives x = 100 and y = 100, and before
                // layout both are 0.
                int x = (int) (button.getWidth() / 2.1);
                int y = (int) (button.getHeight() / 1.7);

                LayerDrawable lv = (LayerDrawable) GameConfig.getInstance().getContext().getResources().getDrawable(R.drawable.tabbar_red_point);
                // Negative left and top insets on the first layer move the dot left and up from
                // the right slot by x and y.
                lv.setLayerInset(0,     //第一层
                        -x,             //左
                        -y,             //上
                        0,             //右
                        0);             //下
                // Fixed bounds of 15x15 pixels, because setCompoundDrawables uses bounds exactly
                // as given.
                lv.setBounds(0, 0, 15, 15);

                button.setCompoundDrawables(drawables[0], drawables[1], lv, drawables[3]);
            } else {
                button.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
            }
        }
    }
}
