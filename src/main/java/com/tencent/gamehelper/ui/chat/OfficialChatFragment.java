/*
 * Runs a one-to-one chat screen with an official account. onViewCreated picks the game to chat
 * under, creates the ChatController, builds the list, input, emoji and recent-picture views, and
 * then handleIntent looks up the account and the user's own contact, wires both into the
 * controller and adapter, starts message loading and chooses between a JSON-defined bottom menu
 * and the text input. Every tappable view is routed to the single onClick, which sends text, dice
 * or photos through the controller. A broadcast receiver tied to the view's lifetime lets other
 * code close the hosting activity. GlobalPrefs flags track whether this chat is in the foreground.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.LogUtil2;
import com.tencent.common.util.NetworkUtil;
import com.tencent.dslist.HorzScrollView;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.OfficialAccountManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.OfficialAccountsItem;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.RemindMsgStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.adapter.RecentPicAdapter;
import com.tencent.gamehelper.ui.chat.controller.ChatController;
import com.tencent.gamehelper.ui.chat.controller.ChatMessageLoader;
import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;
import com.tencent.gamehelper.ui.chat.emoji.EmojiManager;
import com.tencent.gamehelper.ui.chat.emoji.EmojiPagerAdapter;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.pagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click listener itself, so each view registered in initViews and initActionBar
 * shares one dispatch method, onClick, which branches on the view id.
 */
public class OfficialChatFragment extends BaseChatFragment implements View.OnClickListener {

    /**
     * Game the chat runs under. It is chosen once in onViewCreated and read by menu jumps, the
     * game-switch broadcast in onResume, report calls and markRemindRead. It stays null if the
     * account manager returns no game.
     */
    private GameItem currentGame;

    /** Hidden action button; subclasses show it. */
    protected View actionView;

    /**
     * One popup reused for every sub-menu. showSubMenuPopup replaces its content view on each
     * call, and each sub-menu button dismisses it before jumping.
     */
    private PopupWindow menuPopup;

    /**
     * Created in onViewCreated before initViews and handleIntent. It holds the official account,
     * own contact, chat items and unread count that most other methods read back.
     */
    private ChatController chatController;

    /**
     * Created in initViews. handleIntent later hands it the official account, so initViews must
     * run first.
     */
    private ChatListAdapter chatAdapter;

    /**
     * Own contact from AppContactManager. If it is null, handleIntent finishes the activity.
     * onDestroy passes 0 in its place when it was never set.
     */
    private AppContact mySelfContact;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_layout, null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_finish_OfficialChatFragment");
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view. Any broadcast with this action finishes the hosting activity.
        getActivity().registerReceiver(finishReceiver, intentFilter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing extra yields 0 and falls back to the account's current game. A positive id is
        // used only if its game item exists and has f_isSelected set. For example, an id whose
        // item is not selected also falls back to the current game.
        int gameId = getActivity().getIntent().getIntExtra("gameId", 0);
        if(gameId > 0) {
            GameItem item = GameManager.getInstance().getGameItemById(gameId);
            if(item != null && item.f_isSelected) {
                currentGame = item;
            }else {
                currentGame = AccountMgr.getInstance().getCurrentGameInfo();
            }
        }else {
            currentGame = AccountMgr.getInstance().getCurrentGameInfo();
        }

        // Order matters: the controller comes first, then initViews creates chatAdapter and the
        // frames, and only then can handleIntent use both. onChatInit runs last.
        chatController = new ChatController(this);
        isGroupChat = false;
        initViews(view);
        handleIntent(getActivity().getIntent());
        onChatInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(finishReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares the stored selected game id with the game this chat was opened under. When they
        // differ, a broadcast carries currentGame's id. For example, stored 5 and chat game 7
        // sends a broadcast with extra 7.
        int currentGameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        if(currentGame != null && currentGameId != currentGame.f_gameId) {
            Intent intent = new Intent("change_game_broadcast_action");
            intent.putExtra("key_change_current_game",currentGame.f_gameId);
            getActivity().sendBroadcast(intent);
        }
        // Marks a platform chat as in the foreground and records its contact id. onStop clears
        // only the flag and leaves the id in place.
        GlobalPrefs.getInstance().putBoolean("KEY_STATE_PLATFORM_CHATTING", true);
        GlobalPrefs.getInstance().putLong("KEY_CHATTING_PLATFORM_FRINED_ROLE_ID",contactId);
        ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) contactId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the foreground flag set in onResume. The stored contact id is left as it was.
        GlobalPrefs.getInstance().putBoolean("KEY_STATE_PLATFORM_CHATTING", false);
    }

