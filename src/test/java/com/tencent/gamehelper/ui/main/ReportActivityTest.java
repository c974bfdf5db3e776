package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.netscene.GameSettingScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J53: report a comment's author with a reason of the game setting, as the comment menu opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportActivityTest {

    @Test
    public void reportNeedsAReasonAndIsSent() throws Exception {
        JobHost.start();
        JobHost.login("openid_j53");
        assertEquals(0, JobHost.send(new GameSettingScene(false))); // brings the report reasons
        AccountMgr.getInstance().setCurrentGame(20001, false);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, new Intent()
                .putExtra("userId", "10002").putExtra("type", 4).putExtra("originKey", "9_77")).setup().get();
        ListView reasons = screen.findViewById(R.id.report_reason);
        assertEquals(3, reasons.getAdapter().getCount());
        TextView submit = screen.getSupportActionBar().getCustomView().findViewById(R.id.funcation);

        submit.performClick();
        assertEquals("请选择举报原因！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        reasons.performItemClick(null, 1, 1);
        submit.performClick();
        assertTrue(screen.isFinishing());
        JobHost.idleUntil(() -> true);
    }
}
