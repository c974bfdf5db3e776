/*
 * One Robolectric test walks the account setting page through its states. A signed-in user sees
 * the bound role and external account names, unbinds through the confirm dialog and follows the
 * bind link to RoleBindActivity. The sign-in then finishes through pages fetched over HTTP from
 * WebViewActivity's URL, and the test checks the new name after a resume and a friend ranking for
 * the new role. A second user with no binding sees only the bind area. SignedInApp.start and stop
 * frame each session, idleUntil waits for asynchronous replies, and find locates the first view of
 * a type.
 */
package com.tencent.wegame.account_bind;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.SignedInApp;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.gamehelper.rank.PUBGRankActivity;
import com.tencent.gamehelper.rank.RankFriendListFragment;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.gamehelper.ui.personhomepage.view.pubgview.RoleBindActivity;

import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J40: the account setting page shows the bound game role and Steam name (biz_req CMD_MUSERCENTER), or the bind button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "h2000dp")
public class AccountSettingActivityTest {

    /**
     * The test body stops its own sessions, but this also ends one left open when an assertion
     * fails midway.
     */
    @After
    public void tearDown() throws Exception {
        SignedInApp.stop();
    }

    @Test
    public void boundAccountsAreShownAndAnUnboundUserIsOfferedTheBinding() throws Exception {
        // The session must exist before the page is built, since the page asks for the signed-in
        // user's accounts.
        SignedInApp.start("openid_alice");
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        Activity page = controller.get();
        // idleUntil returns whether the condition came true, so assertTrue turns a timeout into a
        // failure.
        assertTrue(SignedInApp.idleUntil(() -> shows(page.getWindow().getDecorView(), "alice_steam")));
        assertTrue(shows(page.getWindow().getDecorView(), "AlicePUBG"));
        JobHost.checkScreen(page.getWindow());
        page.findViewById(R.id.unbind_account_tv).performClick(); // the confirm dialog's positive word ends the binding
        // getLatestDialog is the confirm dialog that the unbind click just showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_positive).performClick();
        assertTrue(SignedInApp.idleUntil(() -> page.findViewById(R.id.not_bind_area_ll).getVisibility() == View.VISIBLE));
        GlobalConfig.scheme = page.getString(R.string.scheme); // as MainApplication sets it
        page.findViewById(R.id.go_bind_tv).performClick(); // <scheme>://role_bind opens the page of the Steam bind handler
        Intent bind = shadowOf(page).getNextStartedActivity();
        // The link names a URI, not a class, so the package manager resolves which activity would
        // handle it.
        assertEquals(RoleBindActivity.class.getName(), page.getPackageManager().resolveActivity(bind, 0).activityInfo.name);

        // binding again: the Steam sign-in page that /game/setting names, opened in the in-app web view with the account
        SignedInApp.enterGame(20001);
        RoleBindActivity bindPage = Robolectric.buildActivity(RoleBindActivity.class, bind).setup().get();
        JobHost.checkScreen(bindPage.getWindow());
        // This clicks the first Button found depth first on the bind page.
        find(bindPage.getWindow().getDecorView(), Button.class).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(bindPage).getNextStartedActivity()).setup().get();
        WebView x5 = find(web.getWindow().getDecorView(), WebView.class);
        // The web view's URL is set asynchronously; getUrl stays null until the page is asked to
        // load.
        SignedInApp.idleUntil(() -> x5.getUrl() != null);
        String form = new String(new URL(x5.getUrl()).openStream().readAllBytes(), "UTF-8"); // what the web view shows
        assertTrue(form, form.contains("Sign in through Steam"));
        // This turns the sign-in URL into the return URL with a new name while keeping the
        // server's own query, for example ".../steam/auth?k=v" becomes
        // ".../steam/auth/return?steam_name=alice_steam2&k=v".
        String signedIn = x5.getUrl().replace("/steam/auth?", "/steam/auth/return?steam_name=alice_steam2&"); // the user signs in
        // The return page's script reports a successful binding.
        assertTrue(new String(new URL(signedIn).openStream().readAllBytes(), "UTF-8").contains("steamBandSuccess(1)"));
        // A pause and resume makes the setting page load its accounts again.
        controller.pause().resume(); // back on the setting page
        assertTrue(SignedInApp.idleUntil(() -> shows(page.getWindow().getDecorView(), "alice_steam2")));
        // the binding gives her game a Steam account's role (account type 3); switched to it, the rankings show her friends
        assertEquals(0, JobHost.send(new RolesScene(20001, "Arena")));
        Role steam = null;
        // Keeps the last role of account type 3, or leaves null if there is none.
        for (Role r : RoleManager.getInstance().getRolesByGameId(20001)) {
            steam = r.f_accountType == 3 ? r : steam;
        }
        assertNotNull(steam);
        AccountMgr.getInstance().setCurrentRole(steam, false);
        PUBGRankActivity rank = Robolectric.buildActivity(PUBGRankActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalConfig.scheme + "://pubg_rank"))).setup().get();
        // The friend list fills asynchronously, so this waits for a RankFriendListFragment whose
        // view shows the friend's role name.
        assertTrue(SignedInApp.idleUntil(() -> rank.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof RankFriendListFragment && f.getView() != null && shows(f.getView(), "BobPUBG"))));
        JobHost.checkScreen(rank.getWindow());
        SignedInApp.stop();

        SignedInApp.start("openid_bob");
        Activity other = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // This waits for the bound area to be hidden first, because both areas settle only after
        // the reply.
        assertTrue(SignedInApp.idleUntil(() -> other.findViewById(R.id.has_bind_area_ll).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, other.findViewById(R.id.not_bind_area_ll).getVisibility());
        JobHost.checkScreen(other.getWindow());
    }

    /**
     * Depth first, it stops descending at a matching view, so a matching ViewGroup is returned
     * before its children; it returns the first match in child order, or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        for (int i = 0; v instanceof ViewGroup && !type.isInstance(v) && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }
}
