package com.tencent.qt.sns.mobile.warehouse;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.GameDataTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The CF mobile warehouse as the role page opens it: its weapon tab pages the items over /app/zhtransmit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MobileMyWareHouseActivityTest {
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
    public void weaponTabShowsTheWarehouseWeapons() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gamehelper://mobile_my_warehouse?openId=oid&userId=cfm-uuid-1"
                + "&areaId=1&platid=1&userName=Ann&uuid=cfm-uuid-1"));
        ActivityController<MobileMyWareHouseActivity> c = Robolectric.buildActivity(MobileMyWareHouseActivity.class, intent).setup();
        MobileWareHouseFragment weapons = (MobileWareHouseFragment) c.get().tabAdapter.getFragment(0);
        JobHost.idleUntil(() -> weapons.adapter != null && weapons.adapter.getItems() != null
                && !weapons.adapter.getItems().isEmpty(), 50); // the first load is posted 200 ms later
        assertEquals(2, weapons.adapter.getItems().size());
        TextView count = weapons.getView().findViewById(R.id.tv_count);
        assertEquals(true, count.getText().toString().contains("2"));
    }
}
