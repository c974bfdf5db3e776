/*
 * Supplies the role-list hooks of BaseRoleCardAdapter. createRequest builds the list request from
 * the IDs held in contextWrapper. parseItems turns a response's "roleList" array into RoleCardItem
 * objects. bindViewHolder writes one item into a card's views, filling blank values with "-" and
 * showing the arrow only for cards that have jump info.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RoleListAdapter2 extends BaseRoleCardAdapter {
    public RoleListAdapter2(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        // Reads the contextWrapper fields at call time, so the request carries whatever they
        // hold when it is created.
        RoleCardListScene scene = new RoleCardListScene(contextWrapper.roleId, contextWrapper.userId, contextWrapper.friendUserId, contextWrapper.gameId);
        return scene;
    }

    @Override
    public List<RoleCardItem> parseItems(JSONObject responseData) {
        List<RoleCardItem> list = new ArrayList<RoleCardItem>();
        try {
            // getJSONArray throws if "roleList" is missing or is not an array; the outer catch
            // then returns the empty list.
            JSONArray jsonArray = responseData.getJSONArray("roleList");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry is parsed on its own, so one malformed entry is skipped and the
                    // rest are kept. For example, with three entries where the second is not an
                    // object, the list holds two items.
                    try {
                        RoleCardItem item = RoleCardItem.fromJson(jsonArray.getJSONObject(i));
                        list.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result is never null; any failure yields a shorter or empty list.
        return  list;
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, RoleCardItem item) {
        // The game icon here and the role count below are always hidden in this list.
        holder.gameIcon.setVisibility(View.GONE);
        holder.gameName.setText(item.roleName);

        holder.gameDesc.setText(item.roleText);

        if (!TextUtils.isEmpty(item.bgImage)) {
            // With no image URL no load is started, and the image view keeps whatever it already
            // showed.
            WGImageLoader.displayImage(item.bgImage, holder.roleBgImage);
        }

        // An empty key name leaves the label's current text unchanged, unlike the values below,
        // which fall back to "-".
        if (!TextUtils.isEmpty(item.gameDataKey1)) {
            holder.keyName1.setText(item.gameDataKey1);
        }

        if (!TextUtils.isEmpty(item.gameDataKey2)) {
            holder.keyName2.setText(item.gameDataKey2);
        }

        if (!TextUtils.isEmpty(item.gameDataKey3)) {
            holder.keyName3.setText(item.gameDataKey3);
        }

        // A missing or empty value is shown as "-", so the cell is never blank.
        if (!TextUtils.isEmpty(item.gameDataValue1)) {
            holder.keyValue1.setText(item.gameDataValue1);
        } else {
            holder.keyValue1.setText("-");
        }

        if (!TextUtils.isEmpty(item.gameDataValue2)) {
            holder.keyValue2.setText(item.gameDataValue2);
        } else {
            holder.keyValue2.setText("-");
        }

        if (!TextUtils.isEmpty(item.gameDataValue3)) {
            holder.keyValue3.setText(item.gameDataValue3);
        } else {
            holder.keyValue3.setText("-");
        }

        holder.roleCount.setVisibility(View.GONE);

        String jumpInfo = item.jumpInfo;

        // The "more" arrow is only shown when the card can be opened
        if (TextUtils.isEmpty(item.jumpInfo)) {
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without jump
            // info line up.
            holder.moreIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.moreIcon.setVisibility(View.VISIBLE);
        }
    }
}
