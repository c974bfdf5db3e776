package com.tencent.qt.sns.cfvoucher.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.netscene.GameDataTestEnv;
import com.tencent.qt.sns.AppResources;
import com.tencent.qt.sns.cfvoucher.VoucherExpandableActivity;
import com.tencent.qt.sns.lottery.LotteryActivity;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.protocol.SuccessCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The CF coin balance as the voucher page (VoucherFragment) asks for it, over /app/zhtransmit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetCFBProtoTest {
    private StubServer stub;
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

        load("cf-uuid-1", 3);
        assertEquals("-4 no such account", outcome[1]); // any refusal is -4, with the server's text
    }

    /** J43: the voucher page (cfpc_huoxianbi) and the lottery page (cfpc_lottery) open with their sign-in entry and treasure tab. */
    @Test
    public void voucherAndLotteryPagesOpen() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication()); // as MainApplication does for the CF pages
        JobHost.login("openid_alice");
        View voucher = Robolectric.buildActivity(VoucherExpandableActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://cfpc_huoxianbi"))).setup().get().getWindow().getDecorView();
        JobHost.idleUntil(() -> voucher.findViewById(AppResources.Id.iv_action).isShown());
        View lottery = Robolectric.buildActivity(LotteryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("cfpage://cfpc_lottery"))).setup().get().getWindow().getDecorView();
        JobHost.idleUntil(() -> lottery.findViewById(AppResources.Id.btn_once) != null);
        assertTrue(lottery.findViewById(AppResources.Id.rl_content).isShown());
    }
}
