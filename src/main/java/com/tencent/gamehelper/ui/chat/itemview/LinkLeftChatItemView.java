/*
 * Renders an incoming shared-link chat message as a card whose title, summary and icon come from
 * the message's content JSON, and sends a tap on that card to the matching screen. bindData fills
 * the sender header and the card from the bound message. It stores the MsgInfo as the card's tag
 * so that the shared click listener can recover it. The listener hands off to the static
 * handleLinkClick, which LinkRightChatItemView also calls. handleLinkClick uses flags in the JSON
 * to choose between a function jump, joining a live group, a web view page and an information
 * detail page.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.chat.ChatMsgUtils;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewActivity;

import java.util.List;

import org.json.JSONObject;

public class LinkLeftChatItemView extends ChatItemView {
    /**
     * Captured at construction and passed to handleLinkClick, which uses it to read resources and
     * start activities.
     */
    private Context context8;
    private TextView titleView;
    private TextView summaryView;
    private ImageView iconView;

    /**
     * Clickable card container. Its tag carries the bound MsgInfo, and its margins are zeroed when
     * the header area is hidden.
     */
    private View linkView;

    public LinkLeftChatItemView(Context context) {
        super(context);
        this.context8 = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_link_left_view;
    }

    @Override
    protected void bindData() {
        // Without a message and its MsgInfo nothing is bound, so the views keep their current
        // content.
        if (message == null || message.msgInfo == null) {
            return;
        }
        MsgInfo msgInfo = message.msgInfo;
        bindAvatar(CommonHeaderItem.createItem(msgInfo), avatarGroup);

        // Only message types 0, 1, 4 and 5 get a sender header. Among those, group id 0 takes the
        // plain header. Inside a group only type 0 gets one, with role rank 5 choosing the admin
        // variant. Group messages of types 1, 4 and 5 bind no header here.
        if (msgInfo.f_msgType == 0 || msgInfo.f_msgType == 1 || msgInfo.f_msgType == 4 || msgInfo.f_msgType == 5) {
            if (msgInfo.f_groupId == 0) {
                bindHeader(msgInfo);
            } else if (msgInfo.f_msgType == 0) {
                if(msgInfo.f_fromRoleRank == 5) {
                    bindAdminHeader(msgInfo);
                } else {
                    bindNormalHeader(msgInfo);
                    nickNameGroup.setNickNameColor(getResources().getColor(R.color.chat_name_color));
                }
            }
        } else {
            // Any other type hides the info frame and clears the card's margins, so no gap is left
            // where the header would be.
            infoFrame.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linkView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            linkView.setLayoutParams(layoutParams);
        }
        // If the content JSON cannot be obtained, the card text, icon and click listeners are not
        // set at all.
        JSONObject jsonObject = ChatMsgUtils.getContentJson(msgInfo);
        if (jsonObject != null) {
            String title = jsonObject.optString("title");
            titleView.setText(title);
            String summary = jsonObject.optString("summary");
            // An empty summary falls back to the title, e.g. {"title":"Patch notes"} shows "Patch
            // notes" in both text views.
            if (TextUtils.isEmpty(summary)) {
                summaryView.setText(title);
            } else {
                summaryView.setText(summary);
            }
            String icon = jsonObject.optString("icon");
            if (!TextUtils.isEmpty(icon)) {
                ImageLoader.getInstance().displayImage(icon, iconView);
            } else {
                iconView.setImageResource(R.drawable.app_share);
            }
            // The click listener is one shared instance with no message of its own, so the tag is
            // how it finds the message for this card.
            linkView.setTag(msgInfo);
            linkView.setOnLongClickListener(longClickListener);
            linkView.setOnClickListener(clickListener);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MsgInfo msgInfo = null;
            // A missing or non-MsgInfo tag passes null on, which handleLinkClick ignores.
            if (v.getTag() instanceof MsgInfo) {
                msgInfo = (MsgInfo) v.getTag();
            }
            handleLinkClick(context8, msgInfo);
        }
    };

    /**
     * Static so the right-hand view can reuse it. It returns silently on a null context, a null
     * message or missing content JSON. The isLinkButton flag takes priority over everything else
     * and jumps, for the current game, through a HomePageFunction built from the same JSON.
     */
    public static void handleLinkClick(Context context, MsgInfo msgInfo) {
        if (context == null || msgInfo == null) {
            return;
        }
        JSONObject jsonObject = ChatMsgUtils.getContentJson(msgInfo);
        if (jsonObject != null) {
            if (jsonObject.optBoolean("isLinkButton")) {
                HomePageFunction homePageFunction = new HomePageFunction(jsonObject);
                Jumper.jumpWithGame(context, AccountMgr.getInstance().getCurrentGameInfo(), homePageFunction);
                return ;
            }
            // isRedirect may still be forced to true below. An empty url ends the method with no
            // action.
            boolean isRedirect = jsonObject.optBoolean("isRedirect");
            String chatScenes = jsonObject.optString("KEY_CHAT_SCENES", "");
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    // A url with a numeric subGameId, e.g. "...?subGameId=12", forces redirect
                    // mode and writes belongGameId 12, roleSwitch true and roleSwitchType 2 into
                    // jsonObject. Outside the game chat scene this makes the web view branch pass
                    // the url as KEY_OPEN_URL_WITH_TITLE_ROLE after the role check. A non-numeric
                    // value parses to -1 and changes nothing, and exceptions are only printed.
                    if (url != null && url.contains("subGameId")) {
                        Uri uri = Uri.parse(url);
                        String subGameId = uri.getQueryParameter("subGameId");
                        int tempGameId = NumberUtils.parseInt(subGameId, -1);
                        if (tempGameId != -1 ) {
                            isRedirect = true;
                            jsonObject.putOpt("belongGameId", tempGameId);
                            jsonObject.putOpt("roleSwitch", true);
                            jsonObject.putOpt("roleSwitchType", 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In the game chat scene the link joins a live group instead of opening a page.
                // The role starts as the account's current role. In a gather game, if the
                // message's group game id is a selected game with roles, its first role replaces
                // it. If there is still no role, the first selected sub-game that has roles
                // supplies one.
                if (TextUtils.equals(chatScenes, "GAME_CHAT_SCENES")) {
                    Role currentRole = AccountMgr.getInstance().getCurrentRole();
                    if(GameManager.getInstance().isGatherGame()) {
                        int gameId = NumberUtils.parseInt(MsgInfo.getGroupGameId(msgInfo), 0);
                        if( gameId > 0) {
                            GameItem selectedGameItem = GameManager.getInstance().getGameItemById(gameId);
                            if(selectedGameItem != null && selectedGameItem.f_isSelected) {
                                List<Role> roleList = RoleManager.getInstance().getRolesByGameId(gameId);
                                if (!CollectionUtils.isEmpty(roleList)) {
                                    currentRole = roleList.get(0);
                                }
                            }
                        }
                        if (currentRole == null) {
                            List<GameItem> selectedGameItems = GameManager.getInstance().getSelectedGatherSubGameItems();
                            if (!CollectionUtils.isEmpty(selectedGameItems)) {
                                for (GameItem gameItem : selectedGameItems) {
                                    if(gameItem != null && gameItem.f_gameId > 0) {
                                        List<Role> roleList = RoleManager.getInstance().getRolesByGameId(gameItem.f_gameId);
                                        if (!CollectionUtils.isEmpty(roleList)) {
                                            currentRole = roleList.get(0);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (currentRole != null) {
                        // The contact key defaults to 0 when absent, and the group id is read from
                        // imageGroupId.
                        long primaryKey = JsonUtil.optLong(jsonObject, "KEY_CHAT_CONTACT_PRIMARY_KEY", 0L);
                        long groupId = JsonUtil.getLong(jsonObject, "imageGroupId");
                        String onlineNum = jsonObject.optString("groupOnlineNum");
                        Intent intent = new Intent();
                        intent.putExtra("KEY_SHARE_INFO_FROM_CHAT", true);
                        intent.putExtra("KEY_WEBVIEW_FROM_INFORMATION", true);
                        LiveChatFragment.joinLiveGroup(context, intent, primaryKey, groupId, currentRole.f_roleId, onlineNum);
                    } else {
                        // With no role, only gather games show a toast asking the user to add a
                        // game role; for other games the tap does nothing.
                        if(GameManager.getInstance().isGatherGame()) {
                            TGTToast.showToast("需要添加游戏角色才能访问");
                        }
                    }
                } else {
                    Intent intent;
                    // Redirect mode opens the url in a web view and passes along the card fields
                    // and the current game id, which is 0 when there is no current game.
                    if (isRedirect) {
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("key_webview_title", context.getResources().getString(R.string.information_detail_title));
                        intent.putExtra("summary", jsonObject.optString("summary"));
                        intent.putExtra("icon", jsonObject.optString("icon"));
                        intent.putExtra("infoId", JsonUtil.getLong(jsonObject, "infoId"));
                        intent.putExtra("title", jsonObject.optString("title"));
                        intent.putExtra("url", jsonObject.optString("url"));
                        intent.putExtra("infoType", jsonObject.optInt("infoType"));
                        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        int gameId = 0;
                        if (gameItem != null) {
                            gameId = gameItem.f_gameId;
                        }
                        intent.putExtra("game_ID", gameId); // 游戏id
                        // With roleSwitch the method stops unless checkRoleBound accepts the game
                        // id. roleSwitchType 2 sends the url under the title-role key; any other
                        // value uses the plain role key.
                        if(jsonObject.optBoolean("roleSwitch")) {
                            if (!RoleBindAlertActivity.checkRoleBound(gameId, context)) {
                                return;
                            }
                            if(jsonObject.optInt("roleSwitchType") == 2){
                                intent.putExtra("KEY_OPEN_URL_WITH_TITLE_ROLE", url);
                            } else {
                                intent.putExtra("key_open_url_with_role", url);
                            }
                        } else if(jsonObject.optBoolean("noFunction")){
                            intent.putExtra("KEY_OPEN_URL_WITHOUT_FUNCTION", url);
                            Role role = AccountMgr.getInstance().getCurrentRole();
                            if (role != null) {
                                intent.putExtra("roleId", "" + role.f_roleId);
                            }
                        } else {
                            intent.putExtra("open_url", url);
                        }
                    } else {
                        // Without redirect the whole JSON, including any fields added above, is
                        // forwarded as a string for the detail screen.
                        intent = new Intent(context, InformationDetailActivity.class);
                        intent.putExtra("KEY_SHARE_INFO_CONFIG", jsonObject.toString());
                    }
                    // Both chat-share flags are added on every path that reaches startActivity.
                    intent.putExtra("KEY_SHARE_INFO_FROM_CHAT", true);
                    intent.putExtra("KEY_WEBVIEW_FROM_INFORMATION", true);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Header views are set up first. infoFrame is assigned here because bindData hides it for
        // message types that have no header.
        initHeaderViews();

        linkView = findViewById(R.id.chat_link_view);
        infoFrame = (LinearLayout) findViewById(R.id.info_frame);
        titleView = (TextView) findViewById(R.id.share_tv_title);
        summaryView = (TextView) findViewById(R.id.share_tv_sunmmary);
        iconView = (ImageView) findViewById(R.id.share_iv_icon);
    }
}
