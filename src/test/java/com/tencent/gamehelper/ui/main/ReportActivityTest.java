package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J53: reporting a user with one of the reasons the game setting gives. */
@RunWith(MainActivityTest.Game20001.class)
public class ReportActivityTest extends StartedApp {
    @Test
    public void aReasonMustBeChosenBeforeTheReportIsSent() throws Exception {
        MainActivity main = (MainActivity) AppStart.firstScreen(server);
        ReportActivity.open(main, "10002", 1, "moment_1");
        Intent intent = ToolboxFragmentTest.started(ReportActivity.class);
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        String reason = WelcomeActivityTest.shownTexts(a.findViewById(R.id.report_reason), new java.util.ArrayList<>()).get(1);
        a.getSupportActionBar().getCustomView().findViewById(R.id.funcation).performClick();
        assertFalse(a.isFinishing());
        ToolboxFragmentTest.tapItem(ToolboxFragmentTest.shown(a, reason));
        a.getSupportActionBar().getCustomView().findViewById(R.id.funcation).performClick();
        assertTrue(a.isFinishing());
    }
}
