/*
 * Exercises the sign-in calendar screen for game 20001 on an app that StartedApp has started
 * against its server. open builds the screen from an intent and waits until either the content or
 * the error message shows. find locates a calendar cell by its status string, and dialogShows
 * checks a tagged dialog's text, then closes it with its right button. The single test runs one
 * sequence whose order matters: tapping today, then the award button, then a retroactive day that
 * succeeds, then a second one the server refuses, and finally reopening the screen to read back
 * the stored day.
 */
package com.tencent.gamehelper.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.ui.main.MainActivityTest;
import com.tencent.gamehelper.ui.signin.model.SignInDay;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J48: the sign-in calendar of the game's role (opened as a server button opens it), with a retroactive sign-in. */
@RunWith(MainActivityTest.Game20001.class)
public class SignInActivityTest extends StartedApp {
    /**
     * Waits for the current game and its roles before building the screen. It then waits for
     * either the content layout or returnErrorMsg to become visible, so a caller must check which
     * one it got.
     */
    private static SignInActivity open(android.app.Activity from) {
        // the start has chosen the game and stored its roles, as the main screen shows them before its button is tapped
        assertTrue(JobHost.idleUntil(() -> AccountMgr.getInstance().getCurrentGameInfo() != null
                && !RoleManager.getInstance().getRolesByGameId(AccountMgr.getInstance().getCurrentGameInfo().f_gameId).isEmpty(), 50));
        // The game_ID extra carries the same game number 20001 the rest of this test uses.
        Intent intent = new Intent(from, SignInActivity.class).putExtra("eventId", 0).putExtra("game_ID", 20001);
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        assertTrue(JobHost.idleUntil(() -> a.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE
                || a.findViewById(R.id.returnErrorMsg).getVisibility() == View.VISIBLE, 0));
        return a;
    }

    /**
     * Returns the first adapter position whose SignInDay status equals status, or -1. After a
     * day's status changes, a later call finds the next matching day.
     */
    private static int find(GridView grid, String status) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (status.equals(((SignInDay) grid.getAdapter().getItem(i)).getStatus())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Idles the main looper so the fragment is added before the lookup, then clicks right_btn
     * after reading the text so the dialog is closed before the next step. It returns the result
     * of the text check instead of asserting, leaving the assertion to the caller.
     */
    private static boolean dialogShows(SignInActivity a, String tag, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        JobHost.checkScreen(dialog.getDialog().getWindow());
        boolean shows = SignedInApp.shows(dialog.getView(), text);
        dialog.getView().findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shows;
    }

    @Test
    public void calendarComesFromTheServerAndARetroactiveSignInIsKept() throws Exception {
        android.app.Activity main = AppStart.firstScreen(server);
        SignInActivity a = open(main);
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_layout).getVisibility());
        GridView grid = a.findViewById(R.id.calendar);
        // The cell still not signed in is taken as today, which the next line checks against the
        // device calendar's day of month.
        int today = find(grid, "have_not_sign_in");
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), ((SignInDay) grid.getAdapter().getItem(today)).getDay());
        assertEquals(0, grid.getAdapter().getCount() % 7); // whole weeks
        // The counter shows three retroactive sign-ins left this month. The later check for two
        // ties the drop to the confirmed sign-in.
        assertTrue(((TextView) a.findViewById(R.id.msg_text)).getText().toString().contains("当月剩余补签 3 次"));
        JobHost.checkScreen(a.getWindow());
        int missedDay = find(grid, "retroactive"); // each day's state has its own colour
        // Compares the backgrounds of the grid's child views, laid out by checkScreen above:
        // today's colour and a missed day's colour must differ.
        assertNotEquals(((ColorDrawable) grid.getChildAt(today).getBackground()).getColor(), ((ColorDrawable) grid.getChildAt(missedDay).getBackground()).getColor());
        grid.performItemClick(null, today, today); // today's cell, not signed yet, tells how to sign
        assertTrue(dialogShows(a, "today_sign_in", "今天还没有签到"));
        View award = a.findViewById(R.id.sign_in_award_btn);
        // The award button must be laid out with a non-zero size before it is clicked.
        assertTrue(award.getWidth() > 0 && award.getHeight() > 0);
        award.performClick();
        assertTrue(dialogShows(a, "sign_in", "每日签到可领取签到奖励"));

        int missed = find(grid, "retroactive");
        // The SignInDay object is kept so its status can be read after confirming, which shows the
        // adapter's item is updated in place.
        SignInDay day = (SignInDay) grid.getAdapter().getItem(missed);
        grid.performItemClick(null, missed, missed);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("retroactive_dialog");
        JobHost.checkScreen(confirm.getDialog().getWindow());
        confirm.getView().findViewById(R.id.right_btn).performClick();
        // The counter falling from 3 to 2 is the sign that the server accepted the confirmation.
        assertTrue(JobHost.idleUntil(() -> ((TextView) a.findViewById(R.id.msg_text)).getText().toString().contains("当月剩余补签 2 次"), 0));
        assertEquals("have_sign_in", day.getStatus());

        // Confirming has closed the dialog, so the next missed day can be tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("retroactive_dialog"));
        // The server allows one retroactive sign-in a day: the next is refused and the refusal shown.
        int next = find(grid, "retroactive");
        grid.performItemClick(null, next, next);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("retroactive_dialog")).getView().findViewById(R.id.right_btn).performClick();
        // A refused sign-in adds a dialog tagged retroactive_failed, and the wait ends once that
        // fragment is present.
        assertTrue(JobHost.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("retroactive_failed") != null, 0));
        DialogFragment failed = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("retroactive_failed");
        // Idled again so the dialog's view exists before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no retroactive sign-ins left today", ((TextView) failed.getView().findViewById(R.id.retroactive_day_msg)).getText().toString());
        JobHost.checkScreen(failed.getDialog().getWindow());

        // Opened again, the calendar shows the day the server now holds as signed.
        GridView again = open(main).findViewById(R.id.calendar);
        // The fresh screen reloads the calendar. A signed day matching both the day and the month
        // of the kept SignInDay shows the change was stored by the server, not only in the first
        // screen's adapter.
        int signed = find(again, "have_sign_in");
        assertEquals(day.getDay(), ((SignInDay) again.getAdapter().getItem(signed)).getDay());
        assertEquals(day.getMonth(), ((SignInDay) again.getAdapter().getItem(signed)).getMonth());
    }
}
