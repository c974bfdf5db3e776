/*
 * Backs a search result list: it holds a mixed list of result objects, maps each one to one of
 * nine row layouts, and binds it with the search keyword colored and click handlers attached.
 * updateData replaces the rows and the keyword. getItemViewType sorts each object by its class
 * and, for several beans, by a type string passed through typeOfKey. getView then creates or
 * reuses a row in one switch and binds the data in a second switch on the same type. Clicks open
 * chats, profiles, group chats, jumps or circles, and most of them report back through
 * OnSearchActionListener with the current keyword; an event registry made in the constructor turns
 * info-click events into a "news" category click until unregister is called.
 */
package com.tencent.gamehelper.ui.search;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.entity.ButtonItem;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.imagesave.ImageLoadHelper;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.circle.CircleActivity;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.view.InfoItemView;
import com.tencent.gamehelper.utils.RoleIconBinder;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.CircleImageView;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComExtraDescGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComRoleDescGroup;
import com.tencent.gamehelper.view.commonheader.CommonLeftView;
import com.tencent.skin.SkinThemeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索结果adapter
 */

public class SearchResultAdapter extends BaseAdapter implements ProcListener {
    private static final String TAG = "devuser|" + SearchResultAdapter.class.getSimpleName();

    /**
     * Rows in display order: column headers mixed with result objects of several classes. It is
     * cleared and refilled only by updateData.
     */
    private List<Object> items = new ArrayList<>();

    /**
     * Only HISTORY_TYPE_ALL lets a column header show its "more" link; every other type hides it.
     */
    private SearchHistoryExAdapter.HISTORY_TYPE historyType;

    /**
     * Registry owned by this adapter; it holds the ON_STG_INFO_CLICKED subscription until
     * unregister drops it.
     */
    private EventRegistry eventCenter;

    private Context context;

    private OnSearchActionListener actionListener;

    /**
     * Current search keyword. It drives all highlighting and is passed to every category callback;
     * only updateData sets it.
     */
    private String keyword;

