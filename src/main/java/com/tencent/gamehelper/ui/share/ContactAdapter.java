/*
 * Renders each Contact as a share row in the same item_share_friend layout as the app-friend list,
 * binding avatar and nickname through one CommonHeaderItem; the share screen uses it for its SNS
 * contact section.
 */
package com.tencent.gamehelper.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.adapter.ListDataAdapter;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;

public class ContactAdapter extends ListDataAdapter<Contact> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contact contact = getItem(position);
        // Each call inflates a fresh row; convertView is not reused.
        View view = LayoutInflater.from(GameConfig.getInstance().getContext()).inflate(R.layout.item_share_friend, null);

        CommonHeaderItem headerItem = CommonHeaderItem.createItem(contact);
        ComAvatarViewGroup avatarViewGroup = (ComAvatarViewGroup) view.findViewById(R.id.common_avatar_view);
        avatarViewGroup.bind(view.getContext(), headerItem);

        ComLeftNickNameGroup nickNameViewGroup = (ComLeftNickNameGroup) view.findViewById(R.id.common_nickname_view);
        nickNameViewGroup.bind(view.getContext(), headerItem);
        // Tagging with the Contact sends a click down the role-relationship chat path.
        view.setTag(contact);
        return view;
    }
}
