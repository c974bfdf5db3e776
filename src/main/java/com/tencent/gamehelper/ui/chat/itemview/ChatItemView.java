/*
 * Abstract base for chat list rows. The constructor inflates the subclass layout from getLayoutId
 * and calls initViews, so subclass view lookups run before subclass field initializers and
 * constructor bodies. One of three bind methods stores the message and its peer data, then calls
 * the subclass bindData. The protected header helpers fill in the nickname, description, sex icon,
 * and either a relation heart or a team-position icon. The static createItemView maps
 * ChatItem.type to a concrete subclass. Shared listeners show the long-click action popups, open
 * the black-chat screen, and run a multi-click debug copy.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.Callback;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.ui.chat.ChatActionPopup;
import com.tencent.gamehelper.ui.chat.ChatItem;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.MultiClickHelper;
import com.tencent.gamehelper.view.BannedChatItemView;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComNickNameGroup;
import com.tencent.gamehelper.view.commonheader.ComRoleDescGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 所有聊天消息的相关item的基类
 *
 */
public abstract class ChatItemView extends FrameLayout {

    /**
     * Set by every bind method and null until the first bind. The listeners and applyNameColor
     * read it at event time.
     */
    protected ChatItem message;
    protected RoleFriendShip friendShip;
    protected Role role;
    protected Contact contact;
    protected AppContact appContact;
    protected OfficialAccountsItem officialAccount;
    /**
     * Filled either by bindContactMsg or lazily by getSelfContact.
     */
    private AppContact selfContact;

    protected Context context;
    protected LinearLayout infoFrame;
    protected ComAvatarViewGroup avatarGroup;
    protected ComNickNameGroup nickNameGroup;
    protected ComRoleDescGroup roleDescGroup;

    public ChatItemView(Context context) {
        super(context);
        this.context = context;
        int layoutId = getLayoutId();
        // Inflating with a null parent means the XML root's layout_* attributes are not applied;
        // addView gives the root FrameLayout's default layout params instead.
        addView(LayoutInflater.from(context).inflate(layoutId, null));
        // This runs inside the superclass constructor. A subclass field that has an initializer is
        // assigned only after this point, so initViews cannot read it, and anything initViews
        // stores into such a field is overwritten.
        initViews();
    }

    /**
     * Each bind method sets only its own fields. Fields from an earlier bind of another kind, such
     * as role or appContact, are kept.
     */
    public void bindFriendMsg(ChatItem message, RoleFriendShip friendShip) {
        this.message = message;
        this.friendShip = friendShip;
        bindData();
    }

    public void bindOfficialMsg(ChatItem message, OfficialAccountsItem officialAccountsItem) {
        this.message = message;
        this.officialAccount = officialAccountsItem;
        bindData();
    }

    public void bindContactMsg(ChatItem message, AppContact self, Role role, AppContact contact, Contact role2Contact) {
        this.message = message;
        this.selfContact = self;
        this.role = role;
        this.appContact = contact;
        this.contact = role2Contact;
        bindData();
    }

    protected abstract int getLayoutId();

    protected abstract void bindData();

    protected abstract void initViews();

    /**
     * The result is cached once it is non-null. If AppContactManager returns null, the lookup is
     * tried again on the next call.
     */
    protected final AppContact getSelfContact() {
        if (selfContact == null) {
            selfContact = AppContactManager.getInstance().getMySelfContact();
        }
        return selfContact;
    }

    protected final CommonHeaderItem createHeaderItem(MsgInfo msgInfo) {
        CommonHeaderItem item;
        // A message counts as the user's own when it has no sender role (roleId 0) and its user id
        // equals the current user id parsed with JsonUtil.toLong. For example, roleId 0 with
        // userId 1001 while the current id is "1001" uses the own AppContact instead of the data
        // carried in the message.
        if (msgInfo.f_fromRoleId == 0 && msgInfo.f_fromUserId == JsonUtil.toLong(CommonUtils.getCurrentUserId())) {
            item = CommonHeaderItem.createItem(getSelfContact());
        } else {
            item = CommonHeaderItem.createItem(msgInfo);
        }
        return item;
    }

