/*
 * Handles the reply to the game list update that HomeInitializer.fetchGameData sends. On success
 * it marks the attached game as selected, stores it and refreshes the game manager, then sets the
 * flag under buildDailyKey so the request is not sent again for that key.
 */
package com.tencent.story.home

import com.tencent.gamehelper.config2.GlobalPrefs
import com.tencent.gamehelper.manager.GameManager
import com.tencent.gamehelper.model.GameItem
import com.tencent.gamehelper.netscene.NetEndCallback
import com.tencent.gamehelper.storage.GameStorage
import org.json.JSONObject

internal object GameSelectCallback : NetEndCallback {

    override fun onNetEnd(errCode: Int, errSubCode: Int, errMsg: String?, json: JSONObject?, data: Any?) {
        if (errCode == 0 && errSubCode == 0) {
            // data is the object set on the scene with setObject; anything other than a GameItem
            // makes this cast throw.
            val game = data as GameItem
            game.f_isSelected = true
            GameStorage.getInstance().update(game)
            GameManager.getInstance().updateGames()
            GlobalPrefs.getInstance().putBoolean(HomeInitializer.buildDailyKey(), true)

        }
    }
}
