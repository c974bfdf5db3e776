/*
 * Shows a list that mixes CircleDescItem entries (used as section headers, empty-state and spacer
 * rows) with ContactCategory entries (one row per circle). getItemViewType maps each item to a row
 * type from 0 to 6. getView builds the header rows itself and passes circle rows to
 * createCircleItemView. Two shared click listeners find the row's item through the position tag
 * stored on each view. They either open the circle page, start its group chat, or open a web page.
 * Each web page URL is read from GlobalPrefs under a key ending with the current game id.
 */
package com.tencent.gamehelper.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Circle;
import com.tencent.gamehelper.model.CircleDescItem;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.ui.circle.view.AvatarGroupView;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;
import com.tencent.gamehelper.webview.WebViewParams;

import java.util.List;

/***
 * 圈子列表
 */
public class CircleListAdapter extends GenericListAdapter<Object> {

    public CircleListAdapter(Context context,List<Object> data)
    {
        super(context,data);
    }

    @Override
    public int getItemViewType(int position) {
        // CircleDescItem types are used directly as row types. ContactCategory type 11 becomes 1
        // and type 12 becomes 2. Every other item, or any other category type, falls back to 0.
        Object obj = getItem(position);
        int type = 0;
        if (obj instanceof CircleDescItem)
            type = ((CircleDescItem) obj).type;
        else if (obj instanceof ContactCategory)
        {
            switch (((ContactCategory) obj).type) {
                case 11:
                    type = 1;
                    break;
                case 12:
                    type = 2;
                    break;
            }
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView recycles views by type, so this count must be greater than the largest type
        // returned. With types 0 through 6, that makes 7.
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = this.getItemViewType(position);
        View view = convertView;
        switch (type)
        {
            // Types 1 and 2 both go to createCircleItemView, which picks the layout and the extra
            // binding from the type.
            case 1:
                view = createCircleItemView(view, position, type);
                break;
            case 2:
                view = createCircleItemView(view, position, type);
                break;
            case 3:{
                //我加入的圈子标题
                view = LayoutInflater.from(context).inflate(R.layout.circle_mine_title, null);
                bindCreateButtons(view);
                break;
            }
            case 4:{
                //推荐圈子标题
                view = LayoutInflater.from(context).inflate(R.layout.circle_recommond_title, null);
                // The key is the prefix plus the game id, so game id 20001 reads
                // "CIRCLE_MORE_URL20001". A missing or empty value hides the more link.
                String url = GlobalPrefs.getInstance().getString("CIRCLE_MORE_URL"+ AccountMgr.getInstance().getCurrentGameId());
                View moreView = ViewCacheUtil.findCachedView(view, R.id.circle_more);
                if (TextUtils.isEmpty(url))
                {
                    moreView.setVisibility(View.GONE);
                }else {
                    moreView.setVisibility(View.VISIBLE);
                    moreView.setOnClickListener(actionClickListener);
                }
                break;
            }
            case 5:
            {
                //没有加入任何圈子
                view = LayoutInflater.from(context).inflate(R.layout.circle_none_join,null);
                bindCreateButtons(view);
                break;
            }
            case 6:{
                // Recycling is by type, so a non-null convertView here is already a spacer and is
                // returned unchanged.
                if (view == null)
                {
                    view = new View(context);
                    view.setBackgroundResource(R.color.c0);
                    view.setMinimumHeight(DensityUtil.dp2px(context, 10));
                }
                break;
            }
            default:{
                if (view == null)
                    view = new View(context);
                break;
            }
        }
        return view;
    }

    /**
     * The create button is shown only when a create URL exists for the current game, and its
     * listener is cleared when it is hidden. The guide icon always gets the listener; openUrl
     * ignores an empty guide URL.
     */
    private void bindCreateButtons(View parentView)
    {
        if (parentView==null)
            return;
        TextView createCircle = (TextView) ViewCacheUtil.findCachedView(parentView, R.id.circle_create);
        if (createCircle!=null) {
            int gameId = AccountMgr.getInstance().getCurrentGameId();
            String url = GlobalPrefs.getInstance().getString("CIRCLE_CREATE_URL" + gameId);
            if (TextUtils.isEmpty(url)) {
                createCircle.setVisibility(View.GONE);
                createCircle.setOnClickListener(null);
            } else {
                createCircle.setVisibility(View.VISIBLE);
                createCircle.setOnClickListener(actionClickListener);
            }
        }
        ImageView guide = (ImageView) ViewCacheUtil.findCachedView(parentView, R.id.question_guide);
        if (guide!=null)
            guide.setOnClickListener(actionClickListener);
    }

    private View createCircleItemView(View convertView, int position, int type)
    {
        View view = convertView;
        CommonLeftView infoView = null;
        // The cast holds because types 1 and 2 only come from ContactCategory items.
        Circle circle = ((ContactCategory)getItem(position)).circle;
        // Sizing, text setup and the row click listener are applied only when a view is first
        // inflated. Recycled views keep these settings from their first use.
        if(view == null){
            if (type == 1)
                view = LayoutInflater.from(context).inflate(R.layout.circle_common_item, null);
            else if (type == 2)
                view = LayoutInflater.from(context).inflate(R.layout.circle_group_item, null);
            else
                view = new View(context);

            infoView = (CommonLeftView) ViewCacheUtil.findCachedView(view, R.id.circle_info_view);
            int size = DensityUtil.dp2px(context, 40f);
            infoView.setAvatarSize(size, size);
            infoView.setAvatarFlag(false);
            infoView.setNickNameTextSize(0,context.getResources().getDimension(R.dimen.n_textsize_32px));
            infoView.setRoleDescTextSize(0,context.getResources().getDimension(R.dimen.n_textsize_24px));
            // Integer.MAX_VALUE removes the nickname width limit, while role text stays capped at
            // 180dp.
            infoView.setNickNameMaxWidth(Integer.MAX_VALUE);//取消这个限制
            infoView.setRoleNameMaxWidth(DensityUtil.dp2px(context, 180));
            view.setOnClickListener(categoryClickListener);
        }else {
            infoView = (CommonLeftView)ViewCacheUtil.findCachedView(view, R.id.circle_info_view);
        }
        // Binding runs on every call, so a recycled view shows the circle at its new position.
        CommonHeaderItem item = CommonHeaderItem.createItem(circle);
        infoView.bind(context, item);
        if (type==1)
        {
            TextView function = (TextView) ViewCacheUtil.findCachedView(view, R.id.function);
            function.setText(context.getString(R.string.chat_room));
            function.setOnClickListener(actionClickListener);
            // The position tag is rewritten on each bind, so the chat button opens the chat for
            // the row it now shows.
            function.setTag(R.id.position, position);
            View divider = ViewCacheUtil.findCachedView(view, R.id.cir_divider);
            // The divider is hidden when the next row is a spacer (type 6). For example, with 6
            // rows and row 4 a spacer, row 3 gets INVISIBLE. The last row always shows its
            // divider, and the bounds check keeps getItemViewType from reading past the end.
            divider.setVisibility(position<getCount()-1&&getItemViewType(position+1)==6?View.INVISIBLE:View.VISIBLE);
        }
        else if (type == 2)
        {
            AvatarGroupView avatarGroupView = (AvatarGroupView) ViewCacheUtil.findCachedView(view, R.id.avatar_group);
            // Group rows (type 2) also show the circle's member avatars.
            avatarGroupView.setAvatars(circle.getAvatars());
        }
        // categoryClickListener reads this tag to find the clicked circle.
        view.setTag(R.id.position, position);
        return view;
    }

    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only circle rows get this listener, and they always carry an Integer position tag,
            // so the unboxing has a value.
            int pos = (Integer) v.getTag(R.id.position);
            Object obj = getItem(pos);
            if (obj instanceof ContactCategory)
            {
                ContactCategory contactCategory = (ContactCategory)obj;
                if (contactCategory.circle!=null)
                {
                    //打开圈子页面
                    CircleActivity.open(context, contactCategory.circle.f_circleId);
                }
            }
        }
    };


    /**
     * Dispatches on view id. The three URL actions read prefs at click time, so they use the game
     * id current at that moment.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.question_guide)
            {
                int gameId = AccountMgr.getInstance().getCurrentGameId();
                String guideUrl = GlobalPrefs.getInstance().getString("CIRCLE_GUIDE_URL"+gameId);
                openUrl(guideUrl);
            }else if (id == R.id.circle_create)
            {
                int gameId = AccountMgr.getInstance().getCurrentGameId();
                String createUrl = GlobalPrefs.getInstance().getString("CIRCLE_CREATE_URL"+gameId);
                openUrl(createUrl);
            }else if (id == R.id.circle_more)
            {
                int gameId = AccountMgr.getInstance().getCurrentGameId();
                String moreUrl = GlobalPrefs.getInstance().getString("CIRCLE_MORE_URL"+gameId);
                openUrl(moreUrl);
            }else if (id == R.id.function)
            {
                // Only the chat button carries a position tag among these views. The instanceof
                // check guards the unboxing anyway.
                Object obj = v.getTag(R.id.position);
                if (obj instanceof Integer)
                {
                    Object item = getItem((Integer) obj);
                    if (item instanceof ContactCategory)
                    {
                        ContactCategory category = (ContactCategory) item;
                        //打开聊天室页面
                        if (category.circle!=null&&context instanceof Activity)
                            ChatActivity.startGroupChat((Activity) context, AccountMgr.getInstance().getCurrentRoleId(), category.circle.f_groupId, category.circle.f_groupType);
                    }
                }
            }
        }
    };

    /**
     * Null or empty URLs are ignored. Otherwise a web view opens with a title bar, tagged with the
     * current game id.
     */
    private void openUrl(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            int gameId = AccountMgr.getInstance().getCurrentGameId();
            WebViewParams webParams = new WebViewParams();
            webParams.url = url;
            webParams.showTitleBar = true;
            webParams.gameId = gameId;
            webParams.context = context;
            AppSessionUtils.openWebView(webParams);
        }
    }

}