    /**
     * With a null context the constructor logs and returns at once, so historyType, context and
     * eventCenter all stay unset in that case.
     */
    public SearchResultAdapter(Context context, SearchHistoryExAdapter.HISTORY_TYPE type){
        if (context == null) {
            TLog.e(TAG, "context is null");
            return;
        }
        this.historyType = type;
        this.context = context;

        // Subscribes this adapter to info-click events, which eventProc turns into a "news"
        // category callback.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_STG_INFO_CLICKED, this);
    }


    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_STG_INFO_CLICKED:
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (actionListener != null) {
                            actionListener.onCategoryClick("news", keyword);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks from result rows. onColumnMore gets the column's type and hint. onCategoryClick
     * gets one of "news", "group", "button" or "circle" with the current keyword.
     */
    interface OnSearchActionListener {
        void onColumnMore(String type, String key);
        void onCategoryClick(String category, String keyword);
    }




    /**
     * Copies the results into the adapter's own list, so later changes to the caller's list don't
     * show until the next call; addAll throws on a null list. notifyDataSetChanged makes the list
     * ask getView again for the visible rows.
     */
    public void updateData(String keyword, List<Object> result){
        this.keyword = keyword;
        items.clear();
        items.addAll(result);
        notifyDataSetChanged();
    }

    public void setActionListener(OnSearchActionListener listener) {
        actionListener = listener;
    }

    /**
     * Drops every registration in this adapter's registry, which stops eventProc from firing.
     */
    public void unregister(){
        eventCenter.unregisterAll();
    }

    /**
     * Returns null for an empty source and the plain source for an empty keyword. Only the first
     * match is colored and the match is case-sensitive: source "abcab" with keyword "ab" gives
     * indexOf 0, so chars 0 to 2 are colored and the second "ab" is not. The color comes from the
     * current skin theme.
     */
    private SpannableStringBuilder highlightKeyword(String source, String keyword){
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        if (TextUtils.isEmpty(keyword)) {
            return new SpannableStringBuilder(source);
        }
        SpannableStringBuilder builder = null;
        builder = new SpannableStringBuilder(source);
        int start = source.indexOf(keyword);
        if (start != -1) {
            // The theme color is looked up again on each call, so a change of skin shows on the
            // next bind.
            int color = SkinThemeManager.getInstance().getThemeColor(context, R.styleable.SkinTheme_search_key_color);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            builder.setSpan(span, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder = new SpannableStringBuilder(source);
        }

        return builder;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids move whenever updateData changes the list.
        return i;
    }

    /**
     * Types: 0 is a column header and also the result for any class not listed; 1 is a contact
     * row; 2 is a group contact; 3 to 8 come from typeOfKey. A Contact with f_groupType above 0
     * gets 2, while zero or below gets 1. SearchInformationBean is sorted by its keyword field and
     * SearchLiveBean and ButtonItem by their type field.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int type = 0;
        if (item instanceof SearchColumnBean) {
            type = 0;
        } else if (item instanceof AppContact) {
            type = 1;
        } else if (item instanceof Contact) {
            Contact c = (Contact) item;
            if (c.f_groupType > 0) {
                type = 2;
            } else {
                type = 1;
            }
        } else if (item instanceof SearchResultContentBean) {
            type = typeOfKey(((SearchResultContentBean) item).source);
        } else if (item instanceof SearchInformationBean) {
            type = typeOfKey(((SearchInformationBean) item).keyword);
        } else if (item instanceof ButtonItem) {
            type = typeOfKey(((ButtonItem) item).type);
        } else if (item instanceof SearchStrangerBean) {
            type = typeOfKey(((SearchStrangerBean) item).source);
        } else if (item instanceof SearchSuggestBean) {
            type = typeOfKey(((SearchSuggestBean) item).source);
        } else if (item instanceof SearchLiveBean) {
            type = typeOfKey(((SearchLiveBean) item).type);
        } else {
            TLog.e(TAG, "wrong instanceof of data");
        }
        return type;
    }

    /**
     * Maps a source or type string to a view type: "group" 3, "news" 4, "button" 5, "stranger" 6,
     * "circle" 7, "live" 8. Any other string, null included, gives 0, the column header layout.
     */
    private int typeOfKey(String key) {
        if ("group".equals(key)) {
            return 3;
        }
        if ("button".equals(key)) {
            return 5;
        }
        if ("news".equals(key)) {
            return 4;
        }
        if ("stranger".equals(key)) {
            return 6;
        }
        if ("circle".equals(key)) {
            return 7;
        }
        if ("live".equals(key)) {
            return 8;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // The list expects every value from getItemViewType to lie between 0 and this count minus
        // one, so it has to stay above the largest type, 8.
        return 9;
    }

    /**
     * Works in two passes. The first switch inflates a row or reuses convertView, and the second
     * binds the item at this position to the holder the first pass produced. For most types reuse
     * depends on the holder class stored in the view's tag, not only on the type, so a recycled
     * view of another kind is inflated again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        // Only the holder for this row's type is set by the first switch, and the second switch
        // reads only that same holder.
        FriendViewHolder friendHolder = null;
        ColumnViewHolder columnHolder = null;
        GroupViewHolder groupHolder = null;
        ButtonViewHolder buttonHolder = null;
        StrangerViewHolder strangerHolder = null;
        CircleViewHolder circleViewHolder = null;
        LiveViewHolder liveViewHolder = null;

        View view = convertView;
        switch (type) {
            case 0:
                // A recycled view is reused only when its tag is a ColumnViewHolder; otherwise a
                // fresh column row is inflated and tagged.
                if (convertView == null || !(convertView.getTag() instanceof ColumnViewHolder)) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_search_column_item, viewGroup, false);
                    columnHolder = new ColumnViewHolder();
                    columnHolder.nameText = (TextView) view.findViewById(R.id.tv_column_name);
                    columnHolder.moreText = (TextView) view.findViewById(R.id.tv_right_more);
                    view.setTag(columnHolder);
                } else {
                    columnHolder = (ColumnViewHolder) convertView.getTag();
                }
                break;
            case 1:
                if (convertView == null || !(convertView.getTag() instanceof FriendViewHolder)) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_search_friend_item, viewGroup, false);
                    friendHolder = new FriendViewHolder();
                    friendHolder.itemView = (CommonLeftView) view.findViewById(R.id.custom_view);
                    friendHolder.chatButton = (Button) view.findViewById(R.id.bt_chat);
                    view.setTag(friendHolder);
                } else {
                    friendHolder = (FriendViewHolder) convertView.getTag();
                }
                break;
            case 2:
                // Group contact rows are inflated afresh on every call and get no holder; the
                // binding pass finds their children through ViewCacheUtil instead.
                view = LayoutInflater.from(context).inflate(R.layout.layout_search_friend_group_item, viewGroup,
                        false);
                break;
            case 3:
                if (convertView == null || !(convertView.getTag() instanceof GroupViewHolder)) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_search_group_item, viewGroup, false);
                    groupHolder = new GroupViewHolder();
                    groupHolder.icon = (ImageView) view.findViewById(R.id.iv_group_head);
                    groupHolder.name = (TextView) view.findViewById(R.id.tv_group_name);
                    groupHolder.online = (TextView) view.findViewById(R.id.tv_group_online);
                    view.setTag(groupHolder);
                } else {
                    groupHolder = (GroupViewHolder) convertView.getTag();
                }
                break;
            case 4:
                // News rows are built by InfoItemView rather than by a layout here, and the item's
                // view type follows the info's f_infoType.
                final SearchInformationBean bean = (SearchInformationBean) items.get(position);
                InfoItemModel infoModel = new InfoItemModel();
                infoModel.viewType = InfoItemModel.typeFromChannel("", bean.information.f_infoType);
                infoModel.info = bean.information;
                infoModel.position = position;
                // A recycled view is kept only when it is an InfoItemView whose InformationBean,
                // read from the R.id.item_data tag, has the same f_infoType; otherwise a new item
                // view is made and given its channel data.
                if (convertView == null || !(convertView instanceof InfoItemView) ||
                        !bean.information.f_infoType.equals(((InformationBean) convertView.getTag(R.id.item_data)).f_infoType)) {
                    view = InfoItemModel.createItemView(context, infoModel);
                    InfoItemView infoItemView = (InfoItemView)view;
                    //bind info
                    Channel c = new Channel();
                    // With an empty label the channel type falls back to "text".
                    if (TextUtils.isEmpty(bean.label)) {
                        c.type = "text";
                    } else {
                        c.type = bean.label;
                    }
                    c.channelName = "";
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    // The single info is wrapped in a one-item channel page so the new view can
                    // bind it as if it sat in a channel list; loadedPages and channelIndex are
                    // both 0. This runs only for newly made views.
                    ChannelPageData data = new ChannelPageData();
                    data.gameItem = gameItem;
                    List<InformationBean> infoList = new ArrayList<>();
                    infoList.add(bean.information);
                    data.infos = infoList;
                    data.channel = c;
                    data.loadedPages = 0;
                    data.channelIndex = 0;
                    data.autoRefresh = true;

                    infoItemView.bindInfo(data);
                } else {
                    view = convertView;
                }
                ((InfoItemView) view).bindItem(infoModel);

                // From here on, binding runs for both fresh and reused views: the item model is
                // bound, the keyword is colored with the theme color, and the info and position
                // are set on the view.
                int highlight = SkinThemeManager.getInstance().getThemeColor(context, R.styleable.SkinTheme_search_key_color);
                ((InfoItemView) view).highlightText(highlight, keyword);

                InfoItemView.setItemData((InfoItemView) view, bean.information, position);
                break;
            case 5:
                // Button rows hold up to two shortcuts, left and right, each with an icon and a
                // label.
                if (convertView == null || !(convertView.getTag() instanceof ButtonViewHolder)) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_search_button_item, viewGroup, false);
                    buttonHolder = new ButtonViewHolder();
                    buttonHolder.leftButton = view.findViewById(R.id.ll_button1);
                    buttonHolder.leftIcon = (ImageView) view.findViewById(R.id.iv_button_icon1);
                    buttonHolder.leftText = (TextView) view.findViewById(R.id.tv_button_text1);
                    buttonHolder.rightButton = view.findViewById(R.id.ll_button2);
                    buttonHolder.rightIcon = (ImageView) view.findViewById(R.id.iv_button_icon2);
                    buttonHolder.rightText = (TextView) view.findViewById(R.id.tv_button_text2);
                    view.setTag(buttonHolder);
                } else {
                    buttonHolder = (ButtonViewHolder) convertView.getTag();
                }
                break;
            case 6:
                if (convertView == null || !(convertView.getTag() instanceof StrangerViewHolder)) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_search_stranger_item, viewGroup, false);
                    strangerHolder = new StrangerViewHolder();
                    strangerHolder.itemView = (CommonLeftView) view.findViewById(R.id.custom_view);
                    view.setTag(strangerHolder);
                } else {
                    strangerHolder = (StrangerViewHolder) convertView.getTag();
                }
                break;
            case 8:
                // Live rows show a title, the anchor's avatar and name, and an arrow.
                if (convertView == null || !(convertView.getTag() instanceof LiveViewHolder)) {
                    view = LayoutInflater.from(context).inflate(R.layout.view_live_search_item,
                            viewGroup, false);
                    liveViewHolder = new LiveViewHolder();
                    liveViewHolder.root = (RelativeLayout) view.findViewById(R.id.circle_suggest_item_layout);
                    liveViewHolder.title = (TextView) view.findViewById(R.id.live_name);
                    liveViewHolder.avatar = (CircleImageView) view.findViewById(R.id.anchor_icon);
                    liveViewHolder.subtitle = (TextView) view.findViewById(R.id.anchor_name);
                    liveViewHolder.arrow = (ImageView) view.findViewById(R.id.arrow);
                } else {
                    liveViewHolder = (LiveViewHolder) convertView.getTag();
                }
                break;
            case 7:
                // Circle rows show an icon, a name, a description and a shown id.
                if (convertView == null || !(convertView.getTag() instanceof CircleViewHolder)) {
                    view = LayoutInflater.from(context).inflate(R.layout.layout_clique_search_item,
                            viewGroup, false);
                    circleViewHolder = new CircleViewHolder();
                    circleViewHolder.root = (RelativeLayout) view.findViewById(R.id.circle_suggest_item_layout);
                    circleViewHolder.icon = (CircleImageView) view.findViewById(R.id.circle_icon);
                    circleViewHolder.name = (TextView) view.findViewById(R.id.circle_name);
                    circleViewHolder.desc = (TextView) view.findViewById(R.id.circle_desc);
                    circleViewHolder.circleId = (TextView) view.findViewById(R.id.circle_id);
                    circleViewHolder.arrow = (ImageView) view.findViewById(R.id.arrow);
                } else {
                    circleViewHolder = (CircleViewHolder) convertView.getTag();
                }
                break;
            default:
                break;
        }

        // Binding pass; each case reads the holder the first switch filled for the same type.
        switch (type) {
            case 0:
                final SearchColumnBean column = (SearchColumnBean) items.get(position);
                columnHolder.nameText.setText(highlightKeyword(column.name, keyword));
                // "more" shows only in the all-results history type and only when the column has
                // more results. INVISIBLE rather than GONE keeps the row's layout the same either
                // way.
                if (SearchHistoryExAdapter.HISTORY_TYPE.HISTORY_TYPE_ALL.equals(historyType)) {
                    if (column.hasMore) {
                        columnHolder.moreText.setVisibility(View.VISIBLE);
                    } else {
                        columnHolder.moreText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    columnHolder.moreText.setVisibility(View.INVISIBLE);
                }
                // The click listener is set again on every bind, so a recycled header reports this
                // column's type and hint and not the previous one's.
                columnHolder.moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (actionListener != null) {
                            actionListener.onColumnMore(column.type, column.hint);
                        }
                    }
                });

                break;
            case 1:
                // A Contact that reaches this case has f_groupType of zero or below, as
                // getItemViewType decides.
                final Object data = items.get(position);
                CommonHeaderItem item = null;
                if (data instanceof Contact) {
                    item = CommonHeaderItem.createItem((Contact) data);
                    friendHolder.itemView.bind(context, item);
                    friendHolder.chatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatActivity.startChatWithContact((Activity) context, (Contact) data);
                        }
                    });
                } else if (data instanceof AppContact) {
                    item = CommonHeaderItem.createItem((AppContact) data);
                    friendHolder.itemView.bind(context, item);
                    friendHolder.chatButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatActivity.startChatWithAppContact((Activity) context, (AppContact) data);
                        }
                    });
                } else {
                    TLog.e(TAG, "frienditem is wrong class type");
                }
                // The nickname color is reset before highlighting so a recycled row doesn't keep
                // the previous row's coloring.
                friendHolder.itemView.setNickNameColor(ContextCompat.getColor(context, R.color.c3));
                friendHolder.itemView.highlightNickName(SkinThemeManager.getInstance().getThemeColor(context, R.styleable.SkinTheme_search_key_color), keyword);

                // Copied into a final local so the click listener can open the profile of the item
                // bound here.
                final CommonHeaderItem headerItem = item;
                friendHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ComAvatarViewGroup.openProfile(context, headerItem);
                    }
                });

                break;
            case 2:
                final Object contact = items.get(position);
                if (contact == null) {
                    break;
                }
                // These children are looked up through ViewCacheUtil on each call, since this row
                // type keeps no holder.
                final ComAvatarViewGroup avatarGroup = (ComAvatarViewGroup) ViewCacheUtil.findCachedView(view, R.id.common_avatar_view);
                final ComLeftNickNameGroup nickNameGroup = (ComLeftNickNameGroup) ViewCacheUtil.findCachedView(view, R.id.common_nickname_view);
                final ComRoleDescGroup roleDescGroup = (ComRoleDescGroup) ViewCacheUtil.findCachedView(view, R.id.common_role_desc);
                final ComExtraDescGroup extraDescGroup = (ComExtraDescGroup) ViewCacheUtil.findCachedView(view, R.id.common_extra_desc);
                final ImageView avatarImageView = (ImageView) ViewCacheUtil.findCachedView(view, R.id.avatar);
                final View view_avatar = view.findViewById(R.id.view_avatar);
                final ImageView device = (ImageView) ViewCacheUtil.findCachedView(view, R.id.contact_target_device);
                final TextView distance = (TextView) ViewCacheUtil.findCachedView(view, R.id.contact_target_distance);
                final TextView role_type_name = (TextView) ViewCacheUtil.findCachedView(view, R.id.official_name);
                final Button chat = (Button) ViewCacheUtil.findCachedView(view,
                        R.id.bt_chat);
                final Button watch = (Button) ViewCacheUtil.findCachedView(view,
                        R.id.bt_watch_battle);
                final ImageView relation_type = (ImageView) ViewCacheUtil.findCachedView(view,
                        R.id.avatar_relationType);
                final ImageView team = (ImageView) ViewCacheUtil.findCachedView(view, R.id.avatar_teamType);
                final TextView login_time = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_time);
                // Every child is first set to a default visibility, with the avatar group,
                // nickname, descriptions and buttons hidden; the Contact branch below then shows
                // what a group row needs.
                avatarImageView.setVisibility(View.VISIBLE);
                view_avatar.setVisibility(View.GONE);
                avatarGroup.setVisibility(View.GONE);
                avatarGroup.setSexVisibility(View.VISIBLE);
                avatarGroup.setBorderVisibility(View.VISIBLE);
                nickNameGroup.setOnlineLayoutVisibility(View.VISIBLE);
                nickNameGroup.setLevelVisibility(View.VISIBLE);
                nickNameGroup.setVisibility(View.GONE);
                nickNameGroup.setNickNameMaxWidth((int) GameConfig.getInstance().getContext().getResources()
                        .getDimension(R.dimen.nickname_max_width));
                roleDescGroup.setVisibility(View.GONE);
                extraDescGroup.setVisibility(View.GONE);
                distance.setVisibility(View.GONE);
                relation_type.setVisibility(View.GONE);
                team.setVisibility(View.GONE);
                watch.setVisibility(View.GONE);
                login_time.setVisibility(View.GONE);
                chat.setVisibility(View.GONE);
                role_type_name.setVisibility(View.GONE);

                if (contact instanceof Contact) {
                    Contact c = (Contact)contact;
                    //群版本逻辑
                    device.setVisibility(View.GONE);
                    avatarGroup.setVisibility(View.VISIBLE);
                    avatarImageView.setVisibility(View.INVISIBLE);
                    avatarGroup.setSexVisibility(View.GONE);
                    avatarGroup.setBorderVisibility(View.GONE);
                    view_avatar.setVisibility(View.VISIBLE);
                    // The group avatar is drawn into view_avatar by RoleIconBinder at the sizes
                    // given in contact_self_group_avatar_size.
                    RoleIconBinder.bindRoleIcons(c, view_avatar, R.array.contact_self_group_avatar_size);

                    role_type_name.setVisibility(View.VISIBLE);
                    // Shows the name followed by the member count in grey brackets: name "Team"
                    // with count 12 shows as Team(12), with "(12)" in #9a9a9a.
                    role_type_name.setText(Html.fromHtml("<html>" + c.f_roleName + "<font color='#9a9a9a'>(" + c.f_friendGroupCount + ")</font></html>"));
                    device.setVisibility(View.GONE);
                    chat.setVisibility(View.GONE);

                    nickNameGroup.setNickNameColor(ContextCompat.getColor(context, R.color.c3));
                    nickNameGroup.highlightText(SkinThemeManager.getInstance().getThemeColor(context, R.styleable.SkinTheme_search_key_color), keyword);
                }
                // On click, a group chat relation for the current role and this group is created
                // and stored if none exists yet, the contact is saved, and then the chat opens.
                // With no current role the role id is 0.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Contact groupContact = (Contact)contact;
                        Role role = AccountMgr.getInstance().getCurrentRole();
                        long roleId = (role != null) ? role.f_roleId : 0;
                        // The f_groupType check is repeated here, so a Contact with f_groupType of
                        // zero or below does nothing on click.
                        if (groupContact.f_groupType > 0) {
                            RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, groupContact.f_roleId);
                            if (ship == null) {
                                //没有ship时创建群关系并保存
                                ship = RoleFriendShip.getGroupShip(groupContact, roleId, true);
                                // A relation created here is stored with f_belongToType 1 before
                                // it is handed to the chat.
                                ship.f_belongToType = 1;
                                RoleFriendShipStorage.getInstance().addOrUpdate(ship);
                            }
                            ContactStorage.getInstance().addOrUpdate(groupContact);
                            ChatActivity.startChatWithShip((Activity) context, roleId, groupContact.f_roleId, groupContact.f_friendGroupCountStr, ship, null);
                        }
                    }
                });
                break;
            case 3:
                SearchResultContentBean bean = (SearchResultContentBean) items.get(position);
                // The icon falls back to sns_default when it can't be shown.
                ImageLoadHelper.display(bean.icon, groupHolder.icon, R.drawable.sns_default);
                groupHolder.name.setText(highlightKeyword(bean.name, keyword));
                groupHolder.online.setText(bean.desc);

                // Group id and type stay 0 when param is empty or isn't valid JSON. Both values
                // are read as strings and converted by JsonUtil.toLong, and the type is narrowed
                // to int.
                long groupId = 0;
                int groupType = 0;
                if (!TextUtils.isEmpty(bean.param)) {
                    try{
                        JSONObject groupInfo = new JSONObject(bean.param);
                        groupId = JsonUtil.toLong(groupInfo.optString("groupId"));
                        groupType = (int)JsonUtil.toLong(groupInfo.optString("groupType"));
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                } else {
                    TLog.e(TAG, "group param is empty");
                }

                // Final copies so the click listener sees the values parsed for this row.
                final long finalGroupId = groupId;
                final int finalGroupType = groupType;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Role role = AccountMgr.getInstance().getCurrentRole();
                        // Without a current role the click only logs: no chat opens and no
                        // category callback fires.
                        if (role == null) {
                            TLog.e(TAG, "role is null");
                        } else {
                            TLog.d(TAG, "start group chat, roleid=" + role.f_roleId + " groupid=" + finalGroupId + " grouptype=" + finalGroupType);
                            ChatActivity.startGroupChat((Activity) context, role.f_roleId, finalGroupId, finalGroupType);
                            if (actionListener != null) {
                                actionListener.onCategoryClick("group", keyword);
                            }
                        }
                    }
                });
                break;
            case 5:
                // The left shortcut is always bound; the right one depends on rightName.
                final ButtonItem buttonItem = (ButtonItem) items.get(position);
                ImageLoadHelper.display(buttonItem.leftIcon, buttonHolder.leftIcon, R.drawable.sns_default);
                buttonHolder.leftText.setText(highlightKeyword(buttonItem.leftName, keyword));
                buttonHolder.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new HomePageFunction is built from the stored param on each click. The
                        // jump needs a current game, but the "button" callback fires either way.
                        HomePageFunction function = new HomePageFunction(buttonItem.leftParam);
                        GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
                        if (item!=null){
                            Jumper.jumpWithGame(context, item, function);
                        }
                        if (actionListener != null) {
                            actionListener.onCategoryClick("button", keyword);
                        }
                    }
                });
                if (TextUtils.isEmpty(buttonItem.rightName)) {
                    // INVISIBLE keeps the left shortcut in place, and clearing the listener stops
                    // a recycled row from firing the previous item's right action.
                    buttonHolder.rightButton.setVisibility(View.INVISIBLE);
                    buttonHolder.rightButton.setOnClickListener(null);
                } else {
                    buttonHolder.rightButton.setVisibility(View.VISIBLE);
                    ImageLoadHelper.display(buttonItem.rightIcon, buttonHolder.rightIcon, R.drawable.sns_default);
                    buttonHolder.rightText.setText(highlightKeyword(buttonItem.rightName, keyword));
                    buttonHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same flow as the left shortcut, using the right param.
                            HomePageFunction function = new HomePageFunction(buttonItem.rightParam);
                            GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
                            if (item!=null){
                                Jumper.jumpWithGame(context, item, function);
                            }
                            if (actionListener != null) {
                                actionListener.onCategoryClick("button", keyword);
                            }
                        }
                    });
                }
                break;
            case 6:
                // The stranger's contact is turned into a header item that both the row and its
                // click use.
                final CommonHeaderItem h = CommonHeaderItem.createItem(((SearchStrangerBean) items.get(position)).contact);
                strangerHolder.itemView.bind(context, h);
                // The color is reset before highlighting, as for contact rows.
                strangerHolder.itemView.setNickNameColor(ContextCompat.getColor(context, R.color.c3));
                strangerHolder.itemView.highlightNickName(SkinThemeManager.getInstance().getThemeColor(context, R.styleable.SkinTheme_search_key_color), keyword);
                strangerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ComAvatarViewGroup.openProfile(context, h);
                    }
                });
                break;
            case 8:
                // Live rows highlight the keyword in both the name and the description. A click
                // jumps to the bean's entity only when a current game exists, and no category
                // callback fires.
                final SearchLiveBean liveBean = (SearchLiveBean) items.get(position);
                if (liveBean != null) {
                    liveViewHolder.title.setText(highlightKeyword(liveBean.name, keyword));
                    liveViewHolder.subtitle.setText(highlightKeyword(liveBean.desc, keyword));
                    ImageLoader.getInstance().displayImage(liveBean.icon, liveViewHolder.avatar);
                    liveViewHolder.root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
                            if (item != null) {
                                Jumper.jumpWithGame(context, item, liveBean.entity);
                            }
                        }
                    });
                }
                break;
            case 7:
                // The keyword is colored in the name, the description and the shown id.
                final SearchSuggestBean bean2 = (SearchSuggestBean) items.get(position);
                ImageLoader.getInstance().displayImage(bean2.icon, circleViewHolder.icon);
                circleViewHolder.name.setText(highlightKeyword(bean2.name, keyword));
                circleViewHolder.desc.setText(highlightKeyword(bean2.desc, keyword));
                circleViewHolder.circleId.setText(highlightKeyword(bean2.showId, keyword));
                circleViewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null param the click only logs. Otherwise "circle" is reported
                        // first and then the circle opens by the long cleId read from param.
                        if (bean2.param == null) {
                            TLog.i(TAG, "param is null");
                        } else {
                            if (actionListener != null) {
                                actionListener.onCategoryClick("circle", keyword);
                            }
                            CircleActivity.open(context, JsonUtil.getLong(bean2.param, "cleId"));
                        }
                    }
                });
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Child views of a contact row, kept in the row's tag for reuse.
     */
    static class FriendViewHolder{
        public CommonLeftView itemView;
        public Button chatButton;
    }

    /**
     * Child views of a column header row.
     */
    static class ColumnViewHolder{
        public TextView nameText;
        public TextView moreText;
    }

    /**
     * Child views of a group row; online shows the result's desc text.
     */
    static class GroupViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView online;
    }

    /**
     * Child views of a stranger row.
     */
    static class StrangerViewHolder {
        public CommonLeftView itemView;
    }

    /**
     * Child views of both shortcuts in a button row.
     */
    static class ButtonViewHolder {
        View leftButton, rightButton;

        ImageView leftIcon, rightIcon;

        TextView leftText, rightText;
    }

    /**
     * Child views of a circle row; root takes the click.
     */
    static class CircleViewHolder {
        RelativeLayout root;
        CircleImageView icon;
        TextView name, desc, circleId;
        ImageView arrow;
    }

    /**
     * Child views of a live row; root takes the click.
     */
    static class LiveViewHolder {
        RelativeLayout root;
        CircleImageView avatar;
        TextView title;
        TextView subtitle;
        ImageView arrow;
    }
}