    public void initHeaderViews() {
        avatarGroup = (ComAvatarViewGroup) findViewById(R.id.common_avatar_view);
        nickNameGroup = (ComNickNameGroup) findViewById(R.id.common_nickname_view);
        roleDescGroup = (ComRoleDescGroup) findViewById(R.id.common_role_desc);
    }

    /**
     * Plain header: it makes the frame visible and binds the nickname and description only. The
     * sex icon and the relation and team images are left untouched.
     */
    protected void bindHeader(MsgInfo msgInfo) {
        infoFrame.setVisibility(VISIBLE);

        CommonHeaderItem item = createHeaderItem(msgInfo);
        nickNameGroup.bind(context, item);
        roleDescGroup.bind(context, item);
    }

    protected void bindAdminHeader(MsgInfo msgInfo) {
        infoFrame.setVisibility(VISIBLE);

        CommonHeaderItem item = createHeaderItem(msgInfo);
        nickNameGroup.bind(context, item);
        roleDescGroup.bind(context, item);
        // A fixed opaque ARGB color replaces any color the nickname group applied during bind.
        nickNameGroup.setNickNameColor(0xFFFF3D4A);
        avatarGroup.setSexVisibility(GONE);
        // This stays 0 unless the friendship list has an entry for the sender. If several entries
        // match, the last one in the list wins.
        int relationType = 0;
        ImageView heartImg = (ImageView) findViewById(R.id.avatar_relationType);
        if (heartImg != null) {
            heartImg.setVisibility(GONE);
            // No lookup is done without a friendShip, or when the sender is the role the
            // friendship belongs to, so the heart then stays hidden.
            if (friendShip != null && friendShip.f_belongToRoleId != msgInfo.f_fromRoleId) {
                RoleFriendShipManager roleFriendShipManager = RoleFriendShipManager.getInstance();
                // The returned list is iterated directly, so a null list from the manager would
                // throw here.
                List<RoleFriendShip> value = roleFriendShipManager.getGameFriendShipList(friendShip.f_belongToRoleId);
                for (RoleFriendShip roleFriendShip : value) {
                    if (roleFriendShip.f_roleId == msgInfo.f_fromRoleId) {
                        relationType = roleFriendShip.f_relationType;
                    }
                }
                if (relationType > 0) {
                    heartImg.setVisibility(VISIBLE);
                    // The relation type becomes part of the image file name, so relationType 2
                    // loads the file ending in _2.png.
                    String heartUrl = "https://cdn.example/images/snsrelation/20001_" + relationType + ".png";
                    ImageLoader.getInstance().displayImage(heartUrl, heartImg, ImageOptions.avatarOptions);
                }
            }
        }
        // The team icon is the fallback whenever no positive relation was found, including when
        // the avatar_relationType view is missing. showTeamIcon itself tolerates a missing
        // avatar_teamType view.
        if (relationType <= 0) {
            heartImg = (ImageView) findViewById(R.id.avatar_teamType);
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            Contact contact = ContactManager.getInstance().getContact(msgInfo.f_fromRoleId);
            if (gameItem != null && contact != null) {
                showTeamIcon(heartImg, msgInfo.f_groupId, gameItem.f_gameId, contact.f_teamPosData);
            }
        }
    }

