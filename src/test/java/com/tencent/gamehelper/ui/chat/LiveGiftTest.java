/*
 * Runs a live-room gift flow against a stub server as one signed-in user. The gift-config request
 * reads her balance, one gift send is accepted and a second is refused with -2, and a second
 * balance read shows what was paid. The fan ranking screen is then opened for the same group value
 * the gifts used, and must show her nickname with a score equal to what she spent. Every request
 * goes through a helper that queues a scene and blocks until its callback has given back a JSON
 * reply.
 */
package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.netscene.DeprecatedNetScene;
import com.tencent.gamehelper.netscene.LiveGiftConfigScene;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SendGiftScene;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J30: a gift sent in a live room is paid from the balance and ranks the sender among the room's fans; one beyond the balance fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveGiftTest {
    @Test
    public void giftRanksTheFan() throws Exception {
        StubServer server = ChatEnv.start();
        ChatEnv.login("openid_alice");
        int game = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
        long role = AccountMgr.getInstance().getCurrentRole().f_roleId;
        assertEquals(100, send(new LiveGiftConfigScene(game)).optJSONObject("data").optInt("balance")); // as the room's gift list
        assertEquals(0, send(new SendGiftScene(game, 1, 3, 30001, 10002, role, new MsgInfo())).optInt("returnCode")); // as its gift callback
        assertEquals(-2, send(new SendGiftScene(game, 2, 1, 30001, 10002, role, new MsgInfo())).optInt("returnCode"));
        // The balance falls from 100 to 70, so the accepted gift cost 30 and the refused one
        // charged nothing.
        assertEquals(70, send(new LiveGiftConfigScene(game)).optJSONObject("data").optInt("balance"));

        // The group value goes in as a long extra, the same 30001 the gifts were sent to.
        Intent fans = new Intent(RuntimeEnvironment.getApplication(), FanRankingActivity.class).putExtra("GROUP_ID", 30001L); // the room's rank button
        FanRankingActivity rank = Robolectric.buildActivity(FanRankingActivity.class, fans).setup().get();
        // The ranking fills in only after its own request returns, so the score view is polled for
        // before any text is read.
        ChatEnv.await(() -> rank.findViewById(R.id.score) != null);
        assertEquals("Alice", ((TextView) rank.findViewById(R.id.nick_name)).getText().toString());
        assertEquals("30", ((TextView) rank.findViewById(R.id.score)).getText().toString());
        com.tencent.gamehelper.JobHost.checkScreen(rank.getWindow());
        server.stop();
    }

    /**
     * Queues the scene and waits for its callback. The one-slot array lets the lambda hand back
     * the reply, and a null reply becomes an empty object so the wait still ends and callers' opt
     * lookups fall back to their defaults.
     */
    private static JSONObject send(DeprecatedNetScene scene) {
        JSONObject[] out = new JSONObject[1];
        scene.setCallback((type, code, msg, json, o) -> out[0] = json != null ? json : new JSONObject());
        NetSceneQueue.getInstance().sendAsync(scene);
        ChatEnv.await(() -> out[0] != null);
        return out[0];
    }
}
