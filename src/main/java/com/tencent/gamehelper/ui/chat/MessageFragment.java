/*
 * Shows the message area: a ViewPager of tabs built from a JSON tab order, with a tab indicator
 * and a title bar, or a notice text in place of the pager when the current role's chat is off.
 * Events registered in initPager and released in onDestroyView rebuild the tabs on a game switch
 * and refresh the new-message tip on the message tab. Visibility changes decide whether SessionMgr
 * keeps updating sessions, send the chat-group request for a role, and start a background check
 * that may show a stranger-folding dialog.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.base.dialog.DialogHelper;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.AppFriendShip;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.ChatGroupsScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.OfficialAccountsScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetUserConfigScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.adapter.MessageFragmentAdapter;
import com.tencent.gamehelper.ui.contact.SearchFriendActivity;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.session.SessionFragment;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.ContactIndicator;
import com.tencent.gamehelper.view.PopMenu;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.TitleNavMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseContentFragment implements
  View.OnClickListener,
  ProcListener {

  /**
   * Static, so it is shared by every instance in the process; it is set on the UI thread just
   * before the stranger dialog is shown, which limits that dialog to once per process run.
   */
  private static boolean strangerDialogShown = false;

  private TextView chatTextView;
  private ViewPager viewPager;
  private ContactIndicator tabIndicator;
  private MessageFragmentAdapter adapter;
  private PopMenu popupMenu;
  private EventRegistry eventDispatcher;
  /**
   * Keyed by role id and set to true before the chat-group request is sent; entries are never
   * removed, so each role's groups are requested at most once per fragment instance, whether from
   * the game-switch event or from setUserVisibleHint.
   */
  private HashMap<Long, Boolean> requestedRoleMap = new HashMap<>();

  @Override
  protected void onShowVisible() {
    super.onShowVisible();
    // The new-message tip is recomputed each time the fragment becomes visible, because the stored
    // flag may have changed while it was hidden.
    refreshTipState();
  }

  @Override
  public void onResume() {
    super.onResume();
    // In a ChatHomeActivity host, resume and pause drive the visibility hint, so the requests and
    // session-update switching in setUserVisibleHint run there too.
    if (getActivity() instanceof ChatHomeActivity) {
      setUserVisibleHint(true);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (getActivity() instanceof ChatHomeActivity) {
      setUserVisibleHint(false);
    }
  }

  @Override
  protected void onHideVisible() {
    super.onHideVisible();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_message, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: initContentViews sets viewPager and tabIndicator, which initPager then uses.
    initContentViews();
    initPager();
  }

  @Override
  public void initViews() {
    // refreshContent uses viewPager and chatTextView, so this depends on initContentViews having
    // run first.
    refreshContent();
  }

  /**
   * Session auto-updates run only while a SessionFragment page is selected: selecting one forces a
   * manual refresh and resumes updates; any other page stops them, the same rule
   * setUserVisibleHint applies.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      Fragment fragment = adapter.getItem(position);
      tabIndicator.notifyDataSetChanged();
      if (fragment instanceof SessionFragment) {
        SessionMgr.getInstance().updateSessionManual();
        SessionMgr.getInstance().setStopUpdateSession(false);
      } else {
        SessionMgr.getInstance().setStopUpdateSession(true);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Hides the soft keyboard as soon as a swipe starts, so it does not stay open over the next
      // page.
      KeyboardUtils.hideKeyboard(getView());
    }
  };

  /**
   * Events may arrive off the main thread, so each case posts its view work with runOnUiThread,
   * and does nothing once the fragment has no activity.
   */
  @Override
  public void eventProc(EventId id, Object object) {
    final Activity activity = getActivity();
    switch (id) {
      case ON_GAME_SELECT_CHANGED: {
        if (activity != null) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (getView() != null) {
                getView().findViewById(R.id.tb_gradient).setVisibility(View.VISIBLE);
                try {
                  if (viewPager != null) {
                    // Tabs are rebuilt from the new game's tab order and the pager goes back to
                    // the first page.
                    JSONArray tabOrder = getTabOrder();
                    adapter.setTabs(tabOrder);
                    viewPager.setCurrentItem(0);
                    tabIndicator.notifyDataSetChanged();
                    // The network requests go out only while the fragment is visible; the
                    // chat-group request is guarded by requestedRoleMap, while the
                    // official-accounts request is sent on every game switch.
                    if (getUserVisibleHint()) {
                      Role role = AccountMgr.getInstance().getCurrentRole();
                      int gameId = 0;
                      if(AccountMgr.getInstance().getCurrentGameInfo() != null) {
                        gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
                      }
                      if (role != null) {
                        // The lookup is null for a role not yet seen, which counts as not
                        // requested.
                        Boolean f = requestedRoleMap.get(role.f_roleId);
                        if (f == null || !f) {
                          requestedRoleMap.put(role.f_roleId, true);
                          ChatGroupsScene scene = new ChatGroupsScene(role.f_roleId, gameId);
                          SceneCenter.getInstance().sendAsync(scene);
                        }
                      }

                      AccountMgr.PlatformAccountInfo pai = AccountMgr.getInstance().getPlatformAccountInfo();
                      if(pai != null) {
                        // Gather games use the configured game id instead of the current game's
                        // id, the same choice requestPlatformChatConfig makes.
                        int accountGameId = GameManager.getInstance().isGatherGame()
                          ? GameConfig.getInstance().getGameId() : gameId;
                        OfficialAccountsScene scene = new OfficialAccountsScene(pai.userId, accountGameId);
                        SceneCenter.getInstance().sendAsync(scene);
                      }
                    }
                  }
                } catch (IllegalStateException e) {

                }
              }

            }
          });
        }
        break;
      }

      case ADD_TIP_ON_SESSION_TAB:
      case HIDE_TIP_ON_SESSION_TAB: {
        if (activity != null) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              refreshTipState();
            }
          });
        }
        break;
      }
    }
  }

  /**
   * Casts the host to BaseActivity, so it requires that host type. The action bar is hidden in
   * favour of the layout's own title: the nav menu is hidden, back finishes the activity, and the
   * right button is handled by onClick.
   */
  private void initTitleBar() {
    ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
    if (actionBar != null) {
      actionBar.hide();
    }
    View view = getView();
    TitleNavMenu titleNavMenu = (TitleNavMenu) view.findViewById(R.id.tgt_title_nav_menu);
    titleNavMenu.setActivity(getActivity());
    View backBtn = view.findViewById(R.id.btn_back);
    ImageView addBtn = (ImageView) view.findViewById(R.id.right_btn);
    titleNavMenu.setVisibility(View.GONE);
    backBtn.setVisibility(View.VISIBLE);
    backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        getActivity().finish();
      }
    });
    addBtn.setOnClickListener(this);
  }

  protected void initContentViews() {
    initTitleBar();
    View view = getView();
    viewPager = (ViewPager) view.findViewById(R.id.tgt_message_viewpager);//对应布局中的ViewPager
    // Keeps up to three pages on each side alive, so with the default three tabs every page stays
    // created while swiping.
    viewPager.setOffscreenPageLimit(3);
    chatTextView = (TextView) view.findViewById(R.id.chattext);
    tabIndicator = (ContactIndicator) view.findViewById(R.id.tgt_message_indicator);
    tabIndicator.setHorizontalFadingEdgeEnabled(true);
    // The same dimension is read for both sides, giving the indicator equal left and right
    // offsets.
    int paddingleft = (int) getResources().getDimension(R.dimen.n_textsize_36px);
    int paddingRight = (int) getResources().getDimension(R.dimen.n_textsize_36px);
    tabIndicator.setOffsets(paddingleft, paddingRight);
    // Here refreshContent only picks pager or notice; its refreshTipState call returns at once
    // because the adapter is created later, in initPager.
    refreshContent();
  }

  private void initPager() {
    // The events registered here are released by unregisterAll in onDestroyView.
    eventDispatcher = new EventRegistry();
    eventDispatcher.register(EventId.ON_GAME_SELECT_CHANGED, this);
    eventDispatcher.register(EventId.ON_SLIDE_CLOSED, this);
    eventDispatcher.register(EventId.ADD_TIP_ON_SESSION_TAB, this);
    eventDispatcher.register(EventId.HIDE_TIP_ON_SESSION_TAB, this);

    JSONArray tabOrder = getTabOrder();

    // 设置ViewPager的适配器
    adapter =
      new MessageFragmentAdapter(getChildFragmentManager(), tabOrder);
    viewPager.setAdapter(adapter);
    adapter.setViewPager(viewPager);

    // The indicator is bound only after the adapter is attached to the pager.
    tabIndicator.setViewPager(viewPager);

    tabIndicator.notifyDataSetChanged();

    viewPager.addOnPageChangeListener(pageChangeListener);

    viewPager.setCurrentItem(0);
    // Official accounts are requested once at setup regardless of visibility, then again on each
    // game switch while visible.
    requestPlatformChatConfig();
    refreshTipState();
  }

  private void requestPlatformChatConfig() {

    // Stays 0 when there is no current game, unless this is a gather game, whose configured id
    // then replaces it.
    int gameId = 0;
    GameItem gi = AccountMgr.getInstance().getCurrentGameInfo();
    if (gi != null) {
      gameId = gi.f_gameId;
    }

    if (GameManager.getInstance().isGatherGame()) {
      gameId = GameConfig.getInstance().getGameId();
    }
    AccountMgr.PlatformAccountInfo pai = AccountMgr.getInstance().getPlatformAccountInfo();
    if(pai != null) {
      OfficialAccountsScene scene = new OfficialAccountsScene(pai.userId, gameId);
      SceneCenter.getInstance().sendAsync(scene);
    }
  }

  /**
   * Reads the tab order from the current game's f_parentContactOrder JSON. With no current game,
   * an empty value or a value that fails to parse (for example "abc", which throws JSONException),
   * it falls back to the three default tabs.
   */
  private static JSONArray getTabOrder() {
    JSONArray tabOrder = null;
    GameItem gi = AccountMgr.getInstance().getCurrentGameInfo();
    if (gi == null) {
      tabOrder = getDefaultTabOrder();
    } else {
      if (!TextUtils.isEmpty(gi.f_parentContactOrder)) {
        try {
          tabOrder = new JSONArray(gi.f_parentContactOrder);
        } catch (JSONException e) {
          e.printStackTrace();
          tabOrder = getDefaultTabOrder();
        }
      } else {
        tabOrder = getDefaultTabOrder();
      }
    }
    return tabOrder;
  }

  /**
   * Three tabs, in this order, with ids message, chat and friend and their display names.
   */
  private static JSONArray getDefaultTabOrder() {
    JSONArray array = new JSONArray();
    array.put(buildTab("message", "消息"));
    array.put(buildTab("chat", "聊天室"));
    array.put(buildTab("friend", "好友"));
    return array;
  }

  private static JSONObject buildTab(String id, String name) {
    JSONObject object = new JSONObject();
    try {
      object.put("id", id);
      object.put("name", name);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * Starts with the pager shown so that a role whose chat status is not 2 always gets the pager
   * back. Status 2 swaps in the notice text from the game item, turning literal backslash-n and
   * backslash-r pairs into real line breaks, so "a\nb" written with a backslash becomes two lines.
   * If the game has no notice text, the notice view is shown with whatever text it already holds.
   */
  private void refreshContent() {
    viewPager.setVisibility(View.VISIBLE);
    chatTextView.setVisibility(View.GONE);
    Role role = AccountMgr.getInstance().getCurrentRole();
    if (role != null && role.f_chatStatus == 2) {
      GameItem gameItem = GameStorage.getInstance().getItemByGameId(role.f_gameId);
      viewPager.setVisibility(View.GONE);
      chatTextView.setVisibility(View.VISIBLE);
      if (gameItem != null && !TextUtils.isEmpty(gameItem.f_chatText)) {
        String text = gameItem.f_chatText.replace("\\n", "\n")
          .replace("\\r", "\r");
        chatTextView.setText(text);
      }
    }
    refreshTipState();
  }

  /**
   * The tip is cleared first, so any early return leaves it hidden; a position of -1 means the
   * adapter has no message tab. The preference key joins the game id and role id with no
   * separator, so game 10 and role 25 give "session_tab_new_message_tip_1025".
   */
  private void refreshTipState() {
    if (tabIndicator == null || adapter == null) {
      return;
    }
    int position = adapter.getMessageTabPosition();
    if (position == -1) {
      return;
    }
    tabIndicator.setTabVisibility(position, false);
    adapter.setTabFlag(position, false);

    GameItem gi = AccountMgr.getInstance().getCurrentGameInfo();
    Role role = AccountMgr.getInstance().getCurrentRole();
    AccountMgr.PlatformAccountInfo pai = AccountMgr.getInstance().getPlatformAccountInfo();
    if (role == null || gi == null ||  pai == null) {
      return;
    }
    String roleId = String.valueOf(role.f_roleId);

    boolean hasNewMessageTip = GlobalPrefs.getInstance().getBoolean(
      "session_tab_new_message_tip_" + gi.f_gameId + roleId
    );
    if (hasNewMessageTip) {
      tabIndicator.setTabVisibility(position, true);
      adapter.setTabFlag(position, true);
    } else {
      tabIndicator.setTabVisibility(position, false);
      adapter.setTabFlag(position, false);
    }
  }

  @Override
  public void onDestroyView() {
    // Events are unregistered before the view goes, so later events do not reach a fragment
    // without views.
    eventDispatcher.unregisterAll();
    super.onDestroyView();
  }

  /**
   * With no activity attached it returns before calling super, so the hint is not recorded at all.
   * When visible, it requests the role's chat groups once, then starts the stranger check on a
   * worker thread and afterwards broadcasts ON_MESSAGE_TAB_VISIBLE.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    if (getActivity() == null) {
      return;
    }
    if(isVisibleToUser){
      Role role = AccountMgr.getInstance().getCurrentRole();
      GameItem gi = AccountMgr.getInstance().getCurrentGameInfo();
      if (gi != null && role != null) {
        Boolean f = requestedRoleMap.get(role.f_roleId);
        if (f == null || !f) {
          requestedRoleMap.put(role.f_roleId, true);
          ChatGroupsScene scene = new ChatGroupsScene(role.f_roleId, gi.f_gameId);
          SceneCenter.getInstance().sendAsync(scene);
        }
      }

      ThreadPool.execute(new Runnable() {
        @Override
        public void run() {
          checkStrangerFolder();
          EventCenter.getInstance().sendEventWithData(EventId.ON_MESSAGE_TAB_VISIBLE, new Object());
        }
      });
    }

    super.setUserVisibleHint(isVisibleToUser);
    if(getActivity() != null && getActivity().getWindow() != null) {
      // The soft input mode is applied on every hint change, whether visible or hidden.
      getActivity().getWindow().setSoftInputMode(35);
    }
    if(isVisibleToUser){
      //埋点
      ThreadPool.execute(new Runnable() {
        @Override
        public void run() {
          // The timer is started and ended back to back on a worker thread, so it is recorded
          // without blocking the UI.
          EventReporter.startGameTimerWithId(21400,501);
          EventReporter.endGameTimerWithId(21400);
        }
      });
    }else {
      if (getActivity() != null) {
        // On hide the soft keyboard is closed so it does not stay open over another screen.
        CommonUtils.toggleSoftInput(getActivity(), false);
      }
    }
    if (viewPager == null || adapter == null) {
      return;
    }
    int currentItem = viewPager.getCurrentItem();
    int count = adapter.getCount();
    // Only the page on screen decides: a SessionFragment gets a manual refresh and resumed
    // updates. Any other page, a hidden fragment, or a current index outside the adapter's count
    // stops the updates.
    if (isVisibleToUser && count > currentItem) {
      // 只处理当前显示的Fragment
      Fragment fragment = adapter.getItem(currentItem);
      if (fragment instanceof SessionFragment) {
        SessionMgr.getInstance().updateSessionManual();
        SessionMgr.getInstance().setStopUpdateSession(false);
      } else {
        SessionMgr.getInstance().setStopUpdateSession(true);
      }
    } else {
      SessionMgr.getInstance().setStopUpdateSession(true);
    }
  }

  /**
   * Dereferences the platform account info without a check, so callers need it to be present. User
   * id 123 gives the key "-123"; reading it defaults to true, so the dialog stays eligible until a
   * dialog button writes false.
   */
  private String getStrangerKeySuffix() {
    String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
    return "-" + userId;
  }

  /**
   * Runs on a worker thread. It stops if the dialog was already shown or the fragment is
   * destroyed, if there is no own contact, or if the user has already answered the dialog or
   * enabled folding. For users for whom isV is false it also needs the unread stranger count to
   * reach the stored threshold, 60 when unset. A last clear within 24 hours also stops it. Users
   * for whom isV is true skip both checks.
   */
  public void checkStrangerFolder() {
    if (strangerDialogShown || isDestroyed_()) {
      return;
    }
    AppContact appContact = AppContactManager.getInstance().getMySelfContact();
    if(appContact == null) {
      return;
    }
    // 已经弹过对话框的不用再尝试提示
    boolean showDialog = GlobalPrefs.getInstance().getBoolean(getStrangerKeySuffix(), true);
    if(!showDialog) {
      return;
    }
    // 已经开启陌生人消息折叠
    boolean hasEnableFolder = GlobalPrefs.getInstance().getBoolean("KEY_STRANGER_FOLDER" + appContact.f_userId);
    if(hasEnableFolder) {
      return;
    }
    if (!appContact.isV()) {
      int countGotoNotify = GlobalPrefs.getInstance().getInt("KEY_STRANGER_NOTIFY_MGS_COUNT" + appContact.f_userId, 60);
      boolean hasMuchStrangerMessage = hasUnreadStrangerMessage(countGotoNotify);
      if (!hasMuchStrangerMessage) {
        return;
      }
      // The -1 default means no clear has been recorded, so the 24-hour wait does not apply.
      long lastClear = GlobalPrefs.getInstance().getLong("KEY_STRANGER_LATEST_MSG_COUNT_CLEAR_TIME", -1L);
      if (lastClear > 0 && System.currentTimeMillis() - lastClear < 86400000L) {
        return;
      }
    }
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // 防止多线程执行
        if (strangerDialogShown) {
          // The earlier check ran on a worker thread, so two checks can pass at once; this second
          // check runs on the UI thread, which handles one runnable at a time, so only one dialog
          // opens.
          return;
        }
        strangerDialogShown = true;
        showStrangerDialog();
      }
    });
  }


  /**
   * Sums f_newMsg over sessions whose last message falls within 24 hours and returns true as soon
   * as the sum reaches countSetting. With a threshold of 60 and sessions holding 40 and 25 unread,
   * it returns true on the second, at 65. Types 0 and 10 count only when the relationship type is
   * 4 or unknown; types 1, 8 and 9 depend on isCountableSession alone.
   */
  private static boolean hasUnreadStrangerMessage(int countSetting) {
    int nUnreadCount = 0;
    Role role = AccountMgr.getInstance().getCurrentRole();
    if (role == null) {
      return false;
    }
    List<Session> sessions = SessionMgr.getInstance().getRoleAndPlatformSession(role, role.f_gameId);
    boolean has24Hours = false;
    long nCurrentTime = System.currentTimeMillis();
    for (Session session: sessions) {
      // f_lastMsgUpdateTime is in seconds, hence the factor of 1000; a message exactly 24 hours
      // old still counts.
      has24Hours = nCurrentTime - session.f_lastMsgUpdateTime * 1000L <= 86400000L;
      if (!has24Hours) {
        continue;
      }
      if (session.f_sessionType == 0 || session.f_sessionType == 10) {
        int shipType = -1;
        if (session.f_sessionType == 0) {
          RoleFriendShip shipInfo = RoleFriendShipManager.getInstance().getShipByRoleContact(
            session.f_belongRoleId,
            session.f_roleId);
          shipType = shipInfo != null ? shipInfo.f_type : -1;
        } else if (session.f_sessionType == 10) {
          Contact contact = ContactManager.getInstance().getContact(session.f_roleId);
          if(contact != null && contact.f_groupType > 0) {
            // A contact whose group type is 0 or less keeps shipType at -1 and goes to the
            // unknown-relationship branch.
            shipType = RoleFriendShip.getGroupShipType(contact.f_groupType, true);
          }
        }
        if (shipType >= 0) {
          switch (shipType) {
            case 4:
              if (isCountableSession(session)) {
                nUnreadCount += session.f_newMsg;
              }
              break;
            default:
              break;
          }
        } else {
          if (isCountableSession(session)) {
            nUnreadCount += session.f_newMsg;
          }
        }
      } else if (session.f_sessionType == 1 || session.f_sessionType == 8 || session.f_sessionType == 9) {
        if (isCountableSession(session)) {
          nUnreadCount += session.f_newMsg;
        }
      }
      if (nUnreadCount >= countSetting) {
        return true;
      }
    }
    return false;
  }

  /**
   * Type 0 counts when there is no role friendship or its type is 4; type 1 when there is no app
   * friendship or its type is 1; types 8 and 9 always. A null session and any other type, 10
   * included, give false.
   */
  private static boolean isCountableSession(Session session) {
    boolean isCountableSession = false;
    if (session != null) {
      if (session.f_sessionType == 0) {
        RoleFriendShip friendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(
          session.f_belongRoleId, session.f_roleId);
        isCountableSession = friendShip == null || friendShip.f_type == 4;
      } else if (session.f_sessionType == 1) {
        // The app friendship lookup takes the session's role id first and the owning id second,
        // the reverse of the role friendship lookup above.
        AppFriendShip friendShip = AppFriendShipManager.getInstance().getShip(session.f_roleId, session.f_belongRoleId);
        isCountableSession = friendShip == null || friendShip.f_type == 1;
      } else if (session.f_sessionType == 8) {
        isCountableSession = true;
      } else if (session.f_sessionType == 9) {
        isCountableSession = true;
      }
    }
    return isCountableSession;
  }

  /**
   * Either button stores false under the per-user key, so the dialog is not offered again to that
   * user. Cancel only dismisses. Enable sends SetUserConfigScene(1) behind a progress indicator;
   * on success it broadcasts ON_SESSION_FOLDER_DATA_CHANGE and dismisses, and on failure it shows
   * a toast and leaves the dialog open so the user can try again.
   */
  private void showStrangerDialog() {
    ViewGroup dialogContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_stranger_message_box, null);
    DialogHelper.showCustomDialog(
      getActivity(),
      dialogContentView, "温馨提示", "取消", "开启",
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, int which) {
          GlobalPrefs.getInstance().putBoolean(getStrangerKeySuffix(), false);
          final boolean bOK = which == DialogInterface.BUTTON_POSITIVE;
          if (bOK) {
            final SetUserConfigScene scene = new SetUserConfigScene(1);
            showProgress("正在设置");
            scene.setCallback(new NetSceneCallback() {
              @Override
              public void onNetEnd(int errCode, int errType, String errMsg, JSONObject responseJson, Object extra) {
                if (!isDestroyed_()) {
                  // Success needs both the error type and the error code to be 0.
                  final boolean bSuccessful = errType == 0 && errCode == 0;
                  // onNetEnd may run off the main thread, so the result is posted to the UI thread
                  // after checking the fragment is not destroyed.
                  getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      hideProgress();
                      if (bSuccessful) {
                        TGTToast.showToast("设置成功");
                        EventCenter.getInstance().sendEventWithData(EventId.ON_SESSION_FOLDER_DATA_CHANGE, (Object) null);
                        dialog.dismiss();
                      } else {
                        TGTToast.showToast("设置失败");
                      }
                    }
                  });
                }
              }
            });
            SceneCenter.getInstance().sendAsync(scene);
          } else {
            dialog.dismiss();
          }
        }
      }
    );
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.right_btn) {
      // The menu is built once, on the first click, with one add-friend item, and reused
      // afterwards.
      if (popupMenu == null) {
        popupMenu = new PopMenu(v, getActivity());
        List<PopMenu.MenuItem2> items = new ArrayList<>();
        PopMenu.MenuItem2 iconItem = new PopMenu.MenuItem2();
        iconItem.type = PopMenu.TYPE_ICON;
        iconItem.text = getActivity().getString(R.string.chat_add_friend);
        iconItem.clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SearchFriendActivity.start(getActivity());
          }
        };
        iconItem.iconRes = R.drawable.add_friend_white;
        items.add(iconItem);
        popupMenu.setItems(items);
      }
      // Offsets of -95dp and -10dp are converted to pixels before being passed to showAt.
      int dx = - DisplayUtils.dip2px(getActivity(), 95.0F);
      int dy = - DisplayUtils.dip2px(getActivity(), 10.0F);
      popupMenu.showAt(dx, dy);
    }
  }
}
