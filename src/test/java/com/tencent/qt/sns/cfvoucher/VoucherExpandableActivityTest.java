package com.tencent.qt.sns.cfvoucher;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.netscene.GameDataTestEnv;
import com.tencent.qt.sns.AppResources;
import com.tencent.qt.sns.lottery.LotteryActivity;
import com.tencent.wegame.common.context.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J43: the news buttons' voucher page (cfpc_huoxianbi) and lottery page (cfpc_lottery) open with their sign-in entry and treasure tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoucherExpandableActivityTest {
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = GameDataTestEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        stub.stop();
    }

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
