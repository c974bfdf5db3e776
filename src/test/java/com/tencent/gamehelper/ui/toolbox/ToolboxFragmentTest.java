package com.tencent.gamehelper.ui.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.feedback.FeedbackActivity;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.ui.main.ChildrenFunctionActivity;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainActivityTest;
import com.tencent.gamehelper.ui.rolecard.RoleCardActivity;
import com.tencent.gamehelper.ui.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J44: the toolbox tab's grid from /game/buttons; a folder button opens its children, a child opens its screen. */
@RunWith(MainActivityTest.Game20001.class)
public class ToolboxFragmentTest extends StartedApp {
    /** The shown text view with this text, waiting for it. */
    public static TextView shown(Activity a, String text) {
        TextView[] v = new TextView[1];
        if (!JobHost.idleUntil(() -> (v[0] = find(a.getWindow().getDecorView(), text)) != null, 0)) {
            throw new AssertionError("not shown: " + text);
        }
        return v[0];
    }

    private static TextView find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Taps the list or grid cell holding the view, as a finger would. */
    public static void tapItem(View v) {
        while (!(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
    }

    public static Intent started(Class<?> screen) {
        Intent next;
        String seen = "";
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
            seen += " " + next;
        }
        throw new AssertionError("not started: " + screen.getName() + seen);
    }

    /** A finger on the view near its lower edge, then the screen it opens, once the list's press time has passed. */
    private static Intent tapped(View v, Class<?> screen) {
        Finger.tapAt(v, 0.5f, 0.9f);
        JobHost.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 100);
        return started(screen);
    }

    @Test
    public void toolsTabShowsTheServersButtonsAndOpensThem() throws Exception {
        MainActivity main = (MainActivity) AppStart.firstScreen(server);
        Finger.tap(shown(main, "Start")); // the first start's guide
        Finger.tap(shown(main, "Tools"));
        JobHost.idleUntil(() -> find(main.getWindow().getDecorView(), "More tools") != null);
        TextView role = shown(main, "Hero"); // the card of alice's role in 20001, from /game/rolecard
        JobHost.checkScreen(main.getWindow());
        View arrow = main.findViewById(R.id.arrow_flush); // nine buttons, three rows: the arrow tells of the third
        assertTrue(arrow.isShown() && arrow.getWidth() > 0 && arrow.getHeight() > 0);
        View card = main.findViewById(R.id.role_frame_content);
        assertEquals(((View) card.getParent()).getWidth(), card.getWidth()); // the card's frame spans the page
        tapped(role, RoleCardActivity.class); // a finger on the role's name reaches the card's frame
        Intent folder = tapped(shown(main, "More tools"), ChildrenFunctionActivity.class);
        assertEquals("More tools", folder.getStringExtra("key_webview_title"));

        ChildrenFunctionActivity children = Robolectric.buildActivity(ChildrenFunctionActivity.class, folder).setup().get();
        JobHost.checkScreen(children.getWindow());
        tapItem(shown(children, "Daily sign-in"));
        Intent signIn = started(SignInActivity.class);
        assertEquals(20001, signIn.getIntExtra("game_ID", 0)); // the role check passed: alice has a role in 20001
        assertNotNull(find(main.getWindow().getDecorView(), "Sign in"));
        tapped(shown(main, "Send feedback"), FeedbackActivity.class); // the fifth button: the grid's second row, in full sight (the grid was as high as two one-line cells)
    }
}
