/*
 * Hosts a live video player above a swipeable row of menu pages, one of which is a shared chat
 * page. On view creation it reads the group, role and image-group ids from the host activity's
 * intent, starts the player, and sends an asynchronous group-info request. The response updates
 * contact, session and preference storage, replaces the menu list that the pager adapter and
 * isChatTabSelected both read, and either gives the player a single source or hands a playlist to
 * a VideoInfoLoader. Key, back and active-state calls reach the chat page only while its tab is
 * selected. Static helpers pick a role, join the IM group, prepare local records and launch
 * ChatActivity with the extras that onCreateView reads back.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.TIMCallBack;
import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Match;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.GetLiveGroupInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.SessionStorage;
import com.tencent.gamehelper.ui.league.LeagueFragment;
import com.tencent.gamehelper.ui.league.LeagueFragmentFactory;
import com.tencent.gamehelper.ui.league.leaguemodel.MenuInfo;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.video.LivePlayerListener;
import com.tencent.gamehelper.video.LiveShareListener;
import com.tencent.gamehelper.video.PlayInfo;
import com.tencent.gamehelper.video.PlayUrlHandler;
import com.tencent.gamehelper.video.PlayerView;
import com.tencent.gamehelper.video.VideoInfoLoader;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;
import com.tencent.im.IMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播聊天页面：上方视频播放器，下方聊天及菜单分页
 */
public class LiveChatFragment extends BaseFragment implements View.OnClickListener,ProcListener,KeyEventListener {
    /**
     * Group id taken from the intent, or -1 when absent; it keys the info request, stored
     * preferences, session lookup, player and sharing.
     */
    private long contactId;
    /**
     * Role id from the intent, or -1; used for the session lookup when the group is not a
     * chat-group type, and passed to sharing.
     */
    private long roleId;
    private GameItem gameItem;
    private ViewPager viewPager;
    private CenterTabPageIndicator tabIndicator;
    /**
     * Starts empty, so the pager shows no pages until the response arrives; it is replaced as a
     * whole on the UI thread rather than edited in place.
     */
    private List<MenuInfo> menuList = new ArrayList<>();
    private LivePagerAdapter pagerAdapter;
    /**
     * One instance, created in onCreateView, serves every type 9 menu page and receives the
     * player's full-screen and play-url callbacks.
     */
    private PageChatFragment chatFragment;

    private PlayerView playerView;
    private long imageGroupId;//显示图片群ID
    /**
     * Filled from the response and 0 until then; only the share bundle reads it.
     */
    private int gameId;
    private VideoInfoLoader videoController;
    /**
     * Set only in playlist mode (playMode 1); onRestartLive restarts the loader only when it is
     * non-zero, so it stays 0 for single-source playback.
     */
    private long syncTime;

