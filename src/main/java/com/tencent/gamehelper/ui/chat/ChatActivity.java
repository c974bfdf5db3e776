/*
 * Hosts one chat screen and provides the static entry points that work out who chats with whom
 * before that screen opens. Each caller passes user ids, role ids or a RoleFriendShip. For
 * one-to-one chats, startChat fixes up the sender ids, and openChatSession picks a branch by which
 * ids are positive. That branch may read the last stored message and fetch the contact's roles
 * over the network before launchChatActivity posts the Intent. Group chats go through
 * startChatByShip, which branches on the ship type to a live group, a nearby battle, an open-black
 * launch, a chat-room join or a direct Intent. The instance side reads "KEY_CHAT_SCENES" to add
 * the matching fragment, and listens for ON_OPENBLACK_WINDOW_CHANGE to drive a floating window.
 */
package com.tencent.gamehelper.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.model.Session;
import com.tencent.gamehelper.netscene.AllRoleListV2Scene;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleInfosScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetGroupOnlineScene;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.chat.longconnection.ClientLongConnectionService;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.ui.window.OpenBlackFloatWindow;
import com.tencent.gamehelper.ui.window.OpenBlackManager;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.qt.sns.utils.JsonResponseCallback;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for events through ProcListener.eventProc; the registry that calls it is created per
 * instance in onCreate.
 */
