/*
 * Presenter for a user home page. It sends loads and friend or blacklist actions to a
 * HomePageModel and takes each result through dispatchScene, which may cache it in the fragment's
 * sceneTabs and then hands it to a per-scene handler. Most handlers post their UI work to
 * mainHandler. Those handlers update the shared homePageInfo and then call back into the fragment
 * and whichever optional listeners are set. Game selection state (selectedGameIds, gameItems,
 * rolesByGame) is built up by the role-list and init methods. After release() clears the fragment,
 * callbacks still arriving skip every fragment call because each one checks for null.
 */
package com.tencent.gamehelper.ui.personhomepage.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.avatarupload.AddRoleAvatarUpload;
import com.tencent.gamehelper.avatarupload.UploadCallback;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppFriendShipManager;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleModel;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.clipimage.ClipImageCallback;
import com.tencent.gamehelper.ui.clipimage.ClipImagePicker;
import com.tencent.gamehelper.ui.personhomepage.AvatarManager;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.entity.HomePageState;
import com.tencent.gamehelper.ui.personhomepage.model.HomePageModel;
import com.tencent.gamehelper.ui.moment.model.LinkForm;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract base for home page presenters; it declares no abstract methods, and all its logic is
 * concrete.
 */
public abstract class BaseHomePagePresenter {
    /**
     * Only release() uses this, unregistering everything; nothing in this class assigns it, so it
     * is null unless set from outside.
     */
    protected EventRegistry eventHandle;
    /**
     * The listener fields are optional; every call made through them below checks for null first,
     * and tabListener is only stored and returned.
     */
    HomePageBaseFragment.TitleListener loadListener;
    HomePageBaseFragment.ViewProvider tabListener;
    HomePageBaseFragment.MomentListener momentListener;
    HomePageBaseFragment.HomePageListener friendListener;
    HomePageBaseFragment.PanelCallbacks dataChangeListener;
    HomePageBaseFragment.Refreshable readyListener;
    /**
     * Cleared by release(); every UI call in this class checks it for null, so results that arrive
     * late become no-ops.
     */
    protected HomePageBaseFragment fragment;
    /**
     * Game ids shown on the page. initSelectedRole and the role-list handler append without
     * checking for existing ids, while refreshSelectedGames replaces the whole contents.
     */
    private List<Integer> selectedGameIds = new ArrayList<>();
    /**
     * Ordered games built by updateGameOrder; the returned list is live, so callers see later
     * rebuilds.
     */
    private List<GameItem> gameItems = new ArrayList<>();
    /**
     * Role lists keyed by game id, filled by initSelectedRole and the role-list handler; a later
     * put for the same id replaces the earlier list.
     */
    private SparseArray<List<Role>> rolesByGame = new SparseArray<>();
    /**
     * Shared page state. Handlers store the server canChat flag in isLoading and canAdd in
     * isFriend. pageIndex and pageSize both hold game ids, with pageSize as the one currently
     * selected.
     */
    protected HomePageState homePageInfo = new HomePageState();
    /**
     * Every result handler except onDelBlacklistResult does its UI work inside a Runnable posted
     * to this handler.
     */
    protected Handler mainHandler = GameConfig.getInstance().getHandler();
    /**
     * The model receives this presenter at construction.
     */
    private HomePageModel model = new HomePageModel(this);

