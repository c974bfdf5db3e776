/*
 * Checks the CF coin balance request against a stub server that each test starts and stops. load
 * sends one request and idles until either callback fills its slot, so the test reads the result
 * straight after the call.
 */
package com.tencent.qt.sns.cfvoucher.proto;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.netscene.GameDataTestEnv;
import com.tencent.wegame.common.protocol.SuccessCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The CF coin balance as the voucher page (VoucherFragment) asks for it, over /app/zhtransmit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetCFBProtoTest {
    private StubServer stub;
    /**
     * Slot 0 gets the balance on success, slot 1 the code and text on failure.
     */
    private final Object[] outcome = new Object[2];

    @Before
    public void setUp() throws Exception {
        stub = GameDataTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

    private void load(String uuid, int area) {
        // Both slots are cleared so a second load waits for its own answer, not the previous one.
        outcome[0] = outcome[1] = null;
        new GetCFBProto().execute(new GetCFBProto.Param(uuid, area), new SuccessCallback<GetCFBProto.Result>() {
            @Override
            public void onSuccess(GetCFBProto.Result result) {
                outcome[0] = result.voucher;
            }

            @Override
            public void onFailure(int code, String msg) {
                outcome[1] = code + " " + msg;
            }
        });
        JobHost.idleUntil(() -> outcome[0] != null || outcome[1] != null);
    }

    @Test
    public void balanceOfTheAccountsAreaAndTheServersRefusal() throws Exception {
        load("cf-uuid-1", 2);
        assertEquals(350, outcome[0]);

        // The same uuid in another area is refused.
        load("cf-uuid-1", 3);
        assertEquals("-4 no such account", outcome[1]); // any refusal is -4, with the server's text
    }
}
