/*
 * Binds role card rows for cardType 0 lists. parseItems turns the response's gameList array into
 * RoleCardItems through RoleCardItem.fromJson, and bindViewHolder fills one card's views from one
 * item. createRequest builds the same RoleCardScene as the base adapter from the wrapper's role,
 * user and friend ids.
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

class RoleListAdapter extends BaseRoleCardAdapter {

    public RoleListAdapter(Activity activity, ListView listView, ContextWrapper contextWrapper) {
        super(activity, listView, contextWrapper);
    }

    @Override
    public DeprecatedNetScene createRequest() {
        return new RoleCardScene(contextWrapper.roleId, contextWrapper.userId, contextWrapper.friendUserId);
    }

    @Override
    public List<RoleCardItem> parseItems(JSONObject object) {
        List<RoleCardItem> list = new ArrayList<>();
        try {
            // A missing gameList is caught and yields an empty list. An entry that is not an
            // object is skipped on its own, so one bad entry does not drop the rest.
            JSONArray gameList = object.getJSONArray("gameList");
            if (gameList != null && gameList.length() > 0) {
                for (int i = 0; i < gameList.length(); i++) {
                    try {
                        list.add(RoleCardItem.fromJson(gameList.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    @Override
    protected void bindViewHolder(ViewHolder holder, RoleCardItem item) {
        // Name, title, icon, background and key labels are written only when their field is
        // non-empty; an empty field leaves that view's current content in place.
        if (!TextUtils.isEmpty(item.gameName)) {
            holder.gameName.setText(item.gameName);
        }
        if (!TextUtils.isEmpty(item.title)) {
            holder.gameDesc.setText(item.title);
        }
        if (!TextUtils.isEmpty(item.icon)) {
            WGImageLoader.displayImage(item.icon, holder.gameIcon);
        }
        if (!TextUtils.isEmpty(item.bgImage)) {
            WGImageLoader.displayImage(item.bgImage, holder.roleBgImage);
        }

        // keys
        if (!TextUtils.isEmpty(item.gameDataKey1)) {
            holder.keyName1.setText(item.gameDataKey1);
        }
        if (!TextUtils.isEmpty(item.gameDataKey2)) {
            holder.keyName2.setText(item.gameDataKey2);
        }
        if (!TextUtils.isEmpty(item.gameDataKey3)) {
            holder.keyName3.setText(item.gameDataKey3);
        }


        // values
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

        // Counts above 9 are capped: 12 shows "9+", 9 shows "9", and 0 shows "0".
        String roleCount = item.roleCount > 9 ? "9+" : String.valueOf(item.roleCount);

        holder.roleCount.setText(roleCount);

        // When the card has no jumpInfo to open, the more arrow is hidden with INVISIBLE, which
        // keeps its space in the layout.
        if (TextUtils.isEmpty(item.jumpInfo)) {
            holder.moreIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.moreIcon.setVisibility(View.VISIBLE);
        }

    }
}
