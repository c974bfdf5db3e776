/*
 * Runs the home page startup work: on create it fires many asynchronous requests and checks, and
 * on resume it requests game settings. It keeps no state of its own; every "done once" guard is a
 * GlobalPrefs flag keyed per role, per user or per buildDailyKey. It also supplies buildDailyKey
 * to GameSelectCallback and checkUpdateDelayed to VersionCheckCallback, so those callbacks share
 * the same stored keys.
 */
package com.tencent.story.home

import android.app.Activity
import com.tencent.common.log.TLog
import com.tencent.common.util.handler.MainThreadHandler
import com.tencent.gamehelper.config2.GameTools
import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.server.TGTServer
import com.tencent.gamehelper.manager.AccountMgr
import com.tencent.gamehelper.manager.SessionMgr
import com.tencent.gamehelper.model.GameItem
import com.tencent.gamehelper.netscene.AppUpdateScene
import com.tencent.gamehelper.netscene.BlacklistScene
import com.tencent.gamehelper.netscene.ChatGroupsScene
import com.tencent.gamehelper.netscene.ConfigScene
import com.tencent.gamehelper.netscene.FriendsScene
import com.tencent.gamehelper.netscene.GameListUpdateScene
import com.tencent.gamehelper.netscene.GameSettingScene
import com.tencent.gamehelper.netscene.MyCircleListScene
import com.tencent.gamehelper.netscene.RecommendCircleListScene
import com.tencent.gamehelper.netscene.SceneCenter
import com.tencent.gamehelper.netscene.StrangersScene
import com.tencent.gamehelper.storage.GameStorage
import com.tencent.gamehelper.utils.TimeUtils
import com.tencent.story.advert.AdvertDisplayer
import com.tencent.story.home.signin.SignInDialog
import com.tencent.story.home.signin.SignInManager
import com.tencent.story.net.BaseRequester
import com.tencent.story.questionnaire.RequestQuestionnaireInfoCallback
import com.tencent.story.questionnaire.RequestQuestionnaireInfoErrorHandler
import java.lang.ref.WeakReference

internal object HomeInitializer : HomeLifecycleCallback {


    /**
     * Do the following initialization when home page is created:
     *
     * 1. Load game data if needed.
     * 2. Load chat group data.
     * 3. Load friend data.
     * 4. Load strangers data.
     * 5. Load black list data.
     * 6. Load configuration data.
     * 7. Check app update.
     * 8. Sync network time.
     * 9. Show advert.
     * 10. Show the daily sign-in and the survey the server asks for.
     */
    override fun onHomeCreate(homeActivity: HomeBaseActivity) {
        fetchGameData()
        ChatMenuOfCommunityManager.requestChatMenu()
        // Only posted here, so the tip work runs later on the main thread rather than inside
        // onHomeCreate.
        postMessageTip()
        checkAppUpdate(homeActivity)
        TimeUtils.syncNetworkTime(true)
        // Overwritten on every create with the running version code.
        GlobalPrefs.getInstance().putInt("CURRENT_VERSION", TGTServer.getInstance().versionCode)
        ensureChatLimits()
        mergePendingSessions()
        fetchRoleData(homeActivity)
        openAdvert(homeActivity)
        openSignInAndSurvey(homeActivity)
    }

    override fun onHomeResume(page: HomeBaseActivity) {
        requestConfig()
    }

    /**
     * merge chat session.
     */
    private fun mergePendingSessions() {
        if (GlobalPrefs.getInstance().getBoolean("MERGE_PRIVATE_CHAT_SESSION", false)) {
            SessionMgr.getInstance().mergePrivateChatSession()
        }

        if (GlobalPrefs.getInstance().getBoolean("MERGE_CHATROOM_SESSION", false)) {
            SessionMgr.getInstance().mergeChatRoomSession()
        }

        if (GlobalPrefs.getInstance().getBoolean("MERGE_CUSTOMGROUP_SESSION", false)) {
            SessionMgr.getInstance().mergeCustomGroupSession()
        }
    }

    /**
     * Stores default chat limits when none are set.
     */
    private fun ensureChatLimits() {
        // Any stored value of zero or below is replaced with the default, while a positive value
        // set elsewhere is kept.
        if (GlobalPrefs.getInstance().getInt("max_small_uin_num") <= 0) {
            GlobalPrefs.getInstance().putInt("max_small_uin_num", 6)
        }
        if (GlobalPrefs.getInstance().getInt("MAX_CHAT_ROLE_NUM") <= 0) {
            GlobalPrefs.getInstance().putInt("MAX_CHAT_ROLE_NUM", 4)
        }
    }

