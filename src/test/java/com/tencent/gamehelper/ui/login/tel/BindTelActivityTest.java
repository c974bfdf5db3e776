/*
 * Walks a phone number through binding and then changing it. BindTelActivity, opened with op 1,
 * requests a code and refuses a wrong one by toast. On the right code it finishes with a masked
 * number. SetActivity then shows the full number, and its row leads to BindingInfoActivity, whose
 * change control starts TelCheckActivity with op 2. That check refuses any number but the bound
 * one. For the bound one it starts an intent whose data authority is bindtel, which reopens
 * BindTelActivity to bind a second number. Each screen is built from the intent the previous one
 * started.
 */
package com.tencent.gamehelper.ui.login.tel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.main.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J07: bind a phone number as the settings screen opens it; a wrong code is refused, the texted code binds it and the number is kept at the server;
 *  a change checks the bound number (another is refused) and binds the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindTelActivityTest {

    @Test
    public void numberIsBoundWithTheTextedCode() throws Exception {
        JobHost.start();
        JobHost.login("openid_j07");
        BindTelActivity screen = Robolectric.buildActivity(BindTelActivity.class, new Intent().putExtra("op", 1)).setup().get();
        JobHost.checkScreen(screen.getWindow());
        ((EditText) screen.findViewById(R.id.tel_input_editor)).setText("13812345678");
        screen.findViewById(R.id.request_verify_code).performClick();
        // Waiting for the bind button to be enabled means the code request has completed before
        // any code is typed.
        JobHost.idleUntil(() -> screen.findViewById(R.id.dobind).isEnabled());

        ((EditText) screen.findViewById(R.id.verify_code_input_editor)).setText("000000"); // a wrong code: refused, the screen stays
        screen.findViewById(R.id.dobind).performClick();
        // The refusal arrives as a toast, so the test waits on its text and then confirms the
        // screen did not finish.
        JobHost.idleUntil(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.verify_code_input_editor)).setText("345678"); // the stand-in's message: the number's last six digits
        screen.findViewById(R.id.dobind).performClick();
        JobHost.idleUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result masks the middle digits: 13812345678 keeps its first four and last three,
        // 1381 and 678, with four asterisks between.
        assertEquals("1381****678", shadowOf(screen).getResultIntent().getStringExtra("telNum"));
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView tel = settings.findViewById(R.id.tel_num);
        // Both the number and the row's listener are awaited, so neither the read nor the tap
        // below runs ahead of the screen's loading.
        JobHost.idleUntil(() -> tel.getText().length() > 0 && settings.findViewById(R.id.tel_num_item).hasOnClickListeners());
        JobHost.checkScreen(settings.getWindow());
        assertEquals("13812345678", tel.getText().toString());

        View row = settings.findViewById(R.id.tel_num_item); // the row lies below the window: scrolled to first
        // Passing true for immediate scrolls without animation; idling the main looper then lets
        // the scroll settle before the tap.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Finger.tap(row); // the bound number opens its page, change and unbind each with its word
        // getNextStartedActivity removes the intent it returns, so each later read sees only
        // activities started after it.
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(BindingInfoActivity.class.getName(), page.getComponent().getClassName());
        BindingInfoActivity info = Robolectric.buildActivity(BindingInfoActivity.class, page).setup().get();
        JobHost.checkScreen(info.getWindow());
        Finger.tap(info.findViewById(R.id.change_tel)); // a change starts by checking the bound number
        Intent check = shadowOf(info).getNextStartedActivity();
        assertEquals(TelCheckActivity.class.getName(), check.getComponent().getClassName());
        // op 2 marks the check of the bound number, distinct from op 1 used for a first binding.
        assertEquals(2, check.getIntExtra("op", 0));

        TelCheckActivity checking = Robolectric.buildActivity(TelCheckActivity.class, check).setup().get();
        JobHost.checkScreen(checking.getWindow());
        ((EditText) checking.findViewById(R.id.tel_input_editor)).setText("13900000000"); // not the bound number: refused
        Finger.tap(checking.findViewById(R.id.next));
        JobHost.idleUntil(() -> "not the bound phone number".equals(ShadowToast.getTextOfLatestToast()));
        // A null next activity shows the refused number started nothing.
        assertEquals(null, shadowOf(checking).getNextStartedActivity());
        ((EditText) checking.findViewById(R.id.tel_input_editor)).setText("13812345678"); // the bound one opens the change page
        Finger.tap(checking.findViewById(R.id.next));
        // peek waits without consuming the intent, which getNextStartedActivity then takes.
        JobHost.idleUntil(() -> shadowOf(checking).peekNextStartedActivity() != null);
        Intent change = shadowOf(checking).getNextStartedActivity();
        assertEquals("bindtel", change.getData().getAuthority());
        BindTelActivity changing = Robolectric.buildActivity(BindTelActivity.class, change).setup().get();
        JobHost.checkScreen(changing.getWindow());
        ((EditText) changing.findViewById(R.id.tel_input_editor)).setText("13987654321");
        Finger.tap(changing.findViewById(R.id.request_verify_code));
        JobHost.idleUntil(() -> changing.findViewById(R.id.dobind).isEnabled());
        ((EditText) changing.findViewById(R.id.verify_code_input_editor)).setText("654321");
        Finger.tap(changing.findViewById(R.id.dobind));
        JobHost.idleUntil(changing::isFinishing);
        // The second number is masked the same way: 13987654321 gives 1398****321.
        assertEquals("1398****321", shadowOf(changing).getResultIntent().getStringExtra("telNum"));
        SetActivity after = Robolectric.buildActivity(SetActivity.class).setup().get();
        // A fresh SetActivity is polled until the new number replaces the old one.
        JobHost.idleUntil(() -> "13987654321".equals(((TextView) after.findViewById(R.id.tel_num)).getText().toString()));
    }
}