    protected void bindNormalHeader(MsgInfo msgInfo) {
        infoFrame.setVisibility(VISIBLE);

        if (RoleFriendShip.isOpenBlackGroup(friendShip) && message.isBlack) {

        }
        CommonHeaderItem item = createHeaderItem(msgInfo);
        nickNameGroup.bind(context, item);
        roleDescGroup.bind(context, item);
        // In self or small groups, the sex slot shows where the sender is online instead: f_from 1
        // picks contact_game_online and any other value picks contact_moblie_online.
        if (friendShip != null && (RoleFriendShip.isSelfGroup(friendShip.f_type) || RoleFriendShip.isSmallGroup(friendShip.f_type))) {
            if (msgInfo.f_from == 1) {
                avatarGroup.setSexResource(R.drawable.contact_game_online);
            } else {
                avatarGroup.setSexResource(R.drawable.contact_moblie_online);
            }
        } else {
            avatarGroup.setSex(msgInfo.f_sex);
        }
        int relationType = 0;
        ImageView heartImg = (ImageView) findViewById(R.id.avatar_relationType);
        if (heartImg != null) {
            heartImg.setVisibility(GONE);
            if (friendShip != null && friendShip.f_belongToRoleId != msgInfo.f_fromRoleId) {
                RoleFriendShipManager roleFriendShipManager = RoleFriendShipManager.getInstance();
                List<RoleFriendShip> value = roleFriendShipManager.getGameFriendShipList(friendShip.f_belongToRoleId);
                for (RoleFriendShip roleFriendShip : value) {
                    if (roleFriendShip.f_roleId == msgInfo.f_fromRoleId) {
                        relationType = roleFriendShip.f_relationType;
                    }
                }
                if (relationType > 0) {
                    heartImg.setVisibility(VISIBLE);
                    String heartUrl = "https://cdn.example/images/snsrelation/20001_" + relationType + ".png";
                    ImageLoader.getInstance().displayImage(heartUrl, heartImg, ImageOptions.avatarOptions);
                }
            }
        }
        if (relationType <= 0) {
            heartImg = (ImageView) findViewById(R.id.avatar_teamType);
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            Contact contact = ContactManager.getInstance().getContact(msgInfo.f_fromRoleId);
            if (gameItem != null && contact != null) {
                showTeamIcon(heartImg, msgInfo.f_groupId, gameItem.f_gameId, contact.f_teamPosData);
            }
        }
    }

    /**
     * Needs a bound message. The color comes from the header item built from the message, and it
     * is applied only when the color string is non-empty.
     */
    public void applyNameColor() {
        CommonHeaderItem item = CommonHeaderItem.createItem(message.msgInfo);
        if (!TextUtils.isEmpty(item.color)) {
            int color = JsonUtil.parseColor(item.color);
            nickNameGroup.setNickNameColor(color);
        }
    }

    /**
     * Layouts without common_avatar_view leave avatarGroup null, so this skips binding instead of
     * failing.
     */
    protected void bindAvatar(CommonHeaderItem item, ComAvatarViewGroup avatarGroup) {
        if (avatarGroup != null) {
            avatarGroup.bind(context, item);
        }
    }

    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            MsgInfo msgInfo = null;