    /**
     * init the data.
     */
    private fun fetchRoleData(activity: HomeBaseActivity) {
        val account = AccountMgr.getInstance()
        // With no current role the id falls back to 0, so all role-less launches share one flag.
        val roleId = account.getCurrentRole()?.f_roleId ?: 0L
        if (!GlobalPrefs.getInstance().getBoolean("HAVE_GOT_CHAT_GROUP_" + roleId)) {
            // The flag is set before the request is sent, so a failed request is not retried for
            // this role.
            GlobalPrefs.getInstance().putBoolean("HAVE_GOT_CHAT_GROUP_" + roleId, true)
            val scene = ChatGroupsScene(roleId, AccountMgr.getInstance().getCurrentGameInfo()?.f_gameId ?: 0)
            SceneCenter.getInstance().sendAsync(scene)
        }
        var userId: Long = 0
        // If the user id cannot be parsed, userId stays 0 and the friend flag falls back to the
        // key ending in 0.
        try {
            userId = java.lang.Long.valueOf(account.getPlatformAccountInfo().userId)
        } catch (e: Exception) {
            TLog.printStackTrace(e)
        }
        // Friend related lists are requested once per user.
        if (!GlobalPrefs.getInstance().getBoolean("HAVE_GOT_FRINED_DATA_" + userId)) {
            GlobalPrefs.getInstance().putBoolean("HAVE_GOT_FRINED_DATA_" + userId, true)
            val currentGameInfo = account.getCurrentGameInfo()
            // Without current game info only the circle lists are requested, yet the flag is
            // already set, so this user's friend lists are not asked for on later creates.
            if (currentGameInfo != null) {
                SceneCenter.getInstance().sendAsync(FriendsScene(currentGameInfo.f_gameId))
                SceneCenter.getInstance().sendAsync(StrangersScene(currentGameInfo.f_gameId))
                SceneCenter.getInstance().sendAsync(BlacklistScene(currentGameInfo.f_gameId))
            }
            SceneCenter.getInstance().sendAsync(MyCircleListScene())
            SceneCenter.getInstance().sendAsync(RecommendCircleListScene())
        }

        // Unlike the guarded requests above, the config request is sent on every create.
        SceneCenter.getInstance().sendAsync(ConfigScene())
    }

    /**
     * Skips everything when the game id is 0 or the flag under buildDailyKey is set. If the stored
     * selected games already contain the current game, it only sets that flag. Otherwise it looks
     * the game up among all stored items and sends an update whose success sets the flag. If the
     * game is missing from storage, nothing is sent and the check repeats on the next create.
     */
    private fun fetchGameData() {
        val gameTools = GameTools.getInstance()
        if (gameTools.getGameId() != 0) {
            val update = GlobalPrefs.getInstance().getBoolean(buildDailyKey(), false)
            if (!update) {
                val gameItems: List<GameItem>? = GameStorage.getInstance().querySelectGames()
                var shouldUpdate = true
                if (gameItems != null) {
                    shouldUpdate = gameItems.none { it.f_gameId == GameTools.getInstance().getGameId() }
                }
                if (shouldUpdate) {
                    var gameSelected: GameItem? = null
                    for (item in GameStorage.getInstance().getAllItem()) {
                        if (item.f_gameId == GameTools.getInstance().getGameId()) {
                            gameSelected = item
                            break
                        }
                    }
                    if (gameSelected != null) {
                        val ids = ArrayList<Int>()
                        ids.add(gameSelected!!.f_gameId)
                        val scene = GameListUpdateScene(ids)
                        scene.setObject(gameSelected)
                        scene.setCallback(GameSelectCallback)
                        SceneCenter.getInstance().sendAsync(scene)
                    }
                } else {
                    GlobalPrefs.getInstance().putBoolean(buildDailyKey(), true)
                }
            }
        }
    }

    internal fun buildDailyKey(): String {
        // A new app key, version code or game id gives a new key, so the game check runs again
        // after any of them changes.
        return "h_c_ce_g_" + TGTServer.getInstance().appKey + TGTServer.getInstance().versionCode + GameTools.getInstance().getGameId()
    }

    private fun checkAppUpdate(activity: HomeBaseActivity) {
        // When nothing is stored, the flag reads as true and the check runs.
        if (GlobalPrefs.getInstance().getBoolean("KEY_NEEDUPDATE", true)) {
            val scene = AppUpdateScene("MainActivity")
            scene.setCallback(VersionCheckCallback(activity))
            SceneCenter.getInstance().sendAsync(scene)
        }
    }

    /**
     * Returns true while a stored update delay is younger than 3 units of the first
     * duration part; an older one is removed and false is returned.
     */
    internal fun checkUpdateDelayed(): Boolean {
        if (GlobalPrefs.getInstance().contains("KEY_UPDATE_DELAY")) {
            val time = GlobalPrefs.getInstance().getLong("KEY_UPDATE_DELAY")
            // The elapsed time is converted from milliseconds to seconds before it is split.
            val diff = (System.currentTimeMillis() - time) / 1000
            val longs = TimeUtils.splitDuration(diff)
            if (longs[0] < 3) {
                return true
            } else {
                // Once the entry is removed, later calls return false until a new delay is stored.
                GlobalPrefs.getInstance().remove("KEY_UPDATE_DELAY")
                return false
            }
        } else {
            return false
        }
    }

    private fun postMessageTip() {
        MainThreadHandler.getInstance().post(MessageTipRunnable)
    }

    private fun requestConfig() {
        SceneCenter.getInstance().sendAsync(GameSettingScene(false))
    }

    /**
     * The sign-in dialog opens once a day; the survey opens when its answer says isPop.
     */
    private fun openSignInAndSurvey(activity: HomeBaseActivity) {
        // The day is recorded as soon as the dialog is shown, whatever the user then does in it.
        if (!SignInManager.isSignedInToday(activity)) {
            SignInDialog().show(activity.supportFragmentManager, "SIGN_IN")
            SignInManager.saveSignedIn(activity)
        }
        // The callback holds the activity only weakly, so a pending request does not keep the
        // activity from being collected.
        BaseRequester.sendRequest("/book/getSurveyInfo", success = RequestQuestionnaireInfoCallback(WeakReference(activity)),
                fail = RequestQuestionnaireInfoErrorHandler)
    }

    /**
     * Shows the advert registered for the home page.
     */
    private fun openAdvert(activity: Activity) {
        // The advert is looked up under HomeActivity's simple name, whatever class the passed
        // activity has.
        val className = HomeActivity::class.java.simpleName
        AdvertDisplayer(className).scheduleShow(activity)
    }
}