    private EventRegistry eventCenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_chat_layout, null);
        // Registered first so a play-info change restarts the loader; eventProc null-checks
        // videoController because it is assigned later in this method.
        eventCenter=new EventRegistry();
        eventCenter.register(EventId.ON_LIVE_PLAY_INFO_CHANGE,this);

        // Must exist before initViews and initPlayerListeners, since the adapter hands it out for
        // type 9 pages and the player callbacks call it.
        chatFragment = new PageChatFragment();
        initViews(view);

        // Read before the request so that parseMenuList and the session lookup can use its
        // f_gameId.
        gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        Intent intent = getActivity().getIntent();
        imageGroupId = intent.getLongExtra("imageGroupId", 0);
        // These keys match those written by startLiveChatActivity.
        contactId = intent.getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY",-1);
        roleId = intent.getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY",-1);
        String groupCount = intent.getStringExtra("groupOnlineNum");

        playerView = (PlayerView)view.findViewById(R.id.live_video);
        playerView.setStatusBarPadding(true);
        playerView.attachActivity(getActivity());
        // This count is shown until the response replaces it with the contact's
        // f_friendGroupCountStr.
        playerView.setTotalCount(groupCount);

        initPlayerListeners();
        // The player starts without a source; setSource and play, or the loader, supply one once
        // the response arrives.
        playerView.startPlayer();

        videoController=new VideoInfoLoader(playerView,contactId);

        // The callback uses chatFragment, videoController, pagerAdapter and playerView, so all of
        // them are set before the request is sent.
        loadPlayInfo();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the screen on during playback; onDestroyView clears the flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActionBar supportActionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        chatFragment.setShowAll(true);
    }

    @Override
    public void dismiss() {
        // Restarts the player when the host calls dismiss.
        playerView.restart();
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback on stop, in addition to the onPause call made by onPause.
        playerView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Releases the player and drops every event registration, so play-info changes stop
        // reaching this fragment once its view is gone.
        playerView.release();
        eventCenter.unregisterAll();
    }

    private void initViews(View view) {
        viewPager = (ViewPager)view.findViewById(R.id.tgt_live_viewpager);
        tabIndicator = (CenterTabPageIndicator)view.findViewById(R.id.tgt_live_indicator);
        tabIndicator.setStyleAttr(R.attr.vpiLeagueTabPageIndicatorStyle);
        // The child fragment manager makes this fragment the owner of the pages; menuList is still
        // empty here, so the adapter count is 0.
        pagerAdapter = new LivePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        pagerAdapter.notifyDataSetChanged();
    }

    private void loadPlayInfo() {
        GetLiveGroupInfoScene netscense = new GetLiveGroupInfoScene(contactId);
        netscense.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int i, int code, String errMsg, final JSONObject resp, Object o) {
                // Success needs a zero result, a zero code and a non-null response; anything else
                // goes to the error branch.
                if (i == 0 && code == 0 && resp != null) {
                    JSONObject dataJson = resp.optJSONObject("data");
                    if (dataJson != null) {
                        gameId = dataJson.optInt("gameId");
                        // 是否不产生会话
                        boolean notCreateSession = dataJson.optInt("createSession", 0) != 1;
                        GlobalPrefs.getInstance().putBoolean("NOT_CREATE_SESSION_10_" + contactId, notCreateSession);
                        //赛事信息
                        Match match = Match.parseMatch(dataJson.optJSONObject("currentMatch"), null);
                        if (chatFragment != null) {
                            chatFragment.setMatch(match);
                        }
                        //联系人信息
                        Contact contact = Contact.parseGroupContact(dataJson);
                        if (contact != null) {
                            // The video id, title and image address are copied onto the contact
                            // before it is stored, so the share handler can later read them from
                            // ContactManager.
                            contact.f_vid = dataJson.optString("vid");
                            contact.f_title = dataJson.optString("sTitle");
                            contact.f_imageAddr = dataJson.optString("sImageAddr");

                            ContactStorage.getInstance().addOrUpdate(contact);

                            // The group type picks the session key: a positive type whose ship
                            // type is a chat group looks up by the current game id; any other type
                            // looks up by roleId.
                            int imType = ContactManager.getInstance().getGroupTypeFromGroupId(contactId);
                            Session session = null;
                            if (imType > 0 && RoleFriendShip.isChatGroup(RoleFriendShip.getGroupShipType(imType, true))) {
                                session = SessionMgr.getInstance().getSession(10, contactId, gameItem.f_gameId);
                            } else {
                                session = SessionMgr.getInstance().getSession(0, contactId, roleId);
                            }

                            if (session != null) {
                                // Keeps the session's displayed role name in step with the freshly
                                // parsed contact.
                                session.f_roleName = contact.f_roleName;
                                SessionStorage.getInstance().update(session);
                            }
                            //菜单列表
                            String videoMenuList = dataJson.optString("videoMenuList");
                            final int showIGroup = dataJson.optInt("showIGroup", 0);
                            final List<MenuInfo> menuInfoList = parseMenuList(videoMenuList);
                            // An empty or unparsable menu list falls back to a single chat entry
                            // (buttonId 1, type 9), so the pager always has at least the chat
                            // page.
                            if (menuInfoList.size() == 0) {
                                MenuInfo chatMenu = new MenuInfo();
                                chatMenu.buttonId = 1;
                                chatMenu.type = 9;
                                menuInfoList.add(chatMenu);
                            }
                            // View work is posted with runOnUiThread and skipped when the fragment
                            // is no longer attached to an activity.
                            if (getActivity() != null) {
                                final Contact finalContact = contact;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Swapped in before notifyDataSetChanged so that the
                                        // adapter count and pages match the new list.
                                        menuList = menuInfoList;

                                        if(getView()!=null) {
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                                            // A lone chat entry shows the plain bar and hides the
                                            // tab indicator, placing the pager below the bar; two
                                            // or more entries do the reverse. With the fallback
                                            // list of one type 9 entry, the plain bar is shown.
                                            if (menuList.size() == 1 && menuList.get(0).type == 9) {
                                                getView().findViewById(R.id.normal_live_bar).setVisibility(View.VISIBLE);
                                                getView().findViewById(R.id.tgt_live_indicator).setVisibility(View.GONE);
                                                layoutParams.addRule(RelativeLayout.BELOW, R.id.normal_live_bar);
                                            } else {
                                                getView().findViewById(R.id.normal_live_bar).setVisibility(View.GONE);
                                                getView().findViewById(R.id.tgt_live_indicator).setVisibility(View.VISIBLE);
                                                layoutParams.addRule(RelativeLayout.BELOW, R.id.tgt_live_indicator);
                                            }
                                            viewPager.setLayoutParams(layoutParams);

                                            pagerAdapter.notifyDataSetChanged();
                                            tabIndicator.notifyDataSetChanged();

                                            // The player receives the server's count string and
                                            // title, which replace the intent's count, together
                                            // with the showIGroup flag and the image group id.
                                            playerView.setGroupId(contactId)
                                                    .setTotalCount(finalContact.f_friendGroupCountStr)
                                                    .setTitle(finalContact.f_title)
                                                    .setShowIGroup(showIGroup)
                                                    .setImageGroupId(imageGroupId);
                                        }
                                    }
                                });

                            }

                            // playMode 1 selects the playlist path through VideoInfoLoader; any
                            // other value, including a missing field (0), builds a single
                            // PlayInfo.
                            int playMode=dataJson.optInt("playMode",0);
                            if(playMode!=1) {
                                final PlayInfo playInfo = buildPlayInfo(dataJson);
                                if(playInfo==null){
                                    // A null PlayInfo means buildPlayInfo found neither a usable
                                    // video id nor a play url.
                                    showToast("获取视频源出错！");
                                } else if(getActivity() !=null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            playerView.setSource(playInfo.source)
                                                    .setUpdateUrl(playInfo.updateUrl)
                                                    .setPlayUrl(playInfo.playUrl)
                                                    .setVideoId(playInfo.vId);
                                            playerView.play();
                                        }
                                    });
                                }
                            }else if(playMode==1) {
                                // In playlist mode the whole playUrl string goes to the loader,
                                // and syncTime is read only here.
                                final String playList=dataJson.optString("playUrl");
                                syncTime= JsonUtil.getLong(dataJson,"syncTime");
                                videoController.start(playList);
                            }

                        }
                    }
                } else {
                    final Activity activity = getActivity();
                    // The kick-out and -30191 branches act only when there is both a response and
                    // an activity; the kick-out branch passes kickOutReason and the group id to
                    // KickOutUserActivity, then finishes the current activity.
                    if (code == -30175) {
                        //踢出用户
                        if (resp != null && activity != null) {
                            JSONObject jsonObject = resp.optJSONObject("data");
                            Intent kickOutUserIntent = new Intent(activity, KickOutUserActivity.class);
                            kickOutUserIntent.putExtra("punish_reason", jsonObject.optString("kickOutReason"));
                            kickOutUserIntent.putExtra("GROUP_ID", contactId);
                            kickOutUserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(kickOutUserIntent);
                            activity.finish();
                        }
                    } else if (code == -30191){
                        if (resp != null && activity != null) {
                            activity.finish();
                        }
                    }

                    // Any non-empty server message is shown for every failure code, including the
                    // two handled above.
                    if (!TextUtils.isEmpty(errMsg)) {
                        TGTToast.showToast(errMsg);
                    }
                }
            }
        });
        SceneCenter.getInstance().sendAsync(netscense);
    }

    /**
     * Reads the play source from the group data. Source is 1 only when sIsUrl is exactly 1;
     * updateUrl is true only when sIsUpdate is 1. Returns null when the chosen source has nothing
     * to play: for example, sIsUrl 1 with an empty playUrl, or sIsUrl 0 with vid "" and sVid "0".
     */
    public static PlayInfo buildPlayInfo(JSONObject dataJson) {
        PlayInfo info = new PlayInfo();
        info.updateUrl = dataJson.optInt("sIsUpdate") == 1;
        info.source = dataJson.optInt("sIsUrl") == 1 ? 1 : 0;

        String vid = dataJson.optString("vid");
        // An empty vid falls back to sVid.
        info.vId = TextUtils.isEmpty(vid) ? dataJson.optString("sVid") : vid;
        info.playUrl = dataJson.optString("playUrl");

        if (info.source == 0 && (TextUtils.isEmpty(info.vId) || TextUtils.equals(info.vId, "0"))) return null;
        if (info.source == 1 && TextUtils.isEmpty(info.playUrl)) return null;

        return info;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
    }

    @Override
    public void eventProc(final EventId id, final Object param) {
        // Only play-info change events are handled; they restart the loader from the beginning of
        // its schedule.
        switch (id) {
            case ON_LIVE_PLAY_INFO_CHANGE: {
                if (videoController != null) {
                    videoController.restart();
                }
            }
            break;
        }
    }

    /**
     * Builds pages from the enclosing fragment's menuList; type 9 menus map to the shared
     * chatFragment, and every other type comes from LeagueFragmentFactory.
     */
    public class LivePagerAdapter extends FragmentStatePagerAdapter{
        /**
         * Keyed by LeagueFragment.getMenuKey, so menus with the same key share a cache slot.
         */
        private Map<String, BaseFragment> fragmentCache = new HashMap<String, BaseFragment>();
        private LeagueFragmentFactory menuFragmentFactory = new LeagueFragmentFactory();

        public LivePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment ret = null;
            MenuInfo menu = menuList.get(position);
            String key = LeagueFragment.getMenuKey(menu);
            if (fragmentCache.containsKey(key)) {
                ret = fragmentCache.get(key);
            }
            // A cached fragment is reused only when it is not already added; otherwise a new one,
            // or chatFragment for type 9, replaces the cache entry.
            if (ret == null || ret.isAdded()) {
                if (menu.type == 9) {
                    ret = chatFragment;
                } else {
                    ret = menuFragmentFactory.create(menu);
                }
                fragmentCache.put(key, ret);
            }
            return ret;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The fallback chat entry has no name set, so its tab title comes from MenuInfo's
            // default.
            return menuList.get(position).name;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // A NullPointerException from the superclass is caught and printed to standard output,
            // so the pager continues instead of crashing.
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }
    }

    /**
     * Parses a JSON array string into menus, each given the current game id and its 1-based index.
     * A JSONException stops parsing and returns the items read so far; an empty or non-array
     * string returns an empty list.
     */
    private List<MenuInfo> parseMenuList(String menuList) {
        List<MenuInfo> infoList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(menuList);
            int arraySize = jsonArray.length();
            for (int index = 0; index < arraySize; index++) {
                JSONObject menuObject = jsonArray.getJSONObject(index);
                MenuInfo info = new MenuInfo(menuObject, gameItem.f_gameId, 0, index + 1, 0);
                infoList.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    private void initPlayerListeners(){
        playerView.setScreenState(new LivePlayerListener() {
            @Override
            public void onEnterFullScreen() {
                // Full screen hides the chat list and exiting full screen shows it again, keeping
                // the chat page in step with the player.
                chatFragment.hideChatList();
            }

            @Override
            public void onExitFullScreen() {
                chatFragment.showChatList();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoStart() {
                if(videoController!=null){
                    // Each video start moves the loader to its next item.
                    videoController.advance();
                }
            }

            @Override
            public void onRestartLive() {
                // The syncTime check limits restarts to playlist mode, where the response has set
                // it.
                if(videoController!=null && syncTime!=0){
                    videoController.restart();
                }
            }

            @Override
            public void onPauseLive() {
                if(videoController!=null){
                    // Pausing the live stream stops the loader as well.
                    videoController.stop();
                }
            }
        });

        playerView.setPlayUrlHandler(new PlayUrlHandler() {
            @Override
            public void onRequestPlayUrl(String url) {
                // A play url requested by the player is sent into the chat as a message.
                chatFragment.sendEmojiMessage(url,null,1);
            }
        });

        playerView.setErrorHandler(new LiveShareListener() {
            @Override
            public void onShare() {
                // Sharing uses the contact saved from the response and does nothing when no
                // contact is stored for this group.
                Contact contact  = ContactManager.getInstance().getContact(contactId);
                if (contact != null) {
                    Bundle info = new Bundle();
                    info.putString("KEY_CHAT_SCENES","GAME_CHAT_SCENES");
                    info.putLong("KEY_CHAT_CONTACT_PRIMARY_KEY", contactId);
                    info.putString("groupOnlineNum",contact.f_friendGroupCountStr);
                    // gameId is still 0 if sharing happens before the response arrives.
                    info.putString("groupGameId",NumberUtils.toText(gameId));
                    ShareUtil.getInstance().shareToFriends(getActivity(), contact.f_title, "", "live", contact.f_imageAddr, info, roleId);
                }
            }
        });
    }

    @Override
    public void setActive(boolean active) {
        if (chatFragment != null) {
            chatFragment.setActive(active);
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        boolean isConsume = false;
        // Key events go to the chat page only while its tab is current; otherwise they are
        // reported as not consumed.
        if(isChatTabSelected()) {
            isConsume = chatFragment.onKeyEvent(event);
        }
        return isConsume;
    }

    @Override
    public boolean isEnabled() {
        boolean isEnabled = false;

        // When the full-screen view is present, the call leaves full screen and returns true;
        // otherwise the chat page decides, but only while its tab is selected.
        View rootView = getView();
        View fullView = rootView==null?null:rootView.findViewById(R.id.video_full_id);
        if (fullView != null) {
            playerView.exitFullScreen();
            isEnabled = true;
        } else {
            if (isChatTabSelected()) {
                isEnabled = chatFragment.isEnabled();
            }
        }

        return isEnabled;
    }

    private boolean isChatTabSelected() {
        boolean ret = false;
        // An empty menuList, as before the response arrives, gives false without touching the
        // pager.
        if (chatFragment != null && menuList.size() > 0) {
            // The pager position indexes the same menuList that the adapter counts, so the two
            // stay aligned.
            int pos = viewPager.getCurrentItem();
            MenuInfo menuInfo = menuList.get(pos);
            if (menuInfo.type == 9) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     *
     *@param contactId 群ID
     *@param roleId 角色ID
     */
    public static void joinLiveGroup(final Context context, final Intent intent,final long contactId,final long imageGroupId,final long roleId,final String groupOnlineNum){
        // The progress dialog is shown and hidden only when the context is a BaseActivity.
        if(context!=null && context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress("正在加入直播群");
        }

        // Both outcomes go on to open the chat; an error only adds a toast, which is skipped for
        // error code 10013. The group id is passed as a decimal string.
        IMClient.getInstance().joinGroup(contactId + "", "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if(context!=null && context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgress();
                }
                if (i != 10013) {
                    TGTToast.showToast(context, "加入直播群失败（错误码：" + i + "） " + s, Toast.LENGTH_SHORT);
                }
                startLiveChatActivity(context,intent,contactId,imageGroupId,roleId,groupOnlineNum);
            }

            @Override
            public void onSuccess() {
                if(context!=null && context instanceof BaseActivity) {
                    ((BaseActivity) context).hideProgress();
                }
                startLiveChatActivity(context,intent,contactId,imageGroupId,roleId,groupOnlineNum);
            }
        });
    }

    /**
     * Example: with no role for gameId, the selected sub-games are scanned in order and the first
     * role of the first game that has any is used. If no role is found, a toast is shown and no
     * group is joined.
     */
    public static void enterLiveChat(final Context context,final long groupId,long imageGroupId,long gameId,String groupOnlineNum){
        // 优先取该游戏的角色，否则取已选子游戏中的第一个角色
        List<Role> roleList = RoleManager.getInstance().getRolesByGameId((int) gameId);
        Role role = null;
        if(CollectionUtils.isEmpty(roleList)){
            List<GameItem> gameItems = GameManager.getInstance().getSelectedGatherSubGameItems();
            for(GameItem item:gameItems){
                List<Role> list = RoleManager.getInstance().getRolesByGameId(item.f_gameId);
                if(!CollectionUtils.isEmpty(list)){
                    role = list.get(0);
                    break;
                }
            }
        }else{
            role = roleList.get(0);
        }
        if(role!=null){
            joinLiveGroup(context,new Intent(),groupId,imageGroupId,role.f_roleId,groupOnlineNum);
        }else{
            TGTToast.showToast("当前没有选择游戏角色!");
        }
    }

    /**
     * Runs on the GameConfig handler and does nothing when that handler is null. Both the
     * friendship and contact setup must return true before ChatActivity opens with the extras that
     * onCreateView reads.
     */
    private static void startLiveChatActivity(final Context context,final Intent intent,final long groupId,final long imageGroupId,final long roleId,final String groupOnlineNum){
        Handler handler = GameConfig.getInstance().getHandler();
        if(handler!=null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both setup calls run even when the first one fails, because the results are
                    // checked only afterwards.
                    boolean result1 = RoleFriendShipManager.getInstance().initLiveChatRoomShip(roleId, groupId);
                    boolean result2 = ContactManager.getInstance().initLiveChatRoomContact(groupId, imageGroupId);
                    if (result1 && result2) {
                        intent.setClass(context, ChatActivity.class);
                        intent.putExtra("KEY_CHAT_SCENES", "LIVE_VIDEO_CHAT_SCENES");
                        intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", groupId);
                        intent.putExtra("imageGroupId", imageGroupId);
                        intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", roleId);
                        intent.putExtra("groupOnlineNum", groupOnlineNum);
                        context.startActivity(intent);
                    }else{
                        TGTToast.showToast(context,"视频直播初始化失败",Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Builds a type 10020 jump function for the group and its type, and jumps only when a current
     * game is known.
     */
    public static void sendLiveGroupRequest(Context context,long contactId,int groupType){
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        JSONObject json = new JSONObject();
        try {
            json.put("type", 10020);
            JSONObject params = new JSONObject();
            params.put("groupId", contactId);
            params.put("groupType", groupType);
            // The parameters go in as a JSON string rather than as a nested object.
            json.put("param", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HomePageFunction function = new HomePageFunction(json);
        if(gameItem != null){
            Jumper.jumpWithGame(context,gameItem,function);
        }
    }
}
