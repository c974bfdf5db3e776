/*
 * Builds and shows bottom action sheets and a photo-source menu from caller data.
 * showFriendActionSheet turns a JSON array into sheet items and drops some items based on the
 * friendship record for the given game and user. showMapActionSheet does the same from an ordered
 * map of type to title. In both, each item's click handler first dismisses the sheet and then
 * passes the item's type to the listener. showPhotoMenu builds a fixed two-item menu that calls
 * the ClipImagePicker, and it only works when the context is a FragmentActivity.
 */
package com.tencent.base.dialog;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.story.base.dialog.MenuDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 底部 action sheet 封装
 */

public class ActionSheetHelper {
    /**
     * 显示弹出底部列表 Bubbles回传参数，解析成弹窗列表，点击item，弹窗回调方法
     *
     * @param context
     * @param bubblesItems
     */
    public static void showFriendActionSheet(Context context, JSONArray bubblesItems, long userId, long gameId, final BottomDialog.OnItemSelectedListener listener) {
        // A null array returns without showing anything, but an empty array still creates and
        // shows a sheet with no items.
        if (bubblesItems == null) {
            return;
        }

        // The relationship is looked up once, before the loop. If it is null, no item is filtered
        // out.
        AppFriendShip appFriendShip = AppFriendShipManager.getInstance().getShip(gameId, userId);
        final BottomDialog sheet = new BottomDialog(context);
        List<BottomDialog.BottomDialogItem> list = new ArrayList<BottomDialog.BottomDialogItem>();
        int len = bubblesItems.length();
        BottomDialog.BottomDialogItem item;
        for (int i = 0; i < len; i++) {
            // optJSONObject gives null for entries that are not objects, so those entries are
            // skipped instead of throwing.
            JSONObject object = bubblesItems.optJSONObject(i);
            if (object == null) {
                continue;
            }

            item = new BottomDialog.BottomDialogItem();
            Iterator<String> iterator = object.keys();
            // Only the first key of each object is read and any further keys are ignored. The key
            // goes through JsonUtil.parseType to get the item type, and the value under that key
            // becomes the title.
            if (iterator.hasNext()) {
                String key = iterator.next();
                item.type = JsonUtil.parseType(key);
                // 按好友关系类型过滤部分选项
                if (item.type == 2 && appFriendShip != null && appFriendShip.f_type == 2) {
                    continue;
                }
                if (item.type == 3 && appFriendShip != null && (appFriendShip.f_type == 1 || appFriendShip.f_type == 2)) {
                    continue;
                }
                item.title = object.optString(key);
                // The final copy lets the anonymous listener capture this iteration's item,
                // because the outer variable item is reassigned on every pass.
                final BottomDialog.BottomDialogItem finalItem = item;
                item.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is dismissed before the callback runs. With a null listener, a
                        // tap only closes the sheet.
                        sheet.dismiss();
                        if (listener != null) {
                            listener.onItemSelected(finalItem.type);
                        }
                    }
                };
                list.add(item);
            }
        }
        // Items keep the array order, minus any entries that were skipped.
        sheet.updateView(list);
        sheet.show();
    }

    public static void showPhotoMenu(Context context, final ClipImagePicker clipImagePicker) {
        FragmentActivity fragmentActivity = null;
        // Nothing is shown for any other context, because the menu needs the activity's support
        // fragment manager.
        if (context != null && context instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) context;
        }
        if (fragmentActivity != null) {
            List<MenuDialog.MenuItem2> list = new ArrayList<>();
            MenuDialog.MenuItem2 item = new MenuDialog.MenuItem2();
            item.setTitle("拍照");
            item.setClickListener(new Function1() {

                @Override
                public Object invoke(Object o) {
                    // invoke casts its argument to View and delegates to handleClick. A null
                    // picker makes the tap do nothing.
                    Unit result = handleClick((View) o);
                    return result;
                }

                public Unit handleClick(View view) {
                    if (clipImagePicker != null) {
                        clipImagePicker.captureFromCamera();
                    }
                    return null;
                }
            });
            list.add(item);

            item = new MenuDialog.MenuItem2();
            item.setTitle("从手机相册选择");
            item.setClickListener(new Function1() {

                @Override
                public Object invoke(Object o) {
                    Unit result = handleClick((View) o);
                    return result;
                }

                public Unit handleClick(View view) {
                    if (clipImagePicker != null) {
                        clipImagePicker.pickFromAlbum();
                    }
                    return null;
                }
            });
            list.add(item);

            // The camera entry is listed before the album entry because of the order they were
            // added.
            MenuDialog.MenuDialogManager.show(fragmentActivity.getSupportFragmentManager(), list, true);
        }
    }

    /**
     * 显示底部列表
     *
     * @param map
     * @param listener
     */
    public static BottomDialog showMapActionSheet(Context context, LinkedHashMap<Integer, CharSequence> map, final BottomDialog.OnItemSelectedListener listener) {
        // A null map returns null and shows no dialog, so callers must handle a null result.
        if (map == null) {
            return null;
        }

        final BottomDialog sheet = new BottomDialog(context);
        List<BottomDialog.BottomDialogItem> list = new ArrayList<BottomDialog.BottomDialogItem>();
        // LinkedHashMap iterates in insertion order, so the items appear in the order the entries
        // were put. Each key becomes the type passed to the listener.
        for (Map.Entry<Integer, CharSequence> entry : map.entrySet()) {
            Integer key = entry.getKey();
            CharSequence value = entry.getValue();
            // Entries with null or empty text are skipped, so their keys can never be selected.
            if (!TextUtils.isEmpty(value)) {
                BottomDialog.BottomDialogItem item = new BottomDialog.BottomDialogItem();
                item.type = key;
                item.title = value;
                final BottomDialog.BottomDialogItem finalItem = item;
                item.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sheet.dismiss();
                        if (listener != null) {
                            listener.onItemSelected(finalItem.type);
                        }
                    }
                };
                list.add(item);
            }
        }
        sheet.updateView(list);
        sheet.show();
        // The shown sheet is returned so the caller can dismiss it or update it later.
        return sheet;
    }
}
