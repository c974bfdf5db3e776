/*
 * Drives the profile editor screen against a signed-in app, one session per test, and checks each
 * saved edit by reading the profile back from the server. The rename helper builds the name
 * editor, types a name, presses the title bar's function view and waits for the page to finish. A
 * finished page means the edit was accepted and sent, and an open one means it was refused. The
 * sex editor asks for confirmation in a dialog before it saves, and the last test repeats a rename
 * after the activity is recreated.
 */
package com.tencent.gamehelper.ui.personhomepage.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.netscene.GetUserInfoScene;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J34: the user renames herself on the name editor; the server then answers with the new name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditActivityTest {

    /**
     * Runs before each test, so every editor opens in a signed-in session as the same account.
     */
    @Before
    public void setUp() throws Exception {
        SignedInApp.start("openid_alice");
    }

    /**
     * Ends the session after each test, even a failed one, so the next test's start is not stacked
     * on this one.
     */
    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    /**
     * Returns the page whether or not it finished, because the wait's result is ignored; the
     * caller decides from isFinishing whether the name was accepted.
     */
    private EditActivity rename(String to) throws Exception {
        // The extras seed the editor with the current profile; type 1 selects the name editor,
        // whose field is edit_name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("type", 1).putExtra("nickname", "Alice").putExtra("sex", 2).putExtra("signature", "hi");
        EditActivity page = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        com.tencent.gamehelper.JobHost.checkScreen(page.getWindow());
        ((EditText) page.findViewById(R.id.edit_name)).setText(to);
        // The function view is the editor's save action; pressing it validates the text and, if
        // accepted, sends the change and closes the page.
        page.getFunctionView().performClick();
        SignedInApp.idleUntil(page::isFinishing);
        return page;
    }

    @Test
    public void newNameIsSavedAndAnEmptyOneIsRefused() throws Exception {
        assertTrue(rename("Alicia").isFinishing());
        // A one-slot array receives the server's reply.
        JSONObject[] reply = new JSONObject[1];
        SignedInApp.send(new GetUserInfoScene(10001L), reply);
        assertEquals("Alicia", reply[0].getJSONObject("data").getString("nickname"));

        // A name of only a space is refused, so the wait ends without the page finishing.
        assertFalse(rename(" ").isFinishing()); // refused: the editor stays open

        // Type 2 is the sex editor; unlike the name editor it is also given the userId.
        Intent sex = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("type", 2) // the sex editor: a change is confirmed
                .putExtra("nickname", "Alicia").putExtra("sex", 2).putExtra("signature", "hi").putExtra("userId", "10001");
        EditActivity page = Robolectric.buildActivity(EditActivity.class, sex).setup().get();
        com.tencent.gamehelper.JobHost.checkScreen(page.getWindow());
        page.findViewById(R.id.male_item).performClick();
        page.getFunctionView().performClick();
        // The save does not close the page at once; it first shows a dialog, which the test waits
        // for.
        SignedInApp.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        com.tencent.gamehelper.JobHost.checkScreen(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow());
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        SignedInApp.idleUntil(page::isFinishing);
        SignedInApp.send(new GetUserInfoScene(10001L), reply);
        // The profile starts with sex 2, and choosing the male item saves it as 1.
        assertEquals(1, reply[0].getJSONObject("data").getInt("sex"));
    }

    @Test
    public void anEditorRecreatedAfterRotationStillSaves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("type", 1).putExtra("nickname", "Alice").putExtra("sex", 2).putExtra("signature", "hi");
        // recreate() destroys the activity and builds it again, as a rotation does, and get()
        // returns the new instance, so the edit and save below run on the rebuilt editor.
        EditActivity page = Robolectric.buildActivity(EditActivity.class, intent).setup().recreate().get();
        com.tencent.gamehelper.JobHost.checkScreen(page.getWindow());
        ((EditText) page.findViewById(R.id.edit_name)).setText("Alicia");
        page.getFunctionView().performClick();
        // Here the wait's result is asserted directly, since a rebuilt editor that lost its state
        // would never finish.
        assertTrue(SignedInApp.idleUntil(page::isFinishing));
        JSONObject[] reply = new JSONObject[1];
        SignedInApp.send(new GetUserInfoScene(10001L), reply);
        assertEquals("Alicia", reply[0].getJSONObject("data").getString("nickname"));
    }
}