    public BaseHomePagePresenter(HomePageBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setLoadListener(HomePageBaseFragment.TitleListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setViewProvider(HomePageBaseFragment.ViewProvider tabListener) {
        this.tabListener = tabListener;
    }
    public HomePageBaseFragment.ViewProvider getTabListener(){
        return tabListener;
    }

    public void setMomentListener(HomePageBaseFragment.MomentListener momentListener) {
        this.momentListener = momentListener;
    }

    public void setReadyListener(HomePageBaseFragment.Refreshable readyListener) {
        this.readyListener = readyListener;
    }

    public void setDataChangeListener(HomePageBaseFragment.PanelCallbacks dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setFriendListener(HomePageBaseFragment.HomePageListener friendListener) {
        this.friendListener = friendListener;
    }

    /**
     * Drops the fragment reference so that pending posted runnables skip their fragment calls,
     * then unregisters the event registry if one exists. Listeners are not cleared.
     */
    public void release() {
        if (fragment != null) {
            fragment = null;
        }
        if (eventHandle != null) {
            eventHandle.unregisterAll();
        }
    }

    public HomePageState getHomePageInfo() {
        return homePageInfo;
    }

    public void setHomePageInfo(HomePageState homePageInfo) {
        this.homePageInfo = homePageInfo;
    }

    /**
     * Refreshes an AvatarManager built from the owner id as a string, then asks the model for the
     * user info of owner and viewer.
     */
    public void loadUserInfoById(long ownerId, long viewerId) {
        new AvatarManager(ownerId + "").refresh();
        model.loadUserInfoById(ownerId, viewerId);
    }

    /**
     * Ids of zero or below are ignored entirely: no avatar refresh and no model request.
     */
    public void refreshUserPageForGame(long userId, int gameId) {
        if (userId > 0) {
            new AvatarManager(userId + "").refresh();
            model.loadUserInfo(userId, gameId);
        }
    }

    public HomePageBaseFragment getFragment() {
        return this.fragment;
    }

    /**
     * With a null list or one holding at most one game, the page is marked black and
     * selectedGameIds keeps its old contents. For example, [7] leaves the list untouched, while
     * [7, 9] clears it, copies both ids in and sets isBlack to false.
     */
    public void refreshSelectedGames() {
        List<Integer> gameIds = GameManager.getInstance().getSelectedGameIdList();
        if (gameIds == null || gameIds.size() <= 1) {
            homePageInfo.isBlack = true;
        } else {
            homePageInfo.isBlack = false;
            selectedGameIds.clear();
            selectedGameIds.addAll(gameIds);
        }
    }

    /**
     * A null picker makes this a no-op. Otherwise data must be non-null, because the crop output
     * path is read from it before the result is forwarded.
     */
    public void onImageCropResult(ClipImagePicker picker, Bundle data, int requestCode, int resultCode, Intent dataIntent) {
        if (picker != null) {
            picker.setFileName(data.getString("KEY_CROP_IMAGE_RESULT_PATH"));
            picker.onActivityResult(requestCode, resultCode, dataIntent);
        }
    }

    /**
     * Rebuilds gameItems and returns true in every case. In the non-black case, games are kept in
     * the manager's order if their id is in selectedGameIds, and then gameId is moved to the
     * front. For all games ordered [A(1), B(2), C(3)], selected [3, 1] and gameId 3, the filter
     * gives [A, C] and the move gives [C, A]. An id that is not in the list leaves the order
     * unchanged. In the black case the list holds just that one game.
     */
    public boolean updateGameOrder(boolean showBlack, int gameId) {
        if (!showBlack) {
            List<GameItem> allGames = GameManager.getInstance().getAllGameByOrder();
            List<GameItem> selectedGames = new ArrayList<>();
            for (GameItem gameItem : allGames) {
                // The inner loop adds the item once for each matching id, so an id repeated in
                // selectedGameIds adds that game more than once.
                for (Integer id : selectedGameIds) {
                    if (gameItem.f_gameId == id.intValue()) {
                        selectedGames.add(gameItem);
                    }
                }
            }
            gameItems.clear();
            gameItems.addAll(selectedGames);
            // The move is done on a copy because removing from gameItems while iterating it would
            // throw ConcurrentModificationException.
            List<GameItem> temp = new ArrayList<>(gameItems);
            for (GameItem gameItem : gameItems) {
                if (gameItem.f_gameId == gameId) {
                    temp.remove(gameItem);
                    temp.add(0, gameItem);
                    break;
                }
            }
            gameItems.clear();
            gameItems.addAll(temp);
        } else {
            GameItem item = GameManager.getInstance().getGameItemById(gameId);
            gameItems.clear();
            gameItems.add(item);
        }
        // isBlack ends up true on both branches, whatever showBlack was.
        homePageInfo.isBlack = true;
        return true;
    }

    /**
     * Computes whether moments are ready and passes that flag first and showBlack second to the
     * fragment.
     */
    public void updateGameList(boolean showBlack) {
        boolean show = isGameListReady(showBlack);
        if (fragment != null) {
            fragment.onRefreshFinished(show, showBlack);
        }
    }

    /**
     * When the page is not open, readiness is the model's check of whether moments are opened for
     * a list of game ids. That list is the manager's current selection in black mode and this
     * presenter's selection otherwise. When the page is open, readiness is simply the isRefreshing
     * flag.
     */
    private boolean isGameListReady(boolean showBlack) {
        boolean ready;
        if (!homePageInfo.isOpen) {
            if (showBlack) {
                List<Integer> ids = GameManager.getInstance().getSelectedGameIdList();
                ready = model.isMomentOpened(ids);
            } else {
                ready = model.isMomentOpened(selectedGameIds);
            }
        } else {
            ready = homePageInfo.isRefreshing;
        }
        return ready;
    }

    public void setMoment(LinkForm form) {
        if (fragment != null) {
            fragment.onMomentUpdated(form);
        }
    }

    /**
     * Forwards both flags in their given order, showBlack first, to onRefreshFinished.
     */
    public void refreshTabState(boolean showBlack, boolean show) {
        if (fragment != null) {
            fragment.onRefreshFinished(showBlack, show);
        }
    }

    /**
     * A child fragment whose host already holds a cached GAME_ALL_ROLE_LIST result replays it
     * through dispatchScene and returns without any request. Every other case falls through to a
     * fresh load from the model. Any exception, such as a cached entry of an unexpected type or
     * length, is swallowed and also falls through to the fresh load.
     */
    public void loadHomePage(long userId) {
        try {
            if (fragment != null) {
                // Reuse the role list result already cached by the parent page, if any
                if (fragment.hasParentFragment() && fragment.getHostFragment() != null
                        && fragment.getHostFragment().getHomePageInfo() != null) {
                    HomePageState state = fragment.getHostFragment().getHomePageInfo();
                    if (state.sceneTabs != null && state.sceneTabs.containsKey(HomePageModel.HomePageScene.GAME_ALL_ROLE_LIST)) {
                        List<Object> objects = state.sceneTabs.get(HomePageModel.HomePageScene.GAME_ALL_ROLE_LIST);
                        // The indexes follow the order in which dispatchScene writes the cached
                        // list: errorCode, subErrorCode, msg, JSON body, extra object.
                        dispatchScene((Integer) objects.get(0), (Integer) objects.get(1), (String) objects.get(2), (JSONObject) objects.get(3), objects.get(4), HomePageModel.HomePageScene.GAME_ALL_ROLE_LIST);
                        return;
                    }
                }
            }
        } catch (Exception e) {
        }
        model.loadGameAllRoles(userId);
    }

    public SparseArray<List<Role>> getRolesByGame() {
        return rolesByGame;
    }

    public void clearSelectedGameIds() {
        selectedGameIds.clear();
    }

    /**
     * Builds a crop callback that uploads the clipped image at outputPath together with filePath.
     * On success the fragment's title is updated with the converted filePath. Return codes 10001
     * and 10002 choose which success or failure event is reported; any other code reports nothing.
     */
    public ClipImageCallback createImageCropCallback(final Context context, final String filePath) {
        return new ClipImageCallback() {
            @Override
            public void onClipResult(int returnCode, String outputPath) {
                AddRoleAvatarUpload task = new AddRoleAvatarUpload(context, outputPath, filePath);
                task.setCallback(new UploadCallback() {
                    @Override
                    public void onSuccess() {
                        if (fragment != null) {
                            fragment.onNameTitle(JsonUtil.convertPath(filePath));
                        }
                        if (returnCode == 10001) {
                            EventReporter.reportUserEvent21511();
                        } else if (returnCode == 10002) {
                            EventReporter.reportUserEvent21508();
                        }
                    }

                    // The raw response is ignored; only the success and failure callbacks act.
                    @Override
                    public void onResponse(JSONObject obj) {

                    }

                    @Override
                    public void onFailure() {
                        if (returnCode == 10001) {
                            EventReporter.reportUserEvent21512();
                        } else if (returnCode == 10002) {
                            EventReporter.reportUserEvent21509();
                        }
                    }
                });
                // Starts the upload; the callbacks above run once it finishes.
                task.commit();
            }
        };
    }

    /**
     * Passes the flag straight to setScrollEnabled; no loading view is touched here.
     */
    private void showLoading(boolean checked) {
        if (fragment != null) {
            fragment.setScrollEnabled(checked);
        }
    }

    /**
     * A request to show applies only while the fragment's page info is visible; a request to hide
     * always applies.
     */
    public void toggleLoading(boolean show) {
        if (fragment != null) {
            if (show) {
                if (fragment.getHomePageInfo().isVisible) {
                    showLoading(true);
                }
            } else {
                showLoading(false);
            }
        }
    }

    /**
     * Only issues the model's two-dimension code request; no other data is reloaded.
     */
    public void reloadAll() {
        model.loadTwoDimensionCode();
    }

    /**
     * A null or empty hint skips the loading view, but the model request is still sent. The
     * ADD_FRIEND, ADD_GAME_FRIEND and ADD_BLACKLIST handlers below dismiss the loading view as
     * soon as their posted runnable runs. The DEL_BLACKLIST and DEL_FRIEND paths dismiss it right
     * away only on failure; on success it is dismissed by the USER_STRANGER handler.
     */
    public void setUserFriendRemark(long userId, long gameId, long originId, String hint) {
        if (!TextUtils.isEmpty(hint) && fragment != null) {
            fragment.showLoading(hint);
        }
        model.addFriend(userId, gameId, originId);
    }

    public void removeFriend(long userId, String hint) {
        if (!TextUtils.isEmpty(hint) && fragment != null) {
            fragment.showLoading(hint);
        }
        model.deleteFriend(userId);
    }

    /**
     * Sends the model's addGameFriend request with the user and game ids.
     */
    public void addToBlacklist(long userId, long gameId, String hint) {
        if (!TextUtils.isEmpty(hint) && fragment != null) {
            fragment.showLoading(hint);
        }
        model.addGameFriend(userId, gameId);
    }

    /**
     * Sends the model's addBlacklist request for the user.
     */
    public void removeFromBlacklist(long userId, String hint) {
        if (!TextUtils.isEmpty(hint) && fragment != null) {
            fragment.showLoading(hint);
        }
        model.addBlacklist(userId);
    }

    /**
     * Passes null as the second argument of the model's removeFromBlacklist.
     */
    public void delBlacklist(long userId, String hint) {
        if (!TextUtils.isEmpty(hint) && fragment != null) {
            fragment.showLoading(hint);
        }
        model.removeFromBlacklist(userId, null);
    }

    /**
     * listener goes to the model unchanged; addCommunityFriend calls this with no listener.
     */
    public void sendAddFriendRequest(long userId, String hint, NetEndCallback listener) {
        if (!TextUtils.isEmpty(hint) && fragment != null) {
            fragment.showLoading(hint);
        }
        model.sendFriendRequest(userId, listener);
    }

    public void addCommunityFriend(long userId, String hint) {
        sendAddFriendRequest(userId, hint, null);
    }

    /**
     * Requests the model's last moment for the given app, origin and game.
     */
    public void loadGameRoles(int appId, long originId, int gameId) {
        model.loadLastMoment(appId, originId, gameId);
    }

    /**
     * Requests the model's last feed with the same arguments as loadGameRoles.
     */
    public void updateGameRoles(int appId, long originId, int gameId) {
        model.loadLastFeed(appId, originId, gameId);
    }

    public List<Integer> getSelectedGameIds() {
        return selectedGameIds;
    }

    /**
     * Stores the caller's list itself, so later clears and appends in this class change that list
     * too.
     */
    public void setSelectedGameIds(List<Integer> ids) {
        selectedGameIds = ids;
    }

    public List<GameItem> getGameItems() {
        return gameItems;
    }

    /**
     * Single entry for model results. When the fragment has no parent and has page info, each
     * result is saved in that page info's sceneTabs, where child presenters pick it up in
     * loadHomePage. A later result for the same scene overwrites the earlier one, and sceneTabs
     * must be non-null here. With no fragment nothing is cached, but the result is still
     * dispatched.
     */
    public void dispatchScene(int errorCode, int subErrorCode, String msg, JSONObject obj, Object object, HomePageModel.HomePageScene scene) {
        if (fragment != null) {
            if (!fragment.hasParentFragment() && fragment.getHomePageInfo() != null) {
                List<Object> list = new ArrayList<>();
                list.add(errorCode);
                list.add(subErrorCode);
                list.add(msg);
                list.add(obj);
                list.add(object);
                fragment.getHomePageInfo().sceneTabs.put(scene, list);
            }
        }
        // A scene with no matching case is dropped without any handling.
        switch (scene) {
            case USER_INFO:
                onUserInfoResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case GAME_ALL_ROLE_LIST:
                onGameRoleListResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case ADD_FRIEND:
                onAddFriendResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case DEL_BLACLLIST:
                onDelBlacklistResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case USER_STRANGER:
                onUserStrangerResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case LAST_MOMENT:
                onLastMomentResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case TWO_DIMENSION:
                onTwoDimensionResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case LAST_FEED:
                onLastFeedResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case ADD_GAME_FRIEND:
                onAddGameFriendResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case ADD_BLACKLIST:
                onAddBlacklistResult(errorCode, subErrorCode, msg, obj, object);
                break;
            case DEL_FRIEND:
                onDelFriendResult(errorCode, subErrorCode, msg, obj, object);
        }
    }

    /**
     * Parses the response on the calling thread and posts only the UI work. On success, a missing
     * body or data object returns before anything is posted, so there is no UI update and no
     * toast. tips, canChat, canAdd, userTag and userId are copied into homePageInfo.
     */
    private void onUserInfoResult(final int errorCode, final int subErrorCode, final String msg, JSONObject obj, Object object) {
        if (errorCode == 0 && subErrorCode == 0) {
            if (obj == null || obj.optJSONObject("data") == null) {
                return;
            }
            JSONObject data = obj.optJSONObject("data");
            homePageInfo.subtitle = data.optString("tips");
            homePageInfo.isLoading = data.optBoolean("canChat");
            homePageInfo.isFriend = data.optBoolean("canAdd");
            homePageInfo.loadTabs(data.optJSONArray("userTag"));
            homePageInfo.ownerId = JsonUtil.optLong(data,"userId");
            // The presence of the menuList key alone makes isMe true, whatever its value.
            if (data.has("menuList")) {
                homePageInfo.isMe = true;
                homePageInfo.sceneTag = data.optString("menuList");
            } else {
                homePageInfo.isMe = false;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0 && subErrorCode == 0) {
                    if (fragment != null) {
                        if (fragment.getChildFragment() != null) {
                            fragment.getChildFragment().setNickname(homePageInfo.subtitle);
                        }
                        fragment.resolveNickname();
                        // The argument is true only when the page type is VESTROLE.
                        fragment.resolveHomePageType(homePageInfo.pageType == HomePageBaseFragment.HomePageType.VESTROLE);
                    }
                    if (loadListener != null) {
                        loadListener.onTitleVisibility(true);
                    }
                    if (dataChangeListener != null) {
                        dataChangeListener.onInfoChanged(homePageInfo);
                        dataChangeListener.onHeaderToggled(true);
                    }
                    if (friendListener != null) {
                        friendListener.onHomePageInfoChanged(homePageInfo);
                    }
                    // Broadcasts the owner id so that other tabs can react to the new page data.
                    EventCenter.getInstance().sendEventWithData(EventId.ON_HOMEPAGE_TAB_DATA_CHANGE, homePageInfo.ownerId);
                } else {
                    TGTToast.showToast(msg, 0);
                    // Every failure shows the message; only sub-error -30407 also closes the host
                    // page.
                    if (subErrorCode == -30407 && fragment != null) {
                        fragment.finishHost();
                    }
                }
            }
        });
    }

    /**
     * Seeds a single role for the current game, pageIndex, from the contact cached under
     * lastUpdate. Without such a contact, a bare role carrying sequence as its role id is used
     * instead. The game id is appended to selectedGameIds, the current game is then re-checked
     * against that list, and the panel is expanded.
     */
    public void initSelectedRole() {
        Contact contact = ContactManager.getInstance().getContact(homePageInfo.lastUpdate);
        selectedGameIds.add(homePageInfo.pageIndex);
        List<Role> roles = new ArrayList<>();
        RoleModel role = new RoleModel();
        if (contact != null) {
            role.f_newOriginalRoleId = contact.f_newOriginalRoleId;
            role.f_accountType = contact.f_accountType;
            role.f_roleId = contact.f_roleId;
            role.f_roleName = contact.f_roleName;
            role.f_roleIcon = contact.f_roleIcon;
            roles.add(role);
        } else {
            role.f_roleId = homePageInfo.sequence;
            roles.add(role);
        }
        rolesByGame.put(homePageInfo.pageIndex, roles);
        ensureCurrentGameInList(selectedGameIds);
        setFragmentRefreshing(true);
    }

    /**
     * Runs entirely on mainHandler. Each key of data is a game id in decimal, and Integer.parseInt
     * throws on anything else. Only games that pass isGameVisible are added to selectedGameIds and
     * given a role list.
     */
    private void onGameRoleListResult(final int errorCode, final int subErrorCode, final String msg, final JSONObject obj, Object object) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0 && subErrorCode == 0) {
                    if (obj != null) {
                        JSONObject data = obj.optJSONObject("data");
                        if (data != null) {
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                int gameId = Integer.parseInt(key);
                                if (isGameVisible(gameId)) {
                                    selectedGameIds.add(gameId);
                                    JSONArray array = data.optJSONArray(key);
                                    List<Role> roles = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject role = array.optJSONObject(i);
                                        if (role != null) {
                                            RoleModel roleModel = RoleModel.getRoleModelFromContact(role);
                                            // The first role in each game's array is flagged as
                                            // the main role.
                                            if (i == 0) {
                                                roleModel.f_isMainRole = true;
                                            }
                                            JSONArray textArray = role.optJSONArray("roleText");
                                            List<String> roleTextList = new ArrayList<>();
                                            // toArray with this zero-length array returns a new
                                            // String[] sized to the list, so an absent roleText
                                            // yields an empty array rather than null.
                                            roleModel.roleTextArray = new String[0];
                                            if (textArray != null) {
                                                for (int j = 0; j < textArray.length(); j++) {
                                                    roleTextList.add(textArray.optString(j));
                                                }
                                            }
                                            roleModel.roleTextArray = roleTextList.toArray(roleModel.roleTextArray);
                                            roles.add(roleModel);
                                        }
                                    }
                                    rolesByGame.put(gameId, roles);
                                }
                            }
                        }
                    }
                } else {
                    // On failure no roles are added, but the steps after this branch still run.
                    homePageInfo.isFollowing = true;
                    TGTToast.showToast(msg, 0);
                }
                // Runs after success and failure alike, so the current game is re-checked and the
                // game list refreshed either way.
                ensureCurrentGameInList(selectedGameIds);
                updateGameList(false);
                if (fragment != null) {
                    // Without more data the panel is expanded; otherwise the ready listener is
                    // asked to refresh.
                    if (!fragment.hasMoreData()) {
                        setFragmentRefreshing(true);
                    } else {
                        if (readyListener != null) {
                            readyListener.refresh();
                        }
                    }
                }
            }
        });
    }

    /**
     * A child fragment copies both game ids from its host. Otherwise gameId 0 means the id stored
     * under key_current_selected_game_id is used, and both fields get the same value. For example,
     * gameId 0 with a stored 22 gives pageIndex = pageSize = 22.
     */
    public void initSelectedGame(int gameId) {
        if (fragment != null && fragment.hasParentFragment() && fragment.getHostFragment() != null) {
            homePageInfo.pageIndex = fragment.getHostFragment().getHomePageInfo().pageIndex;
            homePageInfo.pageSize = fragment.getHostFragment().getHomePageInfo().pageSize;
        } else {
            if (gameId == 0) {
                homePageInfo.pageIndex = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
            } else {
                homePageInfo.pageIndex = gameId;
            }
            homePageInfo.pageSize = homePageInfo.pageIndex;
        }
    }

    /**
     * Keeps pageSize if it appears in games. Otherwise pageSize becomes the first id in games, and
     * an empty list leaves it unchanged. For example, pageSize 5 with games [3, 7] becomes 3.
     */
    private void ensureCurrentGameInList(List<Integer> games) {
        boolean isExist = false;
        for (int gameId : games) {
            if (gameId == homePageInfo.pageSize) {
                isExist = true;
                break;
            }
        }
        // Game id 1001 is kept even when it is not in the list
        if ((homePageInfo.pageSize != 1001) && !isExist) {
            if (games.size() > 0) {
                homePageInfo.pageSize = games.get(0);
            }
        }
    }

    /**
     * When isEmpty is false every game passes. When it is true only the current game passes, so
     * with pageSize 8 only game 8 is kept.
     */
    private boolean isGameVisible(int gameId) {
        return !homePageInfo.isEmpty || gameId == homePageInfo.pageSize;
    }

    /**
     * Passes the flag to setPanelExpanded; despite the name, no refresh indicator is driven here.
     */
    public void setFragmentRefreshing(boolean refresh) {
        if (fragment != null) {
            fragment.setPanelExpanded(refresh);
        }
    }

    /**
     * Calls onDataRefresh on the fragment.
     */
    public void showFragmentLoadingView() {
        if (fragment != null) {
            fragment.onDataRefresh();
        }
    }

    /**
     * Calls onLoadMore on the fragment.
     */
    public void hideFragmentLoadingView() {
        if (fragment != null) {
            fragment.onLoadMore();
        }
    }

    /**
     * Dismisses the loading view before looking at the outcome. On success, bundleObj counts as an
     * app-friend flag only when it is a Boolean; any other value counts as false.
     */
    private void onAddFriendResult(final int errorCode, final int subErrorCode, final String content, final JSONObject object, final Object bundleObj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.dismissLoading();
                }
                if (errorCode == 0 && subErrorCode == 0) {
                    EventReporter.reportEvent22811();
                    boolean isAppFriend = false;
                    if (bundleObj != null) {
                        if (bundleObj instanceof Boolean) {
                            isAppFriend = (boolean) bundleObj;
                        }
                    }
                    // A tip from the server takes priority. Without one, a built-in message is
                    // used, the longer one when the user is an app friend.
                    String tip = "";
                    if (object != null) {
                        if (object.optJSONObject("data") != null) {
                            tip = object.optJSONObject("data").optString("tip");
                        }
                    }
                    if (TextUtils.isEmpty(tip)) {
                        if (isAppFriend) {
                            tip = "社区好友添加成功\n游戏好友已发送申请";
                        } else {
                            tip = "社区好友添加成功";
                        }
                    }
                    TGTToast.showCenterPicToast(tip);
                    // The flags are updated and the listener notified only when the response
                    // carries a data object.
                    if (object != null && object.optJSONObject("data") != null) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            if (data.has("canChat")) {
                                homePageInfo.isLoading = data.optBoolean("canChat");
                            }
                            if (data.has("canAdd")) {

                                homePageInfo.isFriend = data.optBoolean("canAdd");
                            }
                        }
                        RoleModel model = null;
                        if (fragment != null) {
                            model = fragment.getRoleModel();
                        }
                        // False whenever there is no fragment or no role model.
                        boolean canAddGameFriend = (model != null) && model.mCanAddGameFriend;
                        if (friendListener != null) {
                            friendListener.onHomePageInfoUpdated(homePageInfo, canAddGameFriend);
                        }
                    }
                } else {
                    TGTToast.showToast(content, 0);
                }
            }
        });
    }

    /**
     * Unlike the other handlers, this one runs on the calling thread without posting. Success
     * leaves the loading view showing and chains a stranger reload, whose handler dismisses it.
     * Failure dismisses the view and shows the message here.
     */
    private void onDelBlacklistResult(final int errorCode, final int subErrorCode, final String content, final JSONObject object, Object bundleObj) {
        if (errorCode == 0 && subErrorCode == 0) {
            if (object != null) {
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    if (data.has("canChat")) {
                        homePageInfo.isLoading = data.optBoolean("canChat");
                    }
                    if (data.has("canAdd")) {
                        homePageInfo.isFriend = data.optBoolean("canAdd");
                    }
                }
            }
            // Falls back to game id 0 when no current game is known.
            int gameId = 0;
            if (AccountMgr.getInstance().getCurrentGameInfo() != null) {
                gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
            }
            model.loadUserStranger(gameId, homePageInfo);
        } else {
            if (fragment != null) {
                fragment.dismissLoading();
            }
            TGTToast.showToast(content, 0);
        }
    }

    /**
     * Dismisses loading at once, without checking the codes. The friendship check is posted only
     * when the extra object is a HomePageState, which is what both delete paths pass.
     */
    private void onUserStrangerResult(final int errorCode, final int subErrorCode, final String content, JSONObject object, Object bundleObj) {
        if (fragment != null) {
            fragment.dismissLoading();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bundleObj != null && (bundleObj instanceof HomePageState)) {
                    checkAppFriendship();
                }
            }
        });
    }

    /**
     * Needs both owner and viewer ids to be positive. Friend status takes precedence over stranger
     * status, and when neither holds, the page type is left unchanged and no listener is called.
     */
    private void checkAppFriendship() {
        if (homePageInfo.ownerId > 0 && homePageInfo.viewerId > 0) {
            boolean isAppFriend = AppFriendShipManager.getInstance().isAppFriend(homePageInfo.ownerId, homePageInfo.viewerId);
            boolean isAppStranger = AppFriendShipManager.getInstance().isAppStranger(homePageInfo.ownerId, homePageInfo.viewerId);
            if (isAppFriend) {
                homePageInfo.pageType = HomePageBaseFragment.HomePageType.APPFRIEND;
                if (friendListener != null) {
                    friendListener.onHomePageInfoChanged(homePageInfo);
                }
            } else if (isAppStranger) {
                homePageInfo.pageType = HomePageBaseFragment.HomePageType.STRANGER;
                if (friendListener != null) {
                    friendListener.onHomePageInfoChanged(homePageInfo);
                }
            }
        }
    }

    /**
     * The fragment is told that tabs are ready before the outcome is checked. A success without a
     * data object updates nothing further.
     */
    private void onLastMomentResult(final int errorCode, final int subErrorCode, final String content, final JSONObject object, Object bundleObj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.onTabsReady();
                }
                if (errorCode == 0 && subErrorCode == 0) {
                    if (object != null && object.optJSONObject("data") != null) {
                        JSONObject data = object.optJSONObject("data");
                        // The moment object supplies the form, and four status fields from data
                        // are copied onto it.
                        LinkForm form = LinkForm.initFromJson(data.optJSONObject("moment"));
                        form.isOpen = data.optInt("isOpen");
                        form.tips = data.optString("tips");
                        form.unreadNum = data.optInt("unreadNum");
                        form.hasNewFeed = data.optInt("hasNewFeed");
                        if (momentListener != null) {
                            momentListener.onMomentLoaded(form);
                        }
                    }
                } else {
                    TGTToast.showToast(content, 0);
                }
            }
        });
    }

    /**
     * Parses the response exactly like onLastMomentResult and reports through the same moment
     * listener.
     */
    private void onLastFeedResult(final int errorCode, final int subErrorCode, String msg, final JSONObject object, Object bundleObj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.onTabsReady();
                }
                if (errorCode == 0 && subErrorCode == 0) {
                    if (object != null && object.optJSONObject("data") != null) {
                        JSONObject data = object.optJSONObject("data");
                        LinkForm form = LinkForm.initFromJson(data.optJSONObject("moment"));
                        form.isOpen = data.optInt("isOpen");
                        form.tips = data.optString("tips");
                        form.unreadNum = data.optInt("unreadNum");
                        form.hasNewFeed = data.optInt("hasNewFeed");
                        if (momentListener != null) {
                            momentListener.onMomentLoaded(form);
                        }
                    }
                } else {
                    TGTToast.showToast(msg, 0);
                }
            }
        });
    }

    /**
     * Failures are silent, with no toast. On success object must be non-null, because data is read
     * from it as a string; an empty string is not forwarded.
     */
    private void onTwoDimensionResult(final int errorCode, final int subErrorCode, String msg, final JSONObject object, Object bundleObj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0 && subErrorCode == 0) {
                    String data = object.optString("data");
                    if (!TextUtils.isEmpty(data) && fragment != null) {
                        fragment.onKeywordChanged(data);
                    }
                }
            }
        });
    }

    /**
     * Unlike onAddFriendResult, the listener is notified on success even when the response has no
     * data object, and a fallback message is shown when no tip was sent.
     */
    private void onAddGameFriendResult(final int errorCode, final int subErrorCode, String msg, final JSONObject object, Object bundleObj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.dismissLoading();
                }
                if (errorCode == 0 && subErrorCode == 0) {
                    String tip = "";
                    if (object != null) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            tip = data.optString("tip");
                            if (data.has("canChat")) {
                                homePageInfo.isLoading = data.optBoolean("canChat");
                            }
                            if (data.has("canAdd")) {
                                homePageInfo.isFriend = data.optBoolean("canAdd");
                            }
                        }
                    }
                    RoleModel model = null;
                    if (fragment != null) {
                        model = fragment.getRoleModel();
                    }
                    boolean canAddGameFriend = (model != null) && model.mCanAddGameFriend;
                    if (friendListener != null) {
                        friendListener.onHomePageInfoUpdated(homePageInfo, canAddGameFriend);
                    }
                    if (TextUtils.isEmpty(tip)) {
                        tip = "游戏好友已发送申请";
                    }
                    TGTToast.showCenterPicToast(tip);
                } else {
                    TGTToast.showToast(msg, 0);
                }
            }
        });
    }

    /**
     * On success object must be non-null, because data is read from it directly. No toast is shown
     * on success.
     */
    private void onAddBlacklistResult(final int errorCode, final int subErrorCode, final String msg, final JSONObject object, Object bundleObj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (fragment != null) {
                    fragment.dismissLoading();
                }
                if (errorCode == 0 && subErrorCode == 0) {
                    JSONObject data = object.optJSONObject("data");
                    if (data != null) {
                        if (data.has("canChat")) {
                            homePageInfo.isLoading = data.optBoolean("canChat");
                        }
                        if (data.has("canAdd")) {
                            homePageInfo.isFriend = data.optBoolean("canAdd");
                        }
                    }
                    RoleModel model = null;
                    if (fragment != null) {
                        model = fragment.getRoleModel();
                    }
                    boolean canAddGameFriend = (model != null) && model.mCanAddGameFriend;
                    if (friendListener != null) {
                        friendListener.onHomePageInfoUpdated(homePageInfo, canAddGameFriend);
                    }
                } else {
                    TGTToast.showToast(msg, 0);
                }
            }
        });
    }

    /**
     * Same flow as onDelBlacklistResult, except that the flag updates and the chained stranger
     * reload run inside the posted runnable.
     */
    private void onDelFriendResult(final int errorCode, final int subErrorCode, String msg, final JSONObject object, Object bundleObj) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == 0 && subErrorCode == 0) {
                    if (object != null) {
                        JSONObject data = object.optJSONObject("data");
                        if (data != null) {
                            if (data.has("canChat")) {
                                homePageInfo.isLoading = data.optBoolean("canChat");
                            }
                            if (data.has("canAdd")) {
                                homePageInfo.isFriend = data.optBoolean("canAdd");
                            }
                        }
                    }
                    // Uses game id 0 when there is no current game info.
                    int gameId = 0;
                    if (AccountMgr.getInstance().getCurrentGameInfo() != null) {
                        gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
                    }
                    model.loadUserStranger(gameId, homePageInfo);
                } else {
                    if (fragment != null) {
                        fragment.dismissLoading();
                    }
                    TGTToast.showToast(msg, 0);
                }
            }
        });
    }
}