            // The plain tag is checked before the tag stored under R.id.long_click. A view
            // carrying neither gets no popup, but the long click is still consumed because true is
            // returned.
            if (view != null && view.getTag() != null && view.getTag() instanceof MsgInfo) {
                msgInfo = (MsgInfo) view.getTag();
            } else if (view != null && view.getTag(R.id.long_click) != null
                    && view.getTag(R.id.long_click) instanceof MsgInfo) {
                msgInfo = (MsgInfo) view.getTag(R.id.long_click);
            }
            if (msgInfo != null) {
                // A type 0 message in a group (groupId above 0) gets the group popup, built with
                // the group's contact, the current role and the friendship.
                if (msgInfo.f_msgType == 0 && msgInfo.f_groupId > 0) {
                    ChatActionPopup promptPopupWindow = new ChatActionPopup(getContext(), msgInfo,
                            ContactManager.getInstance().getContact(msgInfo.f_groupId), AccountMgr.getInstance().getCurrentRole(),
                            friendShip);
                    promptPopupWindow.setAnchorView(ChatItemView.this);
                    promptPopupWindow.showAtAnchor(view);

                } else if (msgInfo.f_msgType != 0 && msgInfo.f_msgType != 1 && msgInfo.f_msgType != 4 && msgInfo.f_msgType != 5) {
                    if (msgInfo.f_msgType == 3) {
                        ChatActionPopup actionPopup = new ChatActionPopup(getContext(), msgInfo, AppContactManager.getInstance().getMySelfContact(), officialAccount);
                        actionPopup.showAtAnchor(view);
                    }
                } else {
                    // Reached for type 0 with groupId 0 or below, and for types 1, 4 and 5 in any
                    // chat. The popup uses the contact data stored by bindContactMsg.
                    ChatActionPopup actionPopup = new ChatActionPopup(getContext(), msgInfo, getSelfContact(), role, appContact,
                            contact);
                    actionPopup.setAnchorView(ChatItemView.this);
                    actionPopup.showAtAnchor(view);
                }
            }
            return true;
        }
    };

    /**
     * Rank 5 is the same value BattleRightItemView checks before calling bindAdminHeader.
     */
    public static boolean isAdminMsg(MsgInfo msgInfo) {
        return msgInfo != null && msgInfo.f_fromRoleRank == 5;
    }

    /**
     * The icon is hidden first and shown only when a position is found. teamPosData is a JSON
     * object keyed by group id as a string. For example, groupId 12 reads key "12"; a value of "3"
     * with gameId 7 loads grouppos/7_3.png. Malformed JSON leaves the icon hidden and prints the
     * stack trace.
     */
    public static void showTeamIcon(ImageView imageView, long groupId, int gameId, String teamPosData) {
        if (imageView != null) {
            imageView.setVisibility(GONE);
            if (!TextUtils.isEmpty(teamPosData)) {
                try {
                    JSONObject json = new JSONObject(teamPosData);
                    String strGroupId = (groupId + "");
                    String teamPos = json.optString(strGroupId);
                    if (!TextUtils.isEmpty(teamPos)) {
                        String iconUrl = "https://cdn.example/images/grouppos/" + gameId + "_" + teamPos + ".png";
                        ImageLoader.getInstance().displayImage(iconUrl, imageView);
                        imageView.setVisibility(VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Types 25, 26 and 34, and any value outside 1 to 48, fall to the default and produce
     * EmptyChatItemView.
     */
    public static ChatItemView createItemView(ChatItem chatItem, Context context) {
        ChatItemView itemView;
        switch (chatItem.type) {
            case 1:
                itemView = new TimeChatItemView(context);
                break;
            case 2:
                itemView = new SystemChatItemView(context);
                break;
            case 3:
                itemView = new TextLeftChatItemView(context);
                break;
            case 4:
                itemView = new TextRightChatItemView(context);
                break;
            case 5:
                itemView = new LocalImgLeftItemView(context);
                break;
            case 6:
                itemView = new LocalImgRightItemView(context);
                break;
            case 7:
                itemView = new LinkLeftChatItemView(context);
                break;
            case 8:
                itemView = new LinkRightChatItemView(context);
                break;
            case 9:
                itemView = new BannedChatItemView(context);
                break;
            case 10:
                itemView = new PkgLeftItemView(context);
                break;
            case 11:
                itemView = new PkgRightItemView(context);
                break;
            case 12:
                itemView = new PkgTipsItemView(context);
                break;
            case 13:
                itemView = new TipChatItemView(context);
                break;
            case 14:
                itemView = new SelfGroupTipChatItemView(context);
                break;
            case 15:
                itemView = new DistanceLeftChatItemView(context);
                break;
            case 16:
                itemView = new DistanceRightChatItemView(context);
                break;
            case 17:
                itemView = new NetImgLeftItemView(context);
                break;
            case 18:
                itemView = new NetImgRightItemView(context);
                break;
            case 19:
                itemView = new TextStyleTextChatItemView(context);
                break;
            case 20:
                itemView = new TextStyleLocalImgItemView(context);
                break;
            case 21:
                itemView = new TextStyleLinkChatItemView(context);
                break;
            case 22:
                itemView = new TextStylePkgChatItemView(context);
                break;
            case 23:
                itemView = new TextStyleDistanceChatItemView(context);
                break;
            case 24:
                itemView = new TextStyleNetImgChatItemView(context);
                break;
            case 27:
                itemView = new BattleReportItemView(context);
                break;
            case 28:
                itemView = new BattleLeftItemView(context);
                break;
            case 29:
                itemView = new BattleRightItemView(context);
                break;
            case 30:
                itemView = new OfficialChatItemView(context);
                break;
            case 31:
                itemView = new RoleTipItemView(context);
                break;
            case 32:
                itemView = new DiceLeftItemView(context);
                break;
            case 33:
                itemView = new DiceRightItemView(context);
                break;
            case 35:
                itemView = new LiveRoomGiftChatItemView(context);
                break;
            case 36:
                itemView = new LiveRoomTextChatItemView(context);
                break;
            case 37:
                itemView = new LiveRoomNetImgChatItemView(context);
                break;
            case 38:
                itemView = new LiveRoomDistanceChatItemView(context);
                break;
            case 39:
                itemView = new LiveRoomMyNetImgChatItemView(context);
                break;
            case 40:
                itemView = new OfficialRemindMsgChatItemView(context);
                break;
            case 41:
                itemView = new LiveRoomDiceChatItemView(context);
                break;
            case 42:
                itemView = new RemoteLeftChatItemView(context);
                break;
            case 43:
                itemView = new RemoteRightChatItemView(context);
                break;
            case 44:
                itemView = new NearInviteBattleChatItemView(context);
                break;
            case 45:
                itemView = new NearbyBattleReportChatItemView(context);
                break;
            case 46:
                itemView = new CircleCheckChatItemView(context);
                break;
            case 47:
                itemView = new TipsChatHtmlItemView(context);
                break;
            case 48:
                itemView = new OfficialAssetChangeChatItemView(context);
                break;
            default:
                itemView = new EmptyChatItemView(context);
                break;
        }
        return itemView;
    }

    /**
     * The clicked view's tag must be a Long role id. Nothing launches without a host activity and
     * a friendShip. The fragment is opened for the friendship's owning role and the tagged role.
     */
    protected OnClickListener openBlackChatListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getTag() != null && view.getTag() instanceof Long) {
                long roleId = (Long) view.getTag();
                Activity activity = CommonUtils.findHostActivity(view);
                if (activity != null && friendShip != null) {
                    OpenBlackChatFragment.launch(activity, friendShip.f_belongToRoleId, roleId, null, null, 0, 0L);
                }
            }
        }
    };

    /**
     * Registers a callback through MultiClickHelper with a count of 5 and 2000L for the given
     * view. When it fires, the sender details of a type 0 message are copied to the clipboard in
     * Base64.
     */
    protected void setupDebugCopy(View itemView) {
        new MultiClickHelper().setMultiClickListener(itemView, 5, 2000L, new Callback() {
            @Override
            public void callback(Object... objects) {
                // Admin gate: with a friendShip, a contact whose f_belongToAdmin is 0 stops here.
                // Without one, a self contact whose f_isAdmin is not 1 stops. A null contact
                // passes both checks.
                if (friendShip != null) {
                    Contact contact = ContactManager.getInstance().getContact(friendShip.f_roleId);
                    if (contact != null && contact.f_belongToAdmin == 0) {
                        return;
                    }
                } else {
                    AppContact contact = AppContactManager.getInstance().getMySelfContact();
                    if (contact != null && contact.f_isAdmin != 1) {
                        return;
                    }
                }

                MsgInfo msgInfo;
                if (message != null) {
                    msgInfo = message.msgInfo;
                    if (msgInfo != null) {
                        if (msgInfo.f_msgType == 0) {
                            StringBuilder builder = new StringBuilder();
                            // No separator is placed between the UserId value and the "RoleID"
                            // label, so the two run together on the first line.
                            builder.append("UserId：").append(msgInfo.f_fromUserId).append("RoleID：").append(msgInfo.f_fromRoleId)
                                    .append("\nName：").append(msgInfo.f_fromRoleName)
                                    .append("\nUserLevel：").append(msgInfo.f_userLevel)
                                    .append("\nDesc：").append(msgInfo.f_fromRoleDesc);
                            final String content = builder.toString();
                            // getBytes uses the platform default charset, and Base64.DEFAULT wraps
                            // the output with line breaks.
                            String base64 = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
                            CommonUtils.copyToClipboard(base64);
                        }
                    }
                }
            }
        });
    }
}
