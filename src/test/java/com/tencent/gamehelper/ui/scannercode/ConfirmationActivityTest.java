/*
 * Tests the QR-code login screens: the first confirmation, the offline confirmation that follows
 * it, and the scanner that opens them. The first test builds both confirmations straight from
 * intents carrying the extras their callers pass. It checks the text each derives from them, the
 * confirm button's change of label, the countdown from expirtTime, and that a zero expiry closes
 * the screen by itself. The second test signs in and registers a QQ account for game 20001 with
 * the server, then feeds the scanner a full-length code. It follows the intents from scanner to
 * first confirmation to the pushed second one. The third test shows that a code too short for a
 * login leaves the scanner open and starts nothing.
 */
package com.tencent.gamehelper.ui.scannercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.AddGameUinScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J45 from the scanned code onward: the first confirmation with the extras the scanner passes, then the
 * second (offline) confirmation with those its push passes; the login SDK itself is a stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmationActivityTest {

    @Test
    public void confirmationShowsTheGameAndTheOfflineConfirmationCountsDown() throws Exception {
        JobHost.start();
        // The code in qrcodeContent has only four characters after its marker, so confirming it
        // must end in a refusal; scanner_data holds the scanned text as byte arrays in the default
        // charset.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), ConfirmationActivity.class)
                .putExtra("appidType", 1).putExtra("gameId", 20001).putExtra("qrcodeContent", "https://login.example/q?k=0123")
                .putExtra("scannerAppName", "Arena").putExtra("scanner_code", new byte[]{1, 2}).putExtra("account", "12345")
                .putExtra("scanner_data", (Serializable) new ArrayList<>(Arrays.asList(
                        "Your PC 将登录 Arena，请确认".getBytes(Charset.defaultCharset()))));
        ConfirmationActivity first = Robolectric.buildActivity(ConfirmationActivity.class, scanned).setup().get();
        // Of the scanned text "Your PC 将登录 Arena，请确认", the screen shows only "将登录 Arena": the
        // leading "Your PC " and the trailing "，请确认" are dropped.
        assertEquals("将登录 Arena", ((TextView) first.findViewById(R.id.tgt_id_scanner_gametext)).getText().toString());
        JobHost.checkScreen(first.getWindow());
        Button confirm = first.findViewById(R.id.tgt_id_scanner_conform);
        assertEquals("确认登录", confirm.getText().toString());
        confirm.performClick();
        // The label changes as soon as the button is clicked, before any answer has arrived.
        assertEquals("登录中", confirm.getText().toString());
        // The wait's result is not asserted here; the next line checks the outcome.
        JobHost.idleUntil(first::isFinishing); // a code that isn't one the scanner cuts is refused
        assertTrue(first.isFinishing());

        // An expirtTime of 30 is why the countdown below must contain "30秒".
        Intent pushed = new Intent(first, OfflineConfirmationActivity.class).putExtra("world", "Server 1")
                .putExtra("gameName", "Arena").putExtra("expirtTime", 30).putExtra("account", "12345");
        OfflineConfirmationActivity second = Robolectric.buildActivity(OfflineConfirmationActivity.class, pushed).setup().get();
        assertEquals("正在登录游戏 Arena(Server 1)", ((TextView) second.findViewById(R.id.tgt_id_scanner_gametext)).getText().toString());
        TextView countdown = second.findViewById(R.id.tv_countTime);
        // The countdown text is empty right after setup and is filled in on a later pass of the
        // looper, so the test waits for it.
        JobHost.idleUntil(() -> countdown.getText().length() > 0);
        assertTrue(countdown.getText().toString().contains("30秒"));
        JobHost.checkScreen(second.getWindow());
        // Confirming the offline screen finishes it at once, without any idling.
        second.findViewById(R.id.tgt_id_scanner_conformbtn).performClick();
        assertTrue(second.isFinishing());

        // no answer before the code expires declines the login and closes the screen
        OfflineConfirmationActivity expired = Robolectric.buildActivity(OfflineConfirmationActivity.class,
                new Intent(pushed).putExtra("expirtTime", 0)).setup().get();
        // With an expiry of 0 there is no time to answer, so the screen declines and closes
        // without any click.
        JobHost.idleUntil(expired::isFinishing);
        assertTrue(expired.isFinishing());
        // Runs whatever the expired screen left posted on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedCodeOpensTheConfirmationForTheGamesQqAccount() throws Exception {
        JobHost.start();
        // The server needs the game settings and an account of the game before the scanner can
        // pick one.
        JobHost.login("openid_j45");
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        // The account "12345" registered here is the one the scanner later puts in the account
        // extra.
        assertEquals(0, JobHost.send(new AddGameUinScene(20001, "12345", "", "", false, 1))); // a QQ account of the game
        ScannerCodeActivity scanner = Robolectric.buildActivity(ScannerCodeActivity.class,
                new Intent().putExtra("game_ID", 20001)).setup().get();
        JobHost.checkScreen(scanner.getWindow());
        // After the marker this code has 32 characters, the length of a login code, so the scanner
        // accepts it.
        scanner.handleDecode(new Result("https://login.example/q?k=0123456789abcdef0123456789abcdef", null, null, BarcodeFormat.QR_CODE), null);
        // The scanner opens the first confirmation for a result, so it is read from the
        // started-for-result queue.
        Intent confirm = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals("12345", confirm.getStringExtra("account"));
        ConfirmationActivity first = Robolectric.buildActivity(ConfirmationActivity.class, confirm).setup().get();
        assertTrue(((TextView) first.findViewById(R.id.tgt_id_scanner_gametext)).getText().toString().startsWith("将登录"));
        // confirming logs in with the code: its push opens the second confirmation for the login's game and expiry
        first.findViewById(R.id.tgt_id_scanner_conform).performClick();
        JobHost.idleUntil(first::isFinishing);
        // The login's push, not the scanner, starts the second confirmation from the first screen.
        Intent pushed = shadowOf(first).getNextStartedActivity();
        assertEquals(OfflineConfirmationActivity.class.getName(), pushed.getComponent().getClassName());
        // An expiry of 60 comes from the login's push, which is why it differs from the 30 used in
        // the first test.
        assertEquals(60, pushed.getIntExtra("expirtTime", 0));
        OfflineConfirmationActivity second = Robolectric.buildActivity(OfflineConfirmationActivity.class, pushed).setup().get();
        assertTrue(((TextView) second.findViewById(R.id.tgt_id_scanner_gametext)).getText().toString().contains("Arena"));
    }

    @Test
    public void aCodeShorterThanALoginCodeIsRefusedByTheScanner() throws Exception {
        JobHost.start();
        JobHost.login("openid_j45");
        assertEquals(0, JobHost.send(new GameSettingScene(false)));
        assertEquals(0, JobHost.send(new AddGameUinScene(20001, "12345", "", "", false, 1)));
        ScannerCodeActivity scanner = Robolectric.buildActivity(ScannerCodeActivity.class,
                new Intent().putExtra("game_ID", 20001)).setup().get();
        // the login marker with fewer than the 32 characters of a code after it
        scanner.handleDecode(new Result("https://login.example/q?k=0123", null, null, BarcodeFormat.QR_CODE), null);
        // Only four characters follow the marker, so no confirmation is started.
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertFalse(scanner.isFinishing()); // the scanner stays open for another code
    }
}
