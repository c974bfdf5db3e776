/*
 * Runs on an app already started on game 20001 through MainActivityTest.Game20001, beginning from
 * the MainActivity that start yields. ReportActivity is opened through its open helper and rebuilt
 * from the intent that helper started. Its action bar button leaves the screen open until a reason
 * is chosen and finishes it afterwards. Feedback is then submitted and the form cleared. Next the
 * server sends a kick as another account; the test catches the started KickOutUserActivity and
 * follows its appeal dialog into AppealActivity. Finally it checks that at least one log file
 * exists.
 */
package com.tencent.gamehelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.feedback.AppealActivity;
import com.tencent.gamehelper.feedback.FeedbackActivity;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.ui.chat.KickOutUserActivity;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J53: reporting a user with one of the reasons the game setting gives; feedback and an appeal reach the server. */
@RunWith(MainActivityTest.Game20001.class)
public class ReportActivityTest extends StartedApp {
    @Test
    public void aReasonMustBeChosenBeforeTheReportIsSentAndFeedbackIsSent() throws Exception {
        MainActivity main = (MainActivity) AppStart.firstScreen(server);
        ReportActivity.open(main, "10002", 1, "moment_1");
        // open starts the activity from main; started reads that intent back, so the report screen
        // gets the arguments given to open.
        Intent intent = ToolboxFragmentTest.started(ReportActivity.class);
        ReportActivity a = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        // Index 1 of the shown texts is taken as the reason, so at least two texts must be shown
        // under the reason view.
        String reason = WelcomeActivityTest.shownTexts(a.findViewById(R.id.report_reason), new java.util.ArrayList<>()).get(1);
        JobHost.checkScreen(a.getWindow());
        // Submitting with no reason leaves the screen open; the same button, after a reason is
        // tapped, finishes it.
        a.getSupportActionBar().getCustomView().findViewById(R.id.funcation).performClick();
        assertFalse(a.isFinishing());
        ToolboxFragmentTest.tapItem(ToolboxFragmentTest.shown(a, reason));
        a.getSupportActionBar().getCustomView().findViewById(R.id.funcation).performClick();
        assertTrue(a.isFinishing());

        FeedbackActivity.start(main); // the drawer's feedback entry
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, ToolboxFragmentTest.started(FeedbackActivity.class)).setup().get();
        JobHost.checkScreen(feedback.getWindow());
        EditText text = feedback.findViewById(R.id.feedback_content);
        text.setText("The map loads slowly");
        feedback.findViewById(R.id.submit).performClick();
        JobHost.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // An emptied field, checked after the toast, shows the submission succeeded and the form
        // was reset.
        assertEquals("", text.getText().toString());

        // a manager kicks Alice out of the finals hall: the notice opens the kick screen, whose "去申诉" opens the appeal
        Map<String, String> kick = new HashMap<>();
        kick.put("openid", "openid_bob");
        kick.put("accessToken", "token_openid_bob");
        // Logging in at the server as a second account gives the kick below a sender other than
        // the signed-in test user.
        server.send(0, "/user/login", kick); // Bob, the room's manager, on his phone
        kick.put("beKickUserId", "10001");
        kick.put("beKickRoleId", "2000101");
        kick.put("groupId", "30001");
        kick.put("reason", "Spamming the room");
        // The kick is sent as user 10002 against user 10001, role 2000101, in group 30001; a
        // returnCode of 0 means the server accepted it.
        assertEquals(0, server.send(10002, "/game/kickoutuser", kick).get("returnCode").getAsInt());
        Intent[] kicked = new Intent[1];
        // Started activities are drained one per poll, keeping the first KickOutUserActivity
        // intent; other intents are skipped and an earlier match is kept.
        JobHost.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            kicked[0] = next != null && KickOutUserActivity.class.getName().equals(next.getComponent().getClassName()) ? next : kicked[0];
            return kicked[0] != null;
        });
        assertTrue(kicked[0] != null);
        KickOutUserActivity notice = Robolectric.buildActivity(KickOutUserActivity.class, kicked[0]).setup().get();
        // The appeal dialog is found by tag only once it is attached, so it is awaited before its
        // view is read.
        JobHost.idleUntil(() -> notice.getSupportFragmentManager().findFragmentByTag("appeal_dialog") != null);
        View dialog = notice.getSupportFragmentManager().findFragmentByTag("appeal_dialog").getView();
        String told = ((TextView) dialog.findViewById(R.id.function_tip)).getText().toString();
        // The tip must quote the kick's reason inside the brackets, exactly as sent.
        assertTrue(told, told.contains("【Spamming the room】"));
        JobHost.checkScreen(((android.support.v4.app.DialogFragment) notice.getSupportFragmentManager().findFragmentByTag("appeal_dialog")).getDialog().getWindow());
        dialog.findViewById(R.id.right_btn).performClick();
        // right_btn started AppealActivity, and started() reads that intent back to build it.
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, ToolboxFragmentTest.started(AppealActivity.class)).setup().get();
        JobHost.checkScreen(appeal.getWindow());
        ((EditText) appeal.findViewById(R.id.feedback_content)).setText("I was removed by mistake");
        appeal.findViewById(R.id.submit).performClick();
        // Submitting the appeal is awaited until the screen finishes.
        JobHost.idleUntil(appeal::isFinishing);
        assertTrue(appeal.isFinishing());

        File[] logs = new File(StoragePaths.getLogFiles()).listFiles(); // the folder the log upload (MessageReceiver) zips
        // listFiles returns null when the folder is absent, so both a missing and an empty folder
        // fail.
        assertTrue("no log written", logs != null && logs.length > 0);
    }
}
