/*
 * Renders each app-level friend as a share row. The contact becomes a CommonHeaderItem that fills
 * the avatar and nickname groups, and the row is tagged with the contact for the share screen's
 * click listener.
 */
package com.tencent.gamehelper.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.adapter.ListDataAdapter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;

public class AppFriendAdapter extends ListDataAdapter<AppContact> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppContact friend = getItem(position);
        // A new row is inflated for every position and convertView is ignored, so no row state
        // carries over between positions.
        View view = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.item_share_friend, null);

        CommonHeaderItem headerItem = CommonHeaderItem.createItem(friend);
        ComAvatarViewGroup avatarViewGroup = (ComAvatarViewGroup) view.findViewById(R.id.common_avatar_view);
        avatarViewGroup.bind(view.getContext(), headerItem);

        ComLeftNickNameGroup nickNameViewGroup = (ComLeftNickNameGroup) view.findViewById(R.id.common_nickname_view);
        nickNameViewGroup.bind(view.getContext(), headerItem);
        // The AppContact tag is what sends a click down the plain chat launch rather than the
        // role-relationship one.
        view.setTag(friend);
        return view;
    }
}