public class ChatActivity
  extends BaseActivity
  implements ProcListener
{
  private static final String TAG = ChatActivity.class.getSimpleName();
  /**
   * Typed by its key-event interface so that dispatchKeyEvent, onRestart and onBackPressed can
   * defer to it. It stays null when onCreate returns before initChatFragment runs, which is why
   * each of those methods null-checks it.
   */
  private KeyEventListener chatFragment;
  /**
   * Created the first time the window gains focus, and never in the open-black scene.
   * updateOpenBlackWindow does nothing while it is null.
   */
  private OpenBlackFloatWindow chatWindow;
  /**
   * Copied from the launching Intent in onCreate; every later scene check compares against this
   * value.
   */
  private String chatScenes;
  /**
   * Registered in onCreate and cleared with unregisterAll in onDestroy.
   */
  private EventRegistry eventCenter;

  /**
   * The flag key is built per account. For an account name "abc" the key is
   * "LOGIN_STATE_FAILURE_abc". A missing flag reads as false, so the chat opens normally.
   */
  private boolean isLoginStateFailure()
  {
    String account = GlobalPrefs.getInstance().getString("account_name");
    return GlobalPrefs.getInstance().getBoolean("LOGIN_STATE_FAILURE_" + account , false);
  }

  /**
   * Whitelist of scenes that have a fragment in initChatFragment. TextUtils.equals is null-safe,
   * so a missing extra returns false and onCreate finishes the activity.
   */
  private boolean isChatScenes(String scenes)
  {
    boolean flag = TextUtils.equals(scenes, "GAME_CHAT_SCENES");
    return flag || TextUtils.equals(scenes, "UU_CHAT_SCENES") || TextUtils.equals(scenes, "LIVE_TEXT_CHAT_SCENES") || TextUtils.equals(scenes, "LIVE_VIDEO_CHAT_SCENES") || TextUtils.equals(scenes, "LIVE_VIDEO_CHAT_SCENES") || TextUtils.equals(scenes, "HALL_CHAT_SCENES") || TextUtils.equals(scenes, "OPENBLACK_CHAT_SCENES") || TextUtils.equals(scenes, "OFFICAL_CHAT_SCENES") || TextUtils.equals(scenes, "LIVEROOM_CHAT_SCENES") || TextUtils.equals(scenes, "NEARBY_BATTLE_CHAT_SESSION_SCENES") || TextUtils.equals(scenes, "NEARBY_BATTLE_CHAT_SCENES");
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    this.chatScenes = getIntent().getStringExtra("KEY_CHAT_SCENES");
    // The live-room scene sets its window flags and full-screen theme before super.onCreate,
    // because setTheme has to run before the window content is created. The soft keyboard is kept
    // from resizing the layout.
    if (TextUtils.equals(this.chatScenes, "LIVEROOM_CHAT_SCENES"))
    {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
      setTheme(R.style.FullScreenTheme);
    }
    super.onCreate(savedInstanceState);
    // The registry is created before either early-return check, so onDestroy can always call
    // unregisterAll even when the activity finishes right away.
    this.eventCenter = new EventRegistry();
    this.eventCenter.register(EventId.ON_OPENBLACK_WINDOW_CHANGE, this);
    // When the stored login state for the current account is marked as failed, the user is sent to
    // the welcome screen in a new task and no chat UI is built.
    if (isLoginStateFailure())
    {
      Intent intent = new Intent(this, WelcomeActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
      finish();
      return;
    }
    setContentView(R.layout.chat_layout_frame);
    // The layout is set first so that content_frame exists. An unknown scene then finishes without
    // adding a fragment.
    if (!isChatScenes(this.chatScenes))
    {
      finish();
      return;
    }
    // The fragment is added before the long connection is started. The fragment transaction itself
    // is committed asynchronously.
    initChatFragment(savedInstanceState);
    ClientLongConnectionService.startOpenConnection(GameConfig.getInstance().getContext());
    if (getIntent() != null)
    {
      // A missing key defaults to -1. When no contact is found, the intent is left unchanged;
      // otherwise the contact's group type is written back into this activity's own intent.
      long f_contactPrimarykey = getIntent().getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1L);
      Contact contact = ContactManager.getInstance().getContact(f_contactPrimarykey);
      if (contact != null)
        getIntent().putExtra("KEY_CHAT_GROUPTYPE", contact.f_groupType);
    }
  }

  /**
   * Chooses the fragment class from chatScenes. GAME_CHAT_SCENES is refined by the stored
   * friendship type: 6 gives LiveChatFragment, 9 or 10 gives LiveTextChatFragment, 11 gives
   * HallChatFragment, 15 gives LiveRoomChatFragment, and any other type or a missing ship gives
   * createGameChatFragment.
   */
  private void initChatFragment(Bundle savedInstanceState)
  {
    if (TextUtils.equals(this.chatScenes, "UU_CHAT_SCENES"))
    {
      this.chatFragment = new PrivateChatFragment();
    }
    else
    {
      if (TextUtils.equals(this.chatScenes, "GAME_CHAT_SCENES"))
      {
        long contactPrimaryKey = getIntent().getLongExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", -1L);
        long rolePrimaryKey = getIntent().getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", -1L);
        // With no primary keys in the intent, both ids are -1. The lookup then usually yields null
        // and falls through to the game chat fragment.
        RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(rolePrimaryKey, contactPrimaryKey);
        if ((ship != null) && (ship.f_type == 6))
        {
          this.chatFragment = new LiveChatFragment();
        }
        else if ((ship != null) && ((ship.f_type == 9) || (ship.f_type == 10)))
        {
          this.chatFragment = new LiveTextChatFragment();
        }
        else if ((ship != null) && (ship.f_type == 11))
        {
          this.chatFragment = new HallChatFragment();
        }
        else if ((ship != null) && (ship.f_type == 15))
        {
          this.chatFragment = new LiveRoomChatFragment();
        }
        else
        {
          this.chatFragment = createGameChatFragment();
        }
      }
      else if (TextUtils.equals(this.chatScenes, "LIVE_TEXT_CHAT_SCENES"))
      {
        this.chatFragment = new LiveTextChatFragment();
      }
      else if (TextUtils.equals(this.chatScenes, "LIVE_VIDEO_CHAT_SCENES"))
      {
        this.chatFragment = new LiveChatFragment();
      }
      else if (TextUtils.equals(this.chatScenes, "HALL_CHAT_SCENES"))
      {
        this.chatFragment = new HallChatFragment();
      }
      else if (TextUtils.equals(this.chatScenes, "OPENBLACK_CHAT_SCENES"))
      {
        this.chatFragment = new OpenBlackChatFragment();
      }
      else if (TextUtils.equals(this.chatScenes, "OFFICAL_CHAT_SCENES"))
      {
        this.chatFragment = new OfficialChatFragment();
      }
      else if (TextUtils.equals(this.chatScenes, "NEARBY_BATTLE_CHAT_SESSION_SCENES"))
      {
        this.chatFragment = new NearBattleSessionChatFragment();
      }
      else if (TextUtils.equals(this.chatScenes, "LIVEROOM_CHAT_SCENES"))
      {
        this.chatFragment = new LiveRoomChatFragment();
      }
      else if (TextUtils.equals(this.chatScenes, "NEARBY_BATTLE_CHAT_SCENES"))
      {
        this.chatFragment = new NearByBattleChatFragment();
      }
    }
    if (this.chatFragment == null)
    {
      TLog.e(TAG, "chatFragment is null, WTF?");
    }
    else
    {
      // The fragment is marked active only when the activity is being recreated from saved state;
      // a fresh launch starts it inactive.
      if (savedInstanceState != null)
        this.chatFragment.setActive(true);
      else
        this.chatFragment.setActive(false);
      // Only BaseChatFragment subclasses get the role key, and here the default is 0 rather than
      // the -1 used elsewhere in this class.
      if ((this.chatFragment instanceof BaseChatFragment))
        ((BaseChatFragment)this.chatFragment).setRolePrimaryKey(getIntent().getLongExtra("KEY_CHAT_ROLE_PRIMARY_KEY", 0L));
      // commitAllowingStateLoss lets the add go through even if the activity state has already
      // been saved, instead of throwing.
      if (this.chatFragment != null)
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, (BaseFragment) this.chatFragment).commitAllowingStateLoss();
    }
  }

  /**
   * The fragment sees each key event first, and a true result consumes it. If the framework
   * dispatch throws IllegalStateException, the event text is sent as a custom stat event and false
   * is returned, treating the key as unhandled.
   */
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    if ((this.chatFragment != null) && (this.chatFragment.onKeyEvent(event)))
      return true;
    try
    {
      return super.dispatchKeyEvent(event);
    }
    catch (IllegalStateException e)
    {
      if (event != null)
      {
        Properties prop = new Properties();
        prop.put("KeyEvent", "" + event.toString());
        StatService.trackCustomKVEvent(GameConfig.getInstance().getContext(), "ChatActivity_dispatchKeyEvent_IllegalStateException", prop);
      }
    }
    return false;
  }

  /**
   * Each return from the stopped state calls the fragment's dismiss.
   */
  protected void onRestart()
  {
    super.onRestart();
    if (this.chatFragment != null)
      this.chatFragment.dismiss();
  }

  /**
   * Unregistering stops further eventProc calls on this instance. The floating window is dismissed
   * if it was ever created.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    this.eventCenter.unregisterAll();
    if (this.chatWindow != null)
      this.chatWindow.dismiss();
  }

  /**
   * While the fragment reports enabled, the back press is swallowed entirely. If the framework's
   * back handling throws, the activity is finished instead.
   */
  public void onBackPressed()
  {
    if ((this.chatFragment != null) && (this.chatFragment.isEnabled()))
      return;
    try
    {
      super.onBackPressed();
      return;
    }
    catch (Exception e)
    {
      finish();
    }
  }

  /**
   * Uses the contact's user id only when the contact is not a vest (f_vest != 1) and the id is
   * positive. The local named contactRoleId actually holds that user id and is passed as
   * contactUserId. The sender's user id is taken only when there is no current role or that role
   * is not a vest. Example: friend f_vest 0 with f_userId 42, and current role f_vest 1 with
   * roleId 7, gives startChat(42, friend.f_roleId, 0, 7).
   */
  public static void startChatWithContact(Activity activity, Contact friend)
  {
    Role fromRole = AccountMgr.getInstance().getCurrentRole();
    long vestUserId = 0L;
    if ((friend.f_vest != 1) && (friend.f_userId > 0L))
      vestUserId = friend.f_userId;
    long contactRoleId = vestUserId;
    long sendUserId = 0L;
    if ((fromRole == null) || (fromRole.f_vest != 1))
      sendUserId = JsonUtil.parseLong(CommonUtils.getCurrentUserId());
    long sendRoleId = 0L;
    if (fromRole != null)
      sendRoleId = fromRole.f_roleId;
    startChat(activity, contactRoleId, friend.f_roleId, sendUserId, sendRoleId, true, null);
  }

  /**
   * Same id selection as startChatWithContact, but with a caller-supplied sender role; a null role
   * returns without doing anything.
   */
  public static void startChatWithRoleContact(Activity activity, Role fromRole, Contact friend)
  {
    if (fromRole == null)
      return;
    long vestUserId = 0L;
    if ((friend.f_vest != 1) && (friend.f_userId > 0L))
      vestUserId = friend.f_userId;
    long contactRoleId = vestUserId;
    long sendUserId = 0L;
    if ((fromRole == null) || (fromRole.f_vest != 1))
      sendUserId = JsonUtil.parseLong(CommonUtils.getCurrentUserId());
    long sendRoleId = 0L;
    if (fromRole != null)
      sendRoleId = fromRole.f_roleId;
    startChat(activity, contactRoleId, friend.f_roleId, sendUserId, sendRoleId, true, null);
  }

  /**
   * App contacts are chatted with by user id only (contact role 0), and checkActive is false.
   * openChatSession may therefore switch to the game of the last stored message.
   */
  public static void startChatWithAppContact(Activity activity, AppContact friend)
  {
    Role fromRole = AccountMgr.getInstance().getCurrentRole();
    startChat(activity, friend.f_userId, 0L, JsonUtil.parseLong(CommonUtils.getCurrentUserId()), fromRole != null ? fromRole.f_roleId : 0L, false, null);
  }

  /**
   * Normalizes the sender ids, then picks the first matching pair in this order: user-to-user,
   * user-to-role, role-to-user, role-to-role. The two role-contact paths first refresh the contact
   * with RoleInfosScene. Example: sendUserId 0, sendRoleId 7 for a non-vest role, and
   * contactRoleId 9 become sendUserId = current user, so the user-to-role fetch runs.
   */
  public static void startChat(Activity activity, long contactUserId, long contactRoleId, long sendUserId, long sendRoleId, boolean checkActive, Bundle shareBundle)
  {
    if (activity == null)
      return;
    // A non-vest sending role without a user id is promoted to the current user, and SessionMgr is
    // told about that role.
    if ((sendUserId <= 0L) && (sendRoleId > 0L))
    {
      Role role = RoleManager.getInstance().getRoleByRoleId(sendRoleId);
      if ((role != null) && (role.f_vest != 1))
      {
        sendUserId = JsonUtil.parseLong(CommonUtils.getCurrentUserId());
        SessionMgr.getInstance().onRoleChange2UserId(role);
      }
    }
    // The opposite case: a vest role never sends as the user, so its user id is cleared.
    if ((sendUserId > 0L) && (sendRoleId > 0L))
    {
      Role role = RoleManager.getInstance().getRoleByRoleId(sendRoleId);
      if ((role != null) && (role.f_vest == 1))
        sendUserId = 0L;
    }
    // Each side needs at least one positive id; otherwise the bad-parameters toast is shown.
    if (((contactUserId > 0L) || (contactRoleId > 0L)) && ((sendUserId > 0L) || (sendRoleId > 0L)))
    {
      if ((sendUserId > 0L) && (contactUserId > 0L))
      {
        openChatSession(activity, contactUserId, contactRoleId, sendUserId, sendRoleId, checkActive, shareBundle);
      }
      else if ((sendUserId > 0L) && (contactRoleId > 0L))
      {
        if ((activity instanceof BaseActivity))
          ((BaseActivity)activity).showProgress("正在获取联系人信息");
        // The progress message shown here stays up on success until launchChatActivity or an error
        // path in openChatSession hides it.
        RoleInfosScene infoScene = new RoleInfosScene(contactRoleId, null);
        // copy for use in the callback, sendUserId may have been reassigned above
        final long resolvedSendUserId = sendUserId;
        infoScene.setCallback(new NetEndCallback()
        {
          public void onNetEnd(int errCode, int errType, String errMsg, JSONObject data, Object userData)
          {
            if ((errCode == 0) && (errType == 0) && (data != null))
            {
              // The contact is re-read from ContactManager only after a successful response. If it
              // still lacks a positive non-vest user id, the session opens with contactUserId 0,
              // which sends it to the user-to-role branch.
              Contact realContact = ContactManager.getInstance().getContact(contactRoleId);
              SessionMgr.getInstance().onContactChange2UserId(realContact);
              if ((realContact != null) && (realContact.f_vest != 1) && (realContact.f_userId > 0L))
                ChatActivity.openChatSession(activity, realContact.f_userId, contactRoleId, resolvedSendUserId, sendRoleId, checkActive, shareBundle);
              else
                ChatActivity.openChatSession(activity, 0L, contactRoleId, resolvedSendUserId, sendRoleId, checkActive, shareBundle);
            }
            else
            {
              if ((activity instanceof BaseActivity))
                ((BaseActivity)activity).hideProgress();
              // On failure the progress is hidden here, and the server message is shown as a
              // toast.
              TGTToast.showToast("" + errMsg);
            }
          }
        });
        SceneCenter.getInstance().sendAsync(infoScene);
      }
      else if ((sendRoleId > 0L) && (contactUserId > 0L))
      {
        // When the sender is only a role, the user id is forced to 0, so openChatSession takes its
        // role-to-user branch.
        openChatSession(activity, contactUserId, contactRoleId, 0L, sendRoleId, checkActive, shareBundle);
      }
      else if ((sendRoleId > 0L) && (contactRoleId > 0L))
      {
        if ((activity instanceof BaseActivity))
          ((BaseActivity)activity).showProgress("正在获取联系人信息");
        RoleInfosScene infoScene = new RoleInfosScene(contactRoleId, null);
        infoScene.setCallback(new NetEndCallback()
        {
          public void onNetEnd(int errCode, int errType, String errMsg, JSONObject data, Object userData)
          {
            if ((errCode == 0) && (errType == 0) && (data != null))
            {
              Contact realContact = ContactManager.getInstance().getContact(contactRoleId);
              SessionMgr.getInstance().onContactChange2UserId(realContact);
              if ((realContact != null) && (realContact.f_vest != 1) && (realContact.f_userId > 0L))
                ChatActivity.openChatSession(activity, realContact.f_userId, contactRoleId, 0L, sendRoleId, checkActive, shareBundle);
              else
                ChatActivity.openChatSession(activity, 0L, contactRoleId, 0L, sendRoleId, checkActive, shareBundle);
            }
            else
            {
              if ((activity instanceof BaseActivity))
                ((BaseActivity)activity).hideProgress();
              TGTToast.showToast("" + errMsg);
            }
          }
        });
        SceneCenter.getInstance().sendAsync(infoScene);
      }
      return;
    }
    TGTToast.showToast("聊天参数异常！");
  }

  /**
   * In gather-game mode the game comes from the sending role (0 if the role is unknown or absent).
   * Otherwise it is the currently selected game, whatever the role.
   */
  private static long getGameIdByRole(long sendRoleId)
  {
    long gameId = 0L;
    if (GameManager.getInstance().isGatherGame())
    {
      if (sendRoleId > 0L)
      {
        Role role = RoleManager.getInstance().getRoleByRoleId(sendRoleId);
        if (role != null)
          gameId = role.f_gameId;
      }
    }
    else
    {
      GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
      if (gameItem != null)
        gameId = gameItem.f_gameId;
    }
    return gameId;
  }

  /**
   * Branches in the same pair order as startChat. Local history is looked up with session type 1
   * (user-user), 8 (user-role) or 9 (role-user). In the first two branches, when checkActive is
   * false and the last message belongs to another game, the chat reopens in that message's game
   * and roles.
   */
  private static void openChatSession(Activity activity, long contactUserId, long contactRoleId, long sendUserId, long sendRoleId, boolean checkActive, Bundle shareBundle)
  {
    // The game id is narrowed to int to match MsgInfo.f_gameId and the "gameId" intent extra.
    int gameId = (int)getGameIdByRole(sendRoleId);
    if ((sendUserId > 0L) && (contactUserId > 0L))
    {
      // Outside gather mode a user-to-user chat needs a selected game (gameId > 0); otherwise a
      // toast is shown and progress is hidden.
      if ((GameManager.getInstance().isGatherGame()) || (gameId > 0))
      {
        Session session = new Session();
        session.f_belongRoleId = sendUserId;
        session.f_roleId = contactUserId;
        session.f_sessionType = 1;
        MsgInfo msg = MsgStorage.getInstance().getLastBySession(session);
        // Switching requires that the last message has a positive game id other than 1001 and
        // other than the current one, that both of its role ids are set, and that checkActive is
        // false.
        if ((msg != null) && (msg.f_gameId > 0) && (msg.f_gameId != 1001) && (msg.f_gameId != gameId) && (msg.f_fromRoleId > 0L) && (msg.f_toRoleId > 0L) && (!checkActive))
        {
          // Whichever side of the message matches sendUserId becomes the sender. If
          // msg.f_fromUserId equals sendUserId, the sender role is f_fromRoleId and the contact
          // role is f_toRoleId; otherwise the two are swapped.
          final long sendRoleId2 = msg.f_fromUserId == sendUserId ? msg.f_fromRoleId : msg.f_toRoleId;
          long contactRoleId2 = msg.f_fromUserId == sendUserId ? msg.f_toRoleId : msg.f_fromRoleId;
          final int msgGameId = msg.f_gameId;
          if ((activity instanceof BaseActivity))
            ((BaseActivity)activity).showProgress("正在获取联系人信息");
          int gid = gameId;
          // In gather mode with no game resolved, the contact's roles are queried in the message's
          // game instead.
          if ((GameManager.getInstance().isGatherGame()) && (gameId == 0))
            gid = msg.f_gameId;
          // The response is expected as data.data keyed by the game id string, for example "123"
          // holding an array of contacts. Entries that fail to parse are skipped.
          AllRoleListV2Scene scene = new AllRoleListV2Scene(NumberUtils.longToString(Long.valueOf(contactUserId)), gid);
          final int sceneGameId = gid;
          final long contactRoleId3 = contactRoleId2;
          scene.setCallback(new NetEndCallback()
          {
            public void onNetEnd(int errCode, int errType, String errMsg, JSONObject data, Object userData)
            {
              if ((errCode == 0) && (errType == 0))
              {
                ArrayList<Contact> contactList = new ArrayList<>();
                JSONObject jsonData = data.optJSONObject("data");
                if (jsonData != null)
                {
                  JSONArray jsonArrayData = jsonData.optJSONArray("" + sceneGameId);
                  if (jsonArrayData != null)
                    for (int i = 0; i < jsonArrayData.length(); i++)
                    {
                      Contact contact = Contact.parseContact(jsonArrayData.optJSONObject(i));
                      if (contact != null)
                        contactList.add(contact);
                    }
                }
                // Launches with the message's game id and the roles taken from the message. The
                // fetched list only feeds the chat's contact list.
                ChatActivity.launchChatActivity(activity, contactUserId, contactRoleId3, sendUserId, sendRoleId2, contactList, msgGameId, shareBundle);
              }
              else
              {
                TGTToast.showToast("" + errMsg);
                if ((activity instanceof BaseActivity))
                  ((BaseActivity)activity).hideProgress();
              }
            }
          });
          SceneCenter.getInstance().sendAsync(scene);
        }
        else if (GameManager.getInstance().isGatherGame())
        {
          // Gather mode without a game switch opens directly, with no role list and game 0;
          // launchChatActivity accepts game 0 only in gather mode.
          launchChatActivity(activity, contactUserId, contactRoleId, sendUserId, sendRoleId, null, 0, shareBundle);
        }
        else
        {
          if ((activity instanceof BaseActivity))
            ((BaseActivity)activity).showProgress("正在获取联系人信息");
          // Outside gather mode the contact's roles in the current game are fetched to choose
          // which role to chat with.
          AllRoleListV2Scene scene = new AllRoleListV2Scene("" + contactUserId, gameId);
          scene.setCallback(new NetEndCallback()
          {
            public void onNetEnd(int errCode, int errType, String errMsg, JSONObject data, Object userData)
            {
              if ((errCode == 0) && (errType == 0))
              {
                long defaultRoleId = 0L;
                long matchedRoleId = 0L;
                ArrayList<Contact> contactList = new ArrayList<>();
                JSONObject jsonData = data.optJSONObject("data");
                if (jsonData != null)
                {
                  JSONArray jsonArrayData = jsonData.optJSONArray("" + gameId);
                  if (jsonArrayData != null)
                    for (int i = 0; i < jsonArrayData.length(); i++)
                    {
                      Contact contact = Contact.parseContact(jsonArrayData.optJSONObject(i));
                      if (contact != null)
                      {
                        if (defaultRoleId <= 0L)
                          defaultRoleId = contact.f_roleId;
                        // Per contact, the first match wins. First the explicit contactRoleId,
                        // then the role on the receiving end of the last message if this user sent
                        // it, then the role on the sending end if this user received it. Example:
                        // roles [101, 102], contactRoleId 0, and last message from this user to
                        // role 102 select 102; with no match the first parsed role, 101, is used.
                        if (matchedRoleId <= 0L)
                          if ((contactRoleId > 0L) && (contact.f_roleId == contactRoleId))
                            matchedRoleId = contact.f_roleId;
                          else if ((msg != null) && (msg.f_fromUserId == sendUserId) && (msg.f_toRoleId == contact.f_roleId))
                            matchedRoleId = contact.f_roleId;
                          else if ((msg != null) && (msg.f_toUserId == sendUserId) && (msg.f_fromRoleId == contact.f_roleId))
                            matchedRoleId = contact.f_roleId;
                        contactList.add(contact);
                      }
                    }
                }
                // An empty list leaves both ids at 0. The launch still goes ahead, because
                // contactUserId alone satisfies launchChatActivity's check.
                ChatActivity.launchChatActivity(activity, contactUserId, matchedRoleId > 0L ? matchedRoleId : defaultRoleId, sendUserId, sendRoleId, contactList, gameId, shareBundle);
              }
              else
              {
                TGTToast.showToast("" + errMsg);
                if ((activity instanceof BaseActivity))
                  ((BaseActivity)activity).hideProgress();
              }
            }
          });
          SceneCenter.getInstance().sendAsync(scene);
        }
      }
      else
      {
        TGTToast.showToast("当前没有选中的游戏！");
        if ((activity instanceof BaseActivity))
          ((BaseActivity)activity).hideProgress();
      }
    }
    else if ((sendUserId > 0L) && (contactRoleId > 0L))
    {
      // No request is made in this branch, so any progress is hidden at once.
      Session session = new Session();
      session.f_belongRoleId = sendUserId;
      session.f_roleId = contactRoleId;
      session.f_sessionType = 8;
      if ((activity instanceof BaseActivity))
        ((BaseActivity)activity).hideProgress();
      MsgInfo msg = MsgStorage.getInstance().getLastBySession(session);
      // Same switching test as the user-to-user branch, but without the 1001 exclusion.
      if ((msg != null) && (msg.f_gameId > 0) && (msg.f_gameId != gameId) && (msg.f_fromRoleId > 0L) && (msg.f_toRoleId > 0L) && (!checkActive))
      {
        // Roles are picked by message type. The sender is f_fromRoleId only for type 4 sent by
        // this user, otherwise f_toRoleId. The contact is f_fromRoleId only for type 5 received by
        // this user, otherwise f_toRoleId.
        long lastSendRoleId = (msg.f_msgType == 4) && (msg.f_fromUserId == sendUserId) ? msg.f_fromRoleId : msg.f_toRoleId;
        long contactRoleId2 = (msg.f_msgType == 5) && (msg.f_toUserId == sendUserId) ? msg.f_fromRoleId : msg.f_toRoleId;
        launchChatActivity(activity, contactUserId, contactRoleId2, sendUserId, lastSendRoleId, null, msg.f_gameId, shareBundle);
      }
      else if ((sendRoleId > 0L) && (RoleManager.getInstance().containsRole(sendRoleId)))
      {
        Role role = RoleManager.getInstance().getRoleByRoleId(sendRoleId);
        if ((role != null) && (role.f_gameId == gameId))
        {
          Contact realContact = ContactManager.getInstance().getContact(contactRoleId);
          if ((realContact != null) && (realContact.f_gameId == gameId))
            launchChatActivity(activity, contactUserId, contactRoleId, sendUserId, sendRoleId, null, gameId, shareBundle);
          else
            TGTToast.showToast("非当前游戏的角色不能私聊");
        }
        else
        {
          TGTToast.showToast("非当前游戏的角色不能私聊");
        }
      }
      else
      {
        TGTToast.showToast("当前游戏没有角色，不能私聊");
      }
    }
    else if ((sendRoleId > 0L) && (contactUserId > 0L))
    {
      // role is final so that the callback can use its game and id.
      final Role role = RoleManager.getInstance().getRoleByRoleId(sendRoleId);
      if (role == null)
      {
        TGTToast.showToast("聊天角色为空！");
        if ((activity instanceof BaseActivity))
          ((BaseActivity)activity).hideProgress();
      }
      else
      {
        Session session = new Session();
        session.f_belongRoleId = sendRoleId;
        session.f_roleId = contactUserId;
        session.f_sessionType = 9;
        MsgInfo msg = MsgStorage.getInstance().getLastBySession(session);
        // The contact's roles are fetched in the sending role's game, and the last role-user
        // message helps pick which one to chat with.
        AllRoleListV2Scene scene = new AllRoleListV2Scene("" + contactUserId, role.f_gameId);
        scene.setCallback(new NetEndCallback()
        {
          public void onNetEnd(int errCode, int errType, String errMsg, JSONObject data, Object userData)
          {
            if ((errCode == 0) && (errType == 0))
            {
              long defaultRoleId = 0L;
              long matchedRoleId = 0L;
              ArrayList<Contact> contactList = new ArrayList<>();
              JSONObject jsonData = data.optJSONObject("data");
              if (jsonData != null)
              {
                JSONArray jsonArrayData = jsonData.optJSONArray("" + role.f_gameId);
                if (jsonArrayData != null)
                  for (int i = 0; i < jsonArrayData.length(); i++)
                  {
                    Contact contact = Contact.parseContact(jsonArrayData.optJSONObject(i));
                    if (contact != null)
                    {
                      if (defaultRoleId <= 0L)
                        defaultRoleId = contact.f_roleId;
                      // The first match wins: the explicit contactRoleId, then the contact's role
                      // as sender of a type-4 message, then as receiver of a type-5 message.
                      // Without a match the first parsed role is used.
                      if (matchedRoleId <= 0L)
                        if ((contactRoleId > 0L) && (contact.f_roleId == contactRoleId))
                          matchedRoleId = contact.f_roleId;
                        else if ((msg != null) && (msg.f_msgType == 4) && (msg.f_fromUserId == contactUserId) && (msg.f_fromRoleId == contact.f_roleId))
                          matchedRoleId = contact.f_roleId;
                        else if ((msg != null) && (msg.f_msgType == 5) && (msg.f_toUserId == contactUserId) && (msg.f_toRoleId == contact.f_roleId))
                          matchedRoleId = contact.f_roleId;
                      contactList.add(contact);
                    }
                  }
              }
              // Opens only if at least one contact role was found, and the sender is passed as
              // role only (user id 0).
              if ((contactList.size() > 0) && ((defaultRoleId > 0L) || (matchedRoleId > 0L)))
                ChatActivity.launchChatActivity(activity, contactUserId, matchedRoleId > 0L ? matchedRoleId : defaultRoleId, 0L, role.f_roleId, contactList, role.f_gameId, shareBundle);
              else
              {
                TGTToast.showToast("对方没有当前游戏的角色，不能私聊");
                if ((activity instanceof BaseActivity))
                  ((BaseActivity)activity).hideProgress();
              }
            }
            else
            {
              TGTToast.showToast("" + errMsg);
              if ((activity instanceof BaseActivity))
                ((BaseActivity)activity).hideProgress();
            }
          }
        });
        SceneCenter.getInstance().sendAsync(scene);
      }
    }
    else if ((sendRoleId > 0L) && (contactRoleId > 0L))
    {
      // Role-to-role needs no request: the sending role and the stored contact must share a game
      // id, otherwise an error toast is shown.
      if ((activity instanceof BaseActivity))
        ((BaseActivity)activity).hideProgress();
      Role role = RoleManager.getInstance().getRoleByRoleId(sendRoleId);
      if (role == null)
      {
        TGTToast.showToast("聊天角色为空！");
      }
      else
      {
        Contact realContact = ContactManager.getInstance().getContact(contactRoleId);
        if ((realContact != null) && (role.f_gameId == realContact.f_gameId))
          launchChatActivity(activity, 0L, contactRoleId, 0L, sendRoleId, null, role.f_gameId, shareBundle);
        else
          TGTToast.showToast("角色信息错误！");
      }
    }
  }

  /**
   * Posts to the shared handler so the Intent is started there even when this is called from a
   * network callback. Progress is hidden before the checks, so a rejected launch still clears it.
   * The contact role goes into KEY_CHAT_CONTACT_PRIMARY_KEY and the sender user into
   * KEY_CHAT_RECEIVED_USER_ID, and the scene is always UU_CHAT_SCENES.
   */
  private static void launchChatActivity(Activity activity, long contactUserId, long contactRoleId, long sendUserId, long sendRoleId, ArrayList<Contact> contactList, int gameId, Bundle shareBundle)
  {
    GameConfig.getInstance().getHandler().post(new Runnable()
    {
      public void run()
      {
        if ((activity instanceof BaseActivity))
          ((BaseActivity)activity).hideProgress();
        // Silently stops when either side has no positive id, or when a non-gather launch has no
        // game. Example: gameId 0 outside gather mode returns here after hiding progress.
        if (((contactUserId <= 0L) && (contactRoleId <= 0L)) || ((sendUserId <= 0L) && (sendRoleId <= 0L)) || ((!GameManager.getInstance().isGatherGame()) && (gameId <= 0)))
          return;
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("KEY_CHAT_FRIEND_USER_ID", contactUserId);
        intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", contactRoleId);
        intent.putExtra("KEY_CHAT_RECEIVED_USER_ID", sendUserId);
        intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", sendRoleId);
        intent.putExtra("KEY_CHAT_SCENES", "UU_CHAT_SCENES");
        intent.putExtra("gameId", gameId);
        // The open-black flag takes precedence: when it is set, the share bundle is not attached.
        if ((shareBundle != null) && (shareBundle.getBoolean("KEY_PRIVATE_CHAT_OPENBLACK", false)))
        {
          intent.putExtra("KEY_PRIVATE_CHAT_OPENBLACK", true);
        }
        else if (shareBundle != null)
        {
          intent.putExtra("KEY_INFORMATION_SHARE", true);
          intent.putExtra("KEY_SHARE_BUNDLE", shareBundle);
        }
        if (contactList != null)
          intent.putExtra("KEY_CHAT_CONTACT_LIST", contactList);
        activity.startActivity(intent);
      }
    });
  }

  /**
   * Creates or updates the group friendship with the type from getGroupShipType(groupType, false)
   * and stores it before opening. When the group contact is not known locally, group info is
   * fetched first.
   */
  public static void startGroupChat(Activity activity, long myRoleId, final long contactId, int groupType)
  {
    RoleFriendShip ship = RoleFriendShipManager.getInstance().getShipByRoleContact(myRoleId, contactId);
    if (ship == null)
    {
      ship = new RoleFriendShip();
      ship.f_belongToRoleId = myRoleId;
      ship.f_roleId = contactId;
    }
    ship.f_type = RoleFriendShip.getGroupShipType(groupType, false);
    RoleFriendShipStorage.getInstance().addOrUpdate(ship);
    // Final copy of the ship for the callback.
    final RoleFriendShip groupShip = ship;
    Contact contact = ContactManager.getInstance().getContact(contactId);
    if (contact == null)
    {
      if ((activity instanceof BaseActivity))
        ((BaseActivity)activity).showProgress("正在拉取群信息");
      GroupInfoScene infoScene = new GroupInfoScene(contactId);
      infoScene.setCallback(new NetEndCallback()
      {
        public void onNetEnd(int errCode, int errType, String errMsg, JSONObject data, Object userData)
        {
          if ((activity instanceof BaseActivity))
            ((BaseActivity)activity).hideProgress();
          // Opens the chat whatever the request result; the callback only ends the progress
          // message.
          ChatActivity.startChatWithShip(activity, myRoleId, contactId, "", groupShip, null);
        }
      });
      SceneCenter.getInstance().sendAsync(infoScene);
    }
    else
    {
      startChatWithShip(activity, myRoleId, contactId, "", ship, null);
    }
  }

  /**
   * Convenience overload with no group owner, source 0 and no JSON data.
   */
  public static void startChatWithShip(Activity activity, long myRoleId, long contactId, String ext, RoleFriendShip ship, Bundle benefitBundle)
  {
    startChatByShip(activity, myRoleId, contactId, 0L, 0, ext, ship, null, benefitBundle);
  }

  /**
   * Same as startChatWithShip, but forwards JSON data that startChatByShip uses for open-black
   * invitations.
   */
  public static void startChatWithShipAndObject(Activity activity, long myRoleId, long contactId, String ext, RoleFriendShip ship, JSONObject jsonObject, Bundle benefitBundle)
  {
    startChatByShip(activity, myRoleId, contactId, 0L, 0, ext, ship, jsonObject, benefitBundle);
  }

  /**
   * Forwards a group owner id (belongTo), which only the live-group and chat-room paths use.
   */
  public static void startChatWithShipAndGroup(Activity activity, long myRoleId, long contactId, long belongTo, String ext, RoleFriendShip ship, Bundle benefitBundle)
  {
    startChatByShip(activity, myRoleId, contactId, belongTo, 0, ext, ship, null, benefitBundle);
  }

  /**
   * Chat groups branch on type: 6 joins a live group, 17 enters a nearby battle, 13 launches
   * open-black, and the rest go through dispatchChatByShip. For non-group ships, types 0 and 4
   * start a role-to-role private chat with checkActive true. Type 2 joins a chat room, and types
   * 1, 7 and 8 open GAME_CHAT_SCENES directly. Any other type does nothing.
   */
  public static void startChatByShip(Activity activity, long myRoleId, long contactId, long belongTo, int source, String ext, RoleFriendShip ship, JSONObject jsonObject, Bundle benefitBundle)
  {
    if ((activity == null) || (ship == null))
      return;
    if (RoleFriendShip.isChatGroup(ship))
    {
      if (ship.f_type == 6)
      {
        Intent intent = new Intent();
        if (benefitBundle != null)
        {
          intent.putExtra("KEY_INFORMATION_SHARE", true);
          intent.putExtra("KEY_SHARE_BUNDLE", benefitBundle);
        }
        LiveChatFragment.joinLiveGroup(activity, intent, contactId, belongTo, myRoleId, ext);
      }
      else if (ship.f_type == 17)
      {
        NearByBattleChatFragment.enterNearbyBattle((Context) activity, myRoleId, contactId, (NetEndCallback) null);
      }
      else if (ship.f_type == 13)
      {
        int isInvite = 0;
        long inviteTime = 0L;
        if (jsonObject != null)
        {
          isInvite = jsonObject.optInt("isInvite", 0);
          // The invite fields default to 0 when absent or when no JSON is given.
          inviteTime = JsonUtil.optLong(jsonObject, "inviteTime", 0L);
        }
        OpenBlackChatFragment.launch(activity, myRoleId, contactId, benefitBundle, null, isInvite, inviteTime);
      }
      else
      {
        dispatchChatByShip(activity, myRoleId, contactId, belongTo, source, ext, ship, jsonObject, benefitBundle);
      }
    }
    else if ((ship.f_type == 0) || (ship.f_type == 4))
    {
      // Both user ids are 0, so startChat and openChatSession take the role-to-role path.
      startChat(activity, 0L, contactId, 0L, myRoleId, true, benefitBundle);
    }
    else if ((ship.f_type == 1) || (ship.f_type == 2) || (ship.f_type == 7) || (ship.f_type == 8))
    {
      if (ship.f_type == 2)
      {
        enterChatRoom(activity, myRoleId, contactId, belongTo, source, ext, ship, jsonObject, benefitBundle);
      }
      else
      {
        Intent intent = new Intent();
        intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", contactId);
        intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", myRoleId);
        if (benefitBundle != null)
        {
          intent.putExtra("KEY_INFORMATION_SHARE", true);
          intent.putExtra("KEY_SHARE_BUNDLE", benefitBundle);
        }
        intent.setClass(activity, ChatActivity.class);
        intent.putExtra("KEY_CHAT_SCENES", "GAME_CHAT_SCENES");
        activity.startActivity(intent);
      }
    }
  }

  /**
   * The event may arrive on any thread, so the window update is posted to the UI thread. Other
   * event ids, null data and data that is not an OpenBlackState are ignored.
   */
  public void eventProc(EventId id, final Object data)
  {
    switch (id)
    {
      case ON_OPENBLACK_WINDOW_CHANGE:
        runOnUiThread(new Runnable()
        {
          public void run()
          {
            if ((data != null) && ((data instanceof OpenBlackManager.OpenBlackState)))
              ChatActivity.this.updateOpenBlackWindow((OpenBlackManager.OpenBlackState)data, false);
          }
        });
    }
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // On each gain of focus outside the open-black scene, the window is created once and
    // OpenBlackManager is asked to refresh.
    if ((hasFocus) && (!TextUtils.equals(this.chatScenes, "OPENBLACK_CHAT_SCENES")))
    {
      if (this.chatWindow == null)
        this.chatWindow = new OpenBlackFloatWindow(this);
      OpenBlackManager.getInstance().refresh();
    }
  }

  /**
   * Status 1 sets the seat counts and shows the window at content_frame, 2 updates the counts and
   * starts blinking, and 3 dismisses; any other status is ignored. forceToDismiss overrides
   * status, though eventProc passes false.
   */
  private void updateOpenBlackWindow(OpenBlackManager.OpenBlackState state, boolean forceToDismiss)
  {
    View anchor = findViewById(R.id.content_frame);
    if ((anchor == null) || (this.chatWindow == null))
      return;
    if (forceToDismiss)
    {
      this.chatWindow.dismiss();
    }
    else if (state.status == 1)
    {
      this.chatWindow.setCounts(state.openSeats, state.seatTotal).showAtAnchor(anchor);
    }
    else if (state.status == 2)
    {
      this.chatWindow.setCounts(state.openSeats, state.seatTotal).startBlinking();
    }
    else if (state.status == 3)
    {
      this.chatWindow.dismiss();
    }
  }

  /**
   * In book mode every remaining group type goes through the chat-room join; otherwise the chat
   * screen is opened directly without one.
   */
  private static void dispatchChatByShip(Activity activity, long myRoleId, long contactId, long belongTo, int source, String ext, RoleFriendShip ship, JSONObject jsonObject, Bundle benefitBundle)
  {
    if (GameManager.isBook())
    {
      enterChatRoom(activity, myRoleId, contactId, belongTo, source, ext, ship, jsonObject, benefitBundle);
    }
    else
    {
      startChatActivity(activity, myRoleId, contactId, ship, benefitBundle, null);
    }
  }

  /**
   * Shows a loading dialog, reports the group online for myRoleId, and on success opens the chat
   * with the roleId returned by the server, not myRoleId. A missing data object or a failed
   * request gives a failure toast that includes errMsg.
   */
  private static void enterChatRoom(final Activity activity, final long myRoleId, final long contactId, final long belongTo, final int source, String ext, final RoleFriendShip ship, JSONObject jsonObject, Bundle benefitBundle)
  {
    LoadingDialog ld = LoadingDialog.show(activity, "正在进入聊天室，请稍候...");
    SetGroupOnlineScene setGroupOnlineScene = new SetGroupOnlineScene(String.valueOf(myRoleId), contactId, 1, -1, source, 0L, 0);
    setGroupOnlineScene.setCallback(new JsonResponseCallback()
    {
      protected void onResponse(int errCode, int errType, String errMsg, JSONObject data, Object userData)
      {
        // Nothing is touched once the launching activity is gone, since both the dialog and
        // startActivity depend on it.
        if ((activity == null) || (activity.isDestroyed()))
          return;
        if ((ld != null) && (ld.isShowing()))
          ld.dismiss();
        if ((errCode == 0) && (errType == 0) && (data != null))
        {
          JSONObject jsonData = data.optJSONObject("data");
          if (jsonData != null)
          {
            long roleId = jsonData.optLong("roleId");
            String gameId = jsonData.optString("gameId");
            Bundle bundle = new Bundle();
            try
            {
              // A gameId that is not numeric leaves KEY_CHAT_ROOM_GAME_ID out of the bundle
              // instead of aborting the join.
              bundle.putInt("KEY_CHAT_ROOM_GAME_ID", Integer.valueOf(gameId).intValue());
            }
            catch (Exception localException)
            {
            }
            // The full response, not only its data object, is passed on as a JSON string.
            bundle.putString("KEY_ENTET_GROUP_CHAT_DATA_JSON", data.toString());
            ChatActivity.startChatActivity(activity, roleId, contactId, ship, benefitBundle, bundle);
            return;
          }
        }
        TGTToast.showToast("进入聊天室失败:" + errMsg);
      }
    });
    setGroupOnlineScene.doScene();
  }

  /**
   * Maps the ship type to the scene extra: 9 or 10 to live text, 11 to hall, 15 to live room,
   * otherwise game chat. The extras bundle is merged last, so its keys replace any same-named ones
   * set above. An exception from startActivity is caught and the method returns normally.
   */
  private static void startChatActivity(Activity activity, long myRoleId, long contactId, RoleFriendShip ship, Bundle benefitBundle, Bundle extras)
  {
    Intent intent = new Intent(activity, ChatActivity.class);
    if ((ship.f_type == 9) || (ship.f_type == 10))
      intent.putExtra("KEY_CHAT_SCENES", "LIVE_TEXT_CHAT_SCENES");
    else if (ship.f_type == 11)
      intent.putExtra("KEY_CHAT_SCENES", "HALL_CHAT_SCENES");
    else if (ship.f_type == 15)
      intent.putExtra("KEY_CHAT_SCENES", "LIVEROOM_CHAT_SCENES");
    else
      intent.putExtra("KEY_CHAT_SCENES", "GAME_CHAT_SCENES");
    intent.putExtra("KEY_CHAT_CONTACT_PRIMARY_KEY", contactId);
    intent.putExtra("KEY_CHAT_ROLE_PRIMARY_KEY", myRoleId);
    if (benefitBundle != null)
    {
      intent.putExtra("KEY_INFORMATION_SHARE", true);
      intent.putExtra("KEY_SHARE_BUNDLE", benefitBundle);
    }
    if (extras != null)
      intent.putExtras(extras);
    try
    {
      activity.startActivity(intent);
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Book mode uses NewCommonGameChatFragment, which fits the GameChatFragment return type.
   */
  private GameChatFragment createGameChatFragment()
  {
    return GameManager.isBook() ? new NewCommonGameChatFragment() : new GameChatFragment();
  }
}
