/*
 * Walks the account screen of game 20001 from start to finish for the openid_j09 user. First it
 * sends, in order, the scenes the app's start sends: game settings, role groups (the accounts),
 * and roles. It then opens AccountManageActivity2 and checks the rows. It adds a WeChat account
 * through LoginActivity, opened for result, and hands the result back by hand. It deletes that
 * account through the long-press menu and the confirm dialog, changes a role's vest, removes the
 * role with scenes, and finally restores it from RemovedRoleActivity. Each stage waits with
 * JobHost.idleUntil on the same ListView's adapter count, because the list refreshes
 * asynchronously after each server answer. The text helper inflates a row through the adapter, so
 * it does not need the row to be on screen.
 */
package com.tencent.gamehelper.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.GameUinScene;
import com.tencent.gamehelper.netscene.RoleGroupScene;
import com.tencent.gamehelper.netscene.SetRoleAddScene;
import com.tencent.gamehelper.netscene.SetRoleVestScene;
import com.tencent.gamehelper.ui.login.LoginActivity;
import com.tencent.gcloud.msdk.api.login.MSDKLogin;
import com.tencent.story.msdk.MsdkManager;
import com.tencent.gcloud.msdk.api.login.MSDKLoginRet;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.gamehelper.view.CustomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J09: the account screen of a game lists the user's accounts and roles; a WeChat account is added and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManageActivity2Test {

    @Test
    public void addedAccountBringsItsRoleAndIsDeletedAtTheServer() throws Exception {
        // JobHost.start brings up the host and server, and JobHost.login signs in and returns the
        // user id as a string.
        JobHost.start();
        String userId = JobHost.login("openid_j09");
        // Each scene sent with JobHost.send is expected to return 0.
        assertEquals(0, JobHost.send(new GameSettingScene(false))); // what the start syncs
        // RoleGroupScene takes the numeric user id, parsed here from the login's string.
        assertEquals(0, JobHost.send(new RoleGroupScene(Long.parseLong(userId)))); // the start's "the platform's roles": the accounts
        // RolesScene is sent only after the accounts for game 20001 have been stored.
        JobHost.idleUntil(() -> !RoleManager.getInstance().getAccountsByGameId(20001).isEmpty());
        // "Arena" is passed exactly as the scene takes it; the roles it fetches feed the account
        // screen's rows.
        assertEquals(0, JobHost.send(new RolesScene(20001, "Arena")));

        AccountManageActivity2 screen = Robolectric.buildActivity(AccountManageActivity2.class,
                new Intent().putExtra("current_gameId", 20001)).setup().get();
        ListView list = screen.findViewById(R.id.role_list);
        // Two rows are expected: the account's row and its Hero role at index 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hero", text(list, 1, R.id.tv_role_name));
        JobHost.checkScreen(screen.getWindow());

        // the login screen, opened to add an account, hands back the WeChat account without signing the app in with it
        screen.findViewById(R.id.tv_add_btn).performClick();
        // The add button starts the login screen for a result; its intent is captured so
        // LoginActivity can be built from it.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Installs a package named com.tencent.mm, which the WeChat login path is expected to find
        // before it proceeds.
        shadowOf(screen.getPackageManager()).installPackage(packageInfo("com.tencent.mm"));
        MSDKLoginRet bob = new MSDKLoginRet();
        bob.openID = "openid_bob";
        bob.token = "token_bob";
        bob.channel = "WeChat";
        bob.channelID = 2;
        // MSDKLogin answers any login with whatever account is set here, so the next WeChat login
        // yields openid_bob.
        MSDKLogin.account = bob;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, add).setup().get();
        // The MSDK manager is initialised against this login activity before the button is
        // clicked.
        MsdkManager.getInstance().init(login, false, true); // as WelcomeActivity does at start
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.btn_login_wx).performClick();
        // Waits for the login screen to finish, which is the point at which its result is ready.
        JobHost.idleUntil(login::isFinishing);
        // The platform account is still openid_j09's user id, because adding an account does not
        // switch who is signed in.
        assertEquals(userId, AccountMgr.getInstance().getPlatformAccountInfo().userId);
        // The result is delivered by hand with request code 100, since the two activities were
        // built separately and no result is routed between them.
        screen.onActivityResult(100, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Four rows are expected after the add: the new account's row and its role Knight at index
        // 3.
        JobHost.idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("Knight", text(list, 3, R.id.tv_role_name));

        // getView with a null convertView inflates a fresh row for index 2, the added account.
        View account = list.getAdapter().getView(2, null, list);
        // The detached row is given a parent before its long click, on which the long-press popup
        // is expected to rely.
        new FrameLayout(screen).addView(account);
        account.performLongClick();
        // In the popup that the long press opened, funtion3 is the item this test uses to delete
        // the account.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.funtion3).performClick();
        // The confirm dialog is shown as a fragment tagged "del_account"; the test waits for it
        // before pressing its right button.
        JobHost.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("del_account") != null);
        ((CustomDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("del_account")).getView()
                .findViewById(R.id.right_btn).performClick();
        // The list drops back to two rows once the deletion is answered.
        JobHost.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("已删除帐号", ShadowToast.getTextOfLatestToast());
        // Re-fetching the game's accounts from the server leaves two rows, which shows the
        // deletion was kept at the server.
        assertEquals(0, JobHost.send(new GameUinScene(20001)));
        assertEquals(2, list.getAdapter().getCount());

        // the role's vest, and taking the role off (AddRoleActivity), are kept at the server
        assertEquals(0, JobHost.send(new SetRoleVestScene(RoleManager.getInstance().getRoleByRoleId(2000101), 0)));
        // The role's f_vest is read again through RoleManager after the vest scene has been
        // answered.
        assertEquals(0, RoleManager.getInstance().getRoleByRoleId(2000101).f_vest);
        // After this scene the Hero role leaves the account list, which leaves one row.
        assertEquals(0, JobHost.send(new SetRoleAddScene(20001, 2000101, "openid_j09", "Hero", 0, 1, 1, "30")));
        JobHost.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());

        // 角色恢复 lists the role taken off under its account, and restoring it brings it back
        screen.getFunctionView().performClick();
        // The function view starts RemovedRoleActivity, and the removed-roles screen is built from
        // that started intent.
        RemovedRoleActivity removed = Robolectric.buildActivity(RemovedRoleActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView gone = removed.findViewById(R.id.role_list);
        // Two rows are expected: the account and, at index 1, the removed Hero role.
        JobHost.idleUntil(() -> gone.getAdapter().getCount() == 2);
        assertEquals("Hero", text(gone, 1, R.id.tv_role_name));
        JobHost.checkScreen(removed.getWindow());
        // The restore control is read from a freshly inflated row 1.
        TextView recover = gone.getAdapter().getView(1, null, gone).findViewById(R.id.tv_recover);
        assertEquals("恢复", recover.getText().toString()); // the word the user taps
        recover.performClick();
        // Restoring first asks for confirmation through a fragment tagged "change_common_role".
        JobHost.idleUntil(() -> removed.getSupportFragmentManager().findFragmentByTag("change_common_role") != null);
        ((CustomDialogFragment) removed.getSupportFragmentManager().findFragmentByTag("change_common_role")).getView()
                .findViewById(R.id.right_btn).performClick();
        // Once restored, the role leaves the removed list, and the account screen shows two rows
        // again.
        JobHost.idleUntil(() -> gone.getAdapter().getCount() == 0 && list.getAdapter().getCount() == 2);
        assertEquals(0, gone.getAdapter().getCount());
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Only packageName is filled in, which is all that the installPackage call here is given.
     */
    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    /**
     * Inflates row `row` with a null convertView and reads the TextView with the given id, so rows
     * that are off screen can be read as well. The cast assumes the id names a TextView.
     */
    private static String text(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
