package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.feedback.AppealActivity;
import com.tencent.gamehelper.feedback.FeedbackActivity;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J53: reporting a user with one of the reasons the game setting gives; feedback and an appeal reach the server. */
@RunWith(MainActivityTest.Game20001.class)
public class ReportActivityTest extends StartedApp {
    @Test
    public void aReasonMustBeChosenBeforeTheReportIsSentAndFeedbackIsSent() throws Exception {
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

        FeedbackActivity.start(main); // the drawer's feedback entry
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, ToolboxFragmentTest.started(FeedbackActivity.class)).setup().get();
        EditText text = feedback.findViewById(R.id.feedback_content);
        text.setText("The map loads slowly");
        feedback.findViewById(R.id.submit).performClick();
        JobHost.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text.getText().toString());

        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, new Intent().putExtra("GROUP_ID", 1L)).setup().get();
        ((EditText) appeal.findViewById(R.id.feedback_content)).setText("I was removed by mistake");
        appeal.findViewById(R.id.submit).performClick();
        JobHost.idleUntil(appeal::isFinishing);
        assertTrue(appeal.isFinishing());
    }
}