    @Override
    protected void initViews(View view) {
        // Base setup runs first, then the action bar, then initFunctionViews, which receives
        // currentGame, so currentGame must already be resolved in onViewCreated.
        super.initViews(view);
        initActionBar();

        initFunctionViews(view, currentGame, this);

        // Emoji pages are loaded here because the pager adapter built below takes this list.
        emojiList = EmojiManager.getInstance(GameConfig.getInstance().getContext()).load().getPages();
        msgTipNumView = (TextView) view.findViewById(R.id.msg_tip_num);
        msgTipNumView.setOnClickListener(this);
        messageListView = (ListView) view.findViewById(R.id.listview);
        // The refresh header takes list position 0, so chat item i sits at list position i + 1.
        // onClick and onMessagesInserted both add this offset.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_refresh, null);
        messageListView.addHeaderView(headView);
        chatAdapter = new ChatListAdapter();
        messageListView.setAdapter(chatAdapter);
        messageListView.setOnScrollListener(listScrollListener);
        // Any touch on the list closes panels and the keyboard. Returning false leaves scrolling
        // and clicks to the list itself.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hidePanels();
                KeyboardUtils.hideKeyboard(inputEdit);
                return false;
            }
        });

        inputEdit = (EditText) view.findViewById(R.id.chat_msg_input);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnKeyListener(inputKeyListener);
        inputEdit.addTextChangedListener(inputTextWatcher);
        sendButton = (TextView) view.findViewById(R.id.chat_action_send);
        sendButton.setOnClickListener(this);
        // Starts disabled. In this fragment, closing the picture panel re-enables it when text is
        // present.
        sendButton.setEnabled(false);

        emojiViewPager = (ViewPager) view.findViewById(R.id.tgt_chat_emoji_viewpager);
        emojiIndicator = (CirclePageIndicator) view.findViewById(R.id.tgt_chat_emoji_indicator);
        emojiCheckBox = (CheckBox) view.findViewById(R.id.function_emoji);
        emojiCheckBox.setOnClickListener(this);
        emojiPanel = view.findViewById(R.id.tgt_chat_emoji_view);
        emojiViewPager.setAdapter(new EmojiPagerAdapter(emojiList, emojiClickListener, GameConfig.getInstance().getContext()));
        emojiIndicator.setViewPager(emojiViewPager);

        view.findViewById(R.id.function_camera).setOnClickListener(this);
        view.findViewById(R.id.function_pic).setOnClickListener(this);

        //聊天文件
        view.findViewById(R.id.chat_photo_store).setOnClickListener(this);

        //表情摇骰、黑名单隐藏
        view.findViewById(R.id.chat_emoji_dice).setOnClickListener(this);
        // Rows that official chats do not use are hidden.
        view.findViewById(R.id.ll_open_black).setVisibility(View.GONE);
        view.findViewById(R.id.ll_pkg_view).setVisibility(View.GONE);
        view.findViewById(R.id.ll_function_distance).setVisibility(View.GONE);

        picSendButton = (TextView) view.findViewById(R.id.chat_pic_send);
        picSendButton.setOnClickListener(this);
        // Starts disabled, like the text send button.
        picSendButton.setEnabled(false);
        picCheckBox = (CheckBox) view.findViewById(R.id.function_pic);
        picCheckBox.setOnClickListener(this);

        recentPicPanel = view.findViewById(R.id.ll_recent_img_view);
        recentPicScrollView = (HorzScrollView) view.findViewById(R.id.hlv_recent_pic);
        recentPicEmptyView = view.findViewById(R.id.hlv_recent_pic_empty);
        // Sets a 3dp gap between thumbnails, converted to pixels for this device.
        recentPicScrollView.setItemGap(DensityUtil.dp2px(getActivity().getApplicationContext(), 3.0f));
        // This list is shared by reference with the adapter. loadRecentPics fills it, and
        // onActivityResult indexes into it.
        recentPicPaths = new ArrayList<String>();
        recentPicAdapter = new RecentPicAdapter(getActivity().getApplicationContext(), recentPicPaths);
        recentPicAdapter.setOnPicSelectedListener(recentPicSelectListener);
        recentPicScrollView.setAdapter(recentPicAdapter);
        recentPicScrollView.setOnItemClickListener(recentPicItemListener);
        inputEdit.setOnFocusChangeListener(inputFocusListener);
        inputEdit.addTextChangedListener(inputStateWatcher);

        inputFrame = (LinearLayout) view.findViewById(R.id.input_frame);
        menuFrame = (LinearLayout) view.findViewById(R.id.menu_frame);
        menuGroup = (LinearLayout) view.findViewById(R.id.menu_group);
        showMenuButton = (ImageView) view.findViewById(R.id.bt_show_menu);
        showMenuButton.setOnClickListener(this);
        hideMenuButton = (ImageView) view.findViewById(R.id.bt_hide_menu);
        hideMenuButton.setOnClickListener(this);

        splitLine = view.findViewById(R.id.split_line);
        bottomButtonLayout = (ViewGroup) view.findViewById(R.id.chat_bottoom_button_layout);

        // The popup is focusable and touchable outside so that a tap elsewhere dismisses it. A
        // background drawable is set, which older Android versions need before outside touches
        // dismiss a PopupWindow.
        menuPopup = new PopupWindow(getActivity());
        menuPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setFocusable(true);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_menu));



    }

    @Override
    protected void initActionBar() {
        // The custom bar layout supplies the back button, the settings button, the title text and
        // the actionView that subclasses can use.
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_action_bar_single, null);
        customView.findViewById(R.id.chat_action_back).setOnClickListener(this);
        ImageView setting = (ImageView) customView.findViewById(R.id.chat_action_set);
        setting.setOnClickListener(this);
        titleNicknameView = (TextView) customView.findViewById(R.id.chat_title_nickname);
        actionView = customView.findViewById(R.id.chat_action_role_switch);
        ActionBar actionBar = ((BaseActivity)getActivity()).getSupportActionBar();
        // The custom view fills the bar, with its content aligned right and centred vertically.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // getSupportActionBar can return null when the theme has no bar. The custom view is then
        // not attached, but titleNicknameView is still assigned, so updateTitle still works.
        if(actionBar != null){
            actionBar.setCustomView(customView, params);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * Decides whether the text input frame is shown when there is no bottom menu or when the user
     * hides the menu. It is always true here, and subclasses may override it to keep input hidden.
     */
    protected boolean shouldShowInput() {
        return true;
    }

    /**
     * Finishes the hosting activity when the finish action arrives. It is registered for that
     * single action in onCreateView.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getAction().equals("action_finish_OfficialChatFragment")){
                getActivity().finish();
            }
        }
    };

    /**
     * Reads the contact key, defaulting to -1, into the base field contactId. A lookup failure, a
     * missing account or a missing own contact each finishes the activity and returns before any
     * loading, session update or menu setup.
     */
    private void handleIntent(Intent intent){
        contactId = intent.getIntExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1);
        OfficialAccountsItem item = null;
        try {
            item = OfficialAccountManager.getInstance().getOfficialAccountById(contactId);
        }catch(NullPointerException e){

        }
        if(item == null){
            getActivity().finish();
            return;
        }else{
            mySelfContact = AppContactManager.getInstance().getMySelfContact();
            if(mySelfContact == null){
                getActivity().finish();
                return;
            }else{
                // The controller and adapter both need the account before loading starts, so these
                // calls precede loadMessages.
                chatController.setOfficialAccount(item);
                chatController.setMyContact(mySelfContact);
                chatAdapter.setOfficialAccount(item);

                // Fetches the pending intent keyed by this intent and the account id as request
                // code, and cancels it, so a previously created one with the same key can no
                // longer be sent.
                PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), item.f_accountId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if(pendingIntent != null){
                    pendingIntent.cancel();
                }
                updateTitle();
                // canLoadMore stays true and the refresh header stays visible until the loader
                // reports that all messages are loaded.
                canLoadMore = true;
                // When the loader reports all messages loaded, both the refresh frame and the
                // progress bar inside the list header are hidden.
                chatController.loadMessages(new ChatMessageLoader.ChatRefreshListener() {
                    @Override
                    public void onLoaded(boolean allLoaded) {
                        if(allLoaded){
                            canLoadMore = false;
                            messageListView.findViewById(R.id.chat_refresh_frame).setVisibility(View.GONE);
                            messageListView.findViewById(R.id.chat_refresh_progressbar).setVisibility(View.GONE);
                        }
                    }
                }, mySelfContact , item);

                // Looks the session up with the same key triple (3, account id, own user id) that
                // onDestroy passes to onChatClosed. Its new-message count is reset and saved.
                Session session = SessionMgr.getInstance().getSession(3, item.f_accountId, mySelfContact.f_userId);
                if(session != null) {
                    session.f_newMsg = 0;
                    SessionStorage.getInstance().update(session, true);
                }

                //菜单判断
                if(item.f_menus != null && !item.f_menus.equals("") && !item.f_menus.equals("[]")){
                    // The menu branch is taken only when f_menus is non-null, non-empty and not
                    // the literal "[]". In that case the input frame is hidden and the buttons are
                    // built from the JSON. Any other value keeps the text input, subject to
                    // shouldShowInput.
                    inputFrame.setVisibility(View.GONE);
                    menuFrame.setVisibility(View.VISIBLE);
                    showMenuButton.setVisibility(View.VISIBLE);
                    splitLine.setVisibility(View.VISIBLE);
                    generateBottomMenu();
                }else{
                    menuFrame.setVisibility(View.GONE);
                    inputFrame.setVisibility(shouldShowInput() ? View.VISIBLE : View.GONE);
                    showMenuButton.setVisibility(View.GONE);
                    splitLine.setVisibility(View.GONE);
                }

                // An extra report is sent only when the launching intent carries the push marker.
                // Its message-type extra is appended to an empty string, so a missing extra
                // reports as "null".
                if("XGPUSH".equals(getActivity().getIntent().getStringExtra("XGPUSH"))){
                    EventReporter.report("22305", item.f_accountId, -1, item.f_gameId, ""+getActivity().getIntent().getStringExtra("MESSAGETYPE"));
                }

                // Reported on every successful open, including the push case above.
                EventReporter.report("22302", item.f_accountId, -1, item.f_gameId, "");
            }
        }
    }

    private void updateTitle(){
        // Reads the account back from the controller, so it is only valid after handleIntent has
        // called setOfficialAccount.
        OfficialAccountsItem item = chatController.getOfficialAccount();
        titleNicknameView.setText(item.f_name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The input and the emoji list are cleared only when sendEmojiMessage returns true, that
        // is, when the network is available. Offline, the typed text stays for another try.
        if(id == R.id.chat_action_send) {
            if(inputEdit != null && inputEdit.getEditableText() != null){
                if(sendEmojiMessage(inputEdit.getEditableText().toString(), inputEmojiList, 1)){
                    inputEdit.setText("");
                    inputEmojiList.clear();
                }
            }
        }else if(id == R.id.chat_action_back){
            getActivity().finish();
        }else if(id == R.id.chat_action_set){
            // Opens the settings screen with the current account id as the "accountId" extra.
            Intent intent = new Intent(getContext(), OfficialSettingActivity.class);
            intent.putExtra("accountId", chatController.getOfficialAccount().f_accountId);
            startActivity(intent);
        }else if(id == R.id.msg_tip_num){
            // +1 skips the list header view
            int position = chatController.getChatItems().size() - 1 + 1;
            // Scrolls to the last message, hides the badge and resets the unread count. With 10
            // chat items the target is list position 10.
            messageListView.setSelectionFromTop(position, 0);
            msgTipNumView.setVisibility(View.GONE);
            chatController.setUnreadCount(0);

        }else if(id == R.id.function_emoji){
            // If the emoji panel is already open, the tap only brings the keyboard back. Otherwise
            // the keyboard and the picture panel close, the picture checkbox is unchecked and the
            // emoji panel opens.
            if(emojiPanel.getVisibility() == View.VISIBLE){
                KeyboardUtils.showKeyboard(inputEdit);
            }else{
                KeyboardUtils.hideKeyboard(inputEdit);
                picCheckBox.setChecked(false);
                recentPicPanel.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
            }
            // Reports with game id 0 when no current game was resolved.
            EventReporter.reportAdEvent21426(currentGame != null ? currentGame.f_gameId : 0);
        }else if(id == R.id.function_camera){
            // If the role check fails, a toast is shown and nothing opens. Otherwise panels close
            // and camera permission is requested, and the camera itself opens in
            // onCameraPermissionGot.
            if(!RoleManager.getInstance().checkFunctionLimit(2, chatController.getCurrentRole())){
                showToast(getResources().getString(R.string.function_limit));
            }else{
                hidePanels();
                requestCameraPermission();
            }
        }else if(id == R.id.chat_photo_store){
            // Opens the album through the controller, then closes any open panel.
            chatController.openAlbum(getActivity(), this, true);
            hidePanels();
        }else if(id == R.id.function_pic){
            // On a failed role check the checkbox is unchecked again, so its state matches the
            // panel, which stays closed.
            if(!RoleManager.getInstance().checkFunctionLimit(1, chatController.getCurrentRole())){
                showToast(getResources().getString(R.string.function_limit));
                picCheckBox.setChecked(false);
            }else{
                // Opening the panel closes the keyboard and emoji panel and disables text send. It
                // then fills recentPicPaths and shows either the thumbnail strip or the empty
                // placeholder, depending on the list size after loading.
                if(recentPicPanel.getVisibility() == View.GONE){
                    KeyboardUtils.hideKeyboard(inputEdit);
                    emojiPanel.setVisibility(View.GONE);
                    emojiCheckBox.setChecked(false);
                    recentPicPanel.setVisibility(View.VISIBLE);
                    sendButton.setEnabled(false);
                    chatController.loadRecentPics(getActivity().getApplicationContext(), recentPicPaths, recentPicAdapter);
                    if(recentPicPaths.size() == 0){
                        recentPicScrollView.setVisibility(View.GONE);
                        recentPicEmptyView.setVisibility(View.VISIBLE);
                    }else{
                        recentPicScrollView.setVisibility(View.VISIBLE);
                        recentPicEmptyView.setVisibility(View.GONE);
                    }
                }else if(recentPicPanel.getVisibility() == View.VISIBLE){
                    // Send is re-enabled only if there is text and sendEnabled allows it. Otherwise it
                    // stays disabled as set when the panel opened.
                    if(inputEdit.getText().length() > 0 && sendEnabled){
                        sendButton.setEnabled(true);
                    }
                    recentPicPanel.setVisibility(View.GONE);
                    KeyboardUtils.showKeyboard(inputEdit);
                }
            }
        }else if(id == R.id.chat_pic_send){
            // With no thumbnail selected, a toast asks the user to choose one. Otherwise the photo
            // is sent and the selection cleared, so the same picture is not sent twice by
            // accident.
            String imgPath = recentPicAdapter.getSelectedPath();
            if (TextUtils.isEmpty(imgPath)) {
                showToast("请选择图片");
            } else {
                sendPhoto(imgPath);
                recentPicAdapter.clearSelection();
            }
        }
        else if(id == R.id.bt_show_menu){
            // Swaps the bottom area from text input to the menu buttons.
            inputFrame.setVisibility(View.GONE);
            menuFrame.setVisibility(View.VISIBLE);
        }else if(id == R.id.bt_hide_menu){
            // Swaps back to the input, unless shouldShowInput hides it, in which case both frames
            // end up gone.
            inputFrame.setVisibility(shouldShowInput() ? View.VISIBLE : View.GONE);
            menuFrame.setVisibility(View.GONE);
        }else if(id == R.id.chat_emoji_dice){

            // Sends a dice message through the controller and closes the keyboard. Nothing happens
            // if the controller was never created.
            if(chatController != null) {
                chatController.sendDice();
                if (inputEdit != null)
                    KeyboardUtils.hideKeyboard(inputEdit);
            }
        }
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        // Stores the path returned by openCamera. onActivityResult's 10001 branch later sends this
        // path once the camera returns RESULT_OK.
        cameraImagePath = chatController.openCamera(getActivity(),this, true);
    }

    /**
     * Each entry of the JSON array adds a 1px grey divider followed by a button of weight 1, so
     * the buttons share the width equally. With 3 entries each gets a third of what the three
     * dividers leave. An exception stops the loop and is logged, leaving any buttons already added
     * in place.
     */
    private void generateBottomMenu(){
        OfficialAccountsItem item = chatController.getOfficialAccount();
        try {
            JSONArray menusArray = new JSONArray(item.f_menus);
            LinearLayout.LayoutParams buttonSplitParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
            LinearLayout.LayoutParams splitParams = new LinearLayout.LayoutParams(1,ViewGroup.LayoutParams.MATCH_PARENT);
            for (int i = 0;i < menusArray.length(); i++){
                final JSONObject jsonObject = menusArray.getJSONObject(i);
                //添加分割线竖条
                View view = new View(getActivity());
                view.setBackgroundColor(Color.rgb(210, 210, 210));
                menuGroup.addView(view, splitParams);
                final Button menuButton = createMenuButton(jsonObject.optString("name"));
                // An entry with a non-empty subMenus array opens a popup and gets the "more"
                // background. An entry with a missing or empty array jumps directly.
                final JSONArray subMenus = jsonObject.optJSONArray("subMenus");
                if(subMenus != null && subMenus.length() > 0){
                    menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSubMenuPopup(subMenus , menuButton);
                        }
                    });
                    menuButton.setBackgroundResource(R.drawable.bottom_more_button_selector);
                }else{
                    menuButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The jump and its report run on the thread pool rather than inside
                            // the click callback. A HomePageFunction is built from the same JSON
                            // entry.
                            ThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    HomePageFunction function = new HomePageFunction(jsonObject);
                                    Jumper.jumpWithGame(getContext(), currentGame, function);
                                    // The report carries the entry's buttonId, which is 0 when the
                                    // field is absent, because optInt defaults to 0.
                                    EventReporter.report("22304", chatController.getOfficialAccount().f_accountId, jsonObject.optInt("buttonId"), chatController .getOfficialAccount().f_gameId, "");
                                }
                            });
                        }
                    });
                    menuButton.setBackgroundResource(R.drawable.bottom_button_selector);
                }
                menuGroup.addView(menuButton, buttonSplitParams);
            }
        }catch(Exception e){
            LogUtil2.log("OfficialChatFragment", "generateBottomMenu has exception : " + e.getMessage());
        }
    }

    /**
     * A first pass finds the longest sub-menu name. Buttons whose label has that length get
     * WRAP_CONTENT width, and the rest MATCH_PARENT, so the longest label sets the column width.
     * For example, with "A" and "Long", "Long" wraps and "A" stretches to its width.
     */
    private void showSubMenuPopup(final JSONArray subMenus , View anchorView){
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 0, 0, DensityUtil.dp2px(getContext(),5.0f));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dp2px(getContext(),50.0f));
        LinearLayout.LayoutParams moreButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DensityUtil.dp2px(getContext(),50.0f));
        LinearLayout.LayoutParams splitParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);

        int maxLen = 0;

        for (int i = 0; i < subMenus.length(); i++){
            String name = subMenus.optJSONObject(i).optString("name");
            int length = name.length();
            if(length > maxLen){
                maxLen = length;
            }
        }

        // A 25dp padding on both sides of every button widens the popup beyond the longest label.
        int sidePadding = DensityUtil.dp2px(getContext(),25.0f);
        for (int i = 0; i < subMenus.length(); i++){
            final JSONObject jsonObject = subMenus.optJSONObject(i);
            Button menuButton = createMenuButton(jsonObject.optString("name"));
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before jumping so it does not stay over the next
                    // screen. This jump runs in the click callback itself, unlike the top-level
                    // buttons.
                    menuPopup.dismiss();
                    HomePageFunction function = new HomePageFunction(jsonObject);
                    Jumper.jumpWithGame(getContext(), currentGame, function);
                    EventReporter.report("22304", chatController.getOfficialAccount().f_accountId, jsonObject.optInt("buttonId"), chatController .getOfficialAccount().f_gameId, "");
                }
            });
            menuButton.setPadding(sidePadding, 0, sidePadding, 0);
            menuButton.setBackgroundResource(R.drawable.bottom_button_selector);

            //获得button的文字长度
            int length = menuButton.getText().length();

            if(length == maxLen){
                linearLayout.addView(menuButton , moreButtonParams);
            }else{
                linearLayout.addView(menuButton , buttonParams);
            }

            // Dividers go only between buttons, so n entries get n - 1 lines.
            if(i != subMenus.length() - 1){
                //添加分割线
                View splitLine = new View(getActivity());
                splitLine.setBackgroundColor(Color.rgb(210, 210, 210));
                linearLayout.addView(splitLine , splitParams);
            }

        }
        // Measuring with UNSPECIFIED specs gives the popup's natural size before it is shown,
        // which the offsets below need.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        menuPopup.setContentView(linearLayout);
        // x centres the popup on the anchor, and y lifts it by the anchor's height plus its own,
        // so it opens above the button. For an anchor 300x150 and a popup 200x400, the offsets are
        // x 50 and y -550.
        menuPopup.showAsDropDown(anchorView, (anchorView.getWidth() - linearLayout.getMeasuredWidth()) / 2, 0 - anchorView.getHeight() - linearLayout.getMeasuredHeight());
    }

    /**
     * Shared by top-level and sub-menu buttons: black 15dp text with no listener or background,
     * which callers add.
     */
    private Button createMenuButton( final String menuName){
        Button menuButton = new Button(getActivity());
        menuButton.setText(menuName);
        menuButton.setTextColor(Color.BLACK);
        menuButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        return menuButton;
    }


    @Override
    protected boolean sendEmojiMessage(String content, List<EmojiItem> emojiItems, int imgType) {
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
            return false;
        }else{
            PendingMessage pending = chatController.createMessage(content, emojiItems, imgType);
            chatController.sendMessage(pending);
            return true;
        }
    }

    @Override
    protected boolean sendPhoto(String content) {
        if(TextUtils.isEmpty(content)){
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(GameConfig.getInstance().getContext())) {
            showToast("网络不可用，请检查网络");
            return false;
        }
        chatController.sendImage(content);
        return true;
    }

    @Override
    protected void loadMessages(int maxMsgId, ChatMessageLoader.ChatRefreshListener callback, int count) {
        chatController.loadMoreMessages(callback, count ,chatController.getMyContact(), chatController.getOfficialAccount());
    }

    @Override
    public String getChatScene() {
        return "OFFICAL_CHAT_SCENES";
    }

    @Override
    public void onMessagesInserted(int addCount, int lastVisibleItem, int lastVisibleItemOffsetY) {
        chatAdapter.notifyDataSetChanged();
        if(lastVisibleItem >= 0){
            messageListView.setSelectionFromTop(lastVisibleItem + 1 , lastVisibleItemOffsetY);
            if(chatController.getChatItems().size() - 1 == lastVisibleItem){
                msgTipNumView.setVisibility(View.GONE);
                int size = chatController.getChatItems().size();
                if(size != 0 && (size - 1) == lastVisibleItem){
                    msgTipNumView.setVisibility(View.GONE);
                    chatController.setUnreadCount(0);
                }
            }
        }
    }

    @Override
    public void updateUnreadBadge(int unreadCount) {
        if(chatController != null && chatController.getUnreadCount() > 0){
            msgTipNumView.setVisibility(View.VISIBLE);
            if(chatController.getUnreadCount() > 99){
                msgTipNumView.setText("99+");
            }else {
                msgTipNumView.setText(chatController.getUnreadCount() + "");
            }
        }else {
            msgTipNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldScrollToBottom(int msgId) {
        return scrollToBottom;
    }

    @Override
    public void onMessagesLoaded(List<MsgInfo> msgInfoList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and cancelled pickers do nothing. 10000 resolves a
        // path from the returned data, 10001 sends the stored cameraImagePath, and 6 sends the
        // recent picture at the returned index when that index lies within recentPicPaths.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10000: {
                    String imagePath = ImageTypeUtil.getImagePath(getActivity().getApplicationContext(), data);
                    if (!TextUtils.isEmpty(imagePath)) {
                        sendPhoto(imagePath);
                    }
                }
                break;
                case 10001: {
                    sendPhoto(cameraImagePath);
                }
                break;
                case 6:{
                    int selected = data.getIntExtra("CHAT_IMG_SELECTED_INDEX", -1);
                    if(selected >= 0 && selected < recentPicPaths.size()){
                        sendPhoto(recentPicPaths.get(selected));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is released first. onChatClosed then receives the same key triple used
        // for the session lookup in handleIntent, with 0 as the user id when the own contact was
        // never set. Exceptions from it are caught so destruction continues.
        if(chatController != null){
            chatController.release();
        }
        try {
            long topId = 0;
            onChatClosed(3, contactId, mySelfContact != null ? mySelfContact.f_userId : topId);
        }catch(Exception e){

        }
    }

    @Override
    public void markRemindRead(){
        super.markRemindRead();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                int gameId = 0;
                if(currentGame != null){
                    gameId = currentGame.f_gameId;
                }

                if(gameId == 0){
                    GameItem item = AccountMgr.getInstance().getCurrentGameInfo();
                    if(item != null){
                        gameId = item.f_gameId;
                    }

                }

                RemindMsgStorage.getInstance().markAllRemindMsgRead(gameId);
            }
        });
    }
}
