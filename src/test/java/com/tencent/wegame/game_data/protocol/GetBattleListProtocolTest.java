/*
 * These tests run GetBattleListProtocol against a local StubServer: decoding a reply, failing on a
 * stale token or an empty role id, and serving the cached list once the server is gone. setUp
 * points BasePbHttpProtocol at the server and clears the stored token. The request helper fires
 * one call and pumps the main looper until the callbacks fill the shared outcome array.
 */
package com.tencent.wegame.game_data.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.wegame.common.config.PreferenceStore;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.BasePbHttpProtocol;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.SuccessCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The PUBG battle list as PUBGBattleMainFragment asks for it, over biz_req to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetBattleListProtocolTest {

    private StubServer stub;
    /**
     * Slot 0 holds the decoded result, slot 1 the failure code; both persist across requests
     * within a test, so the tests reset them between calls.
     */
    private final Object[] outcome = new Object[2];

    @Before
    public void setUp() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        // Each test starts its own server and tearDown stops it.
        stub = new StubServer(StubServer.DEFAULT_DATA, 0, 0).start();
        BasePbHttpProtocol.serverUrl = stub.baseUrl();
        PreferenceStore.getInstance().putString("key_login_server_token", ""); // the store outlives a test
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    private void request(String userId, String roleId) throws InterruptedException {
        request(userId, roleId, false);
    }

    /**
     * The loop polls up to 200 times at 50 ms each, about ten seconds, and stops on a failure code
     * or, unless untilFailure, on a result; with untilFailure a cached result does not end the
     * wait, so a later failure is still recorded.
     */
    private void request(String userId, String roleId, boolean untilFailure) throws InterruptedException {
        new GetBattleListProtocol().request(true, new GetBattleListProtocol.GetBattleListParam(userId, roleId, null),
                new SuccessCallback<GetBattleListProtocol.Result>() {
                    @Override
                    public void onSuccess(GetBattleListProtocol.Result result) {
                        outcome[0] = result;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        outcome[1] = code;
                    }
                });
        for (int i = 0; i < 200 && outcome[1] == null && (outcome[0] == null || untilFailure); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void battleListIsDecodedFromTheServerReply() throws Exception {
        request("10001", "role-1");
        GetBattleListProtocol.Result result = (GetBattleListProtocol.Result) outcome[0];
        assertEquals(1, result.battleDetails.size());
        assertEquals(Integer.valueOf(3), result.battleDetails.get(0).kills);
        assertEquals("Solo", result.battleDetails.get(0).match_type.match_name.utf8());
        assertEquals(1, result.isFinished);
    }

    @Test
    public void staleTokenAndMissingRoleAreFailures() throws Exception {
        // A stored user id with a stale token makes the server reject the login, so the request
        // fails with the token code.
        PreferenceStore.getInstance().putString("key_login_user_id", "10001");
        PreferenceStore.getInstance().putString("key_login_server_token", "stale");
        request("10001", "role-1");
        assertEquals(ProtocolResult.RESULT_CODE_TOKEN_FAIL, outcome[1]);

        // The failure slot is cleared, or the next wait would end at once on the old code.
        outcome[1] = null;
        request("10001", "");
        assertEquals(ProtocolResult.RESULT_CODE_INVALID_PARAM, outcome[1]);
        // Neither the stale-token call nor the empty-role call produced a result.
        assertNull(outcome[0]);
    }

    @Test
    public void cachedListIsServedFirstWhenTheServerIsGone() throws Exception {
        request("10001", "role-1");
        // The first request has cached the list, and now the server stops answering.
        stub.stop();
        // Clearing the result slot means any result seen next comes from the second request's
        // cache.
        outcome[0] = null;
        request("10001", "role-1", true);
        assertEquals(1, ((GetBattleListProtocol.Result) outcome[0]).battleDetails.size());
        // Both slots are filled: the cached list is delivered first, and then the no-network
        // failure.
        assertEquals(ProtocolResult.RESULT_CODE_NO_NETWORK, outcome[1]);
    }
}
