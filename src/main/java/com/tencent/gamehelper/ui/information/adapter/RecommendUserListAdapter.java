/*
 * Shows recommended users as avatar headers in a list adapter, binding each CommonHeaderItem into
 * the row's header group.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.content.Context;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.view.commonheader.InfoUserHeaderGroup;

public class RecommendUserListAdapter extends ListAdapterEx<RecommendUserListAdapter.AvatarHolder, CommonHeaderItem> {


    public RecommendUserListAdapter(Context context){
        super(context);
    }

    @Override
    public void bindView(AvatarHolder holder, CommonHeaderItem item, int position) {
        if(item!=null) {
            // The avatar is made non-clickable, loaded by nickname and sized to 40 dp converted to
            // pixels before bind(context, item) hands the full item to the header group.
            holder.user_header.getAvatarView().setClickable(false);
            holder.user_header.loadAvatar(item.nickName);
            int size = DensityUtil.dp2px(context, 40.0F);
            holder.user_header.setAvatarSize(size, size);
            holder.user_header.bind(context, item);
        }
    }
    public static class AvatarHolder extends InflatedViewHolder {

        @BindView(R.id.user_header)
        public InfoUserHeaderGroup user_header;

        @Override
        public int getLayoutResId() {
            return R.layout.layout_recommend_user_item;
        }
    }
}
