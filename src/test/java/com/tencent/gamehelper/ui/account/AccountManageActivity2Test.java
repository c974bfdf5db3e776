package com.tencent.gamehelper.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.GameUinScene;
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
        JobHost.start();
        JobHost.login("openid_j09");
        assertEquals(0, JobHost.send(new GameSettingScene(false))); // what the start syncs
        assertEquals(0, JobHost.send(new GameUinScene(20001)));
        assertEquals(0, JobHost.send(new RolesScene(20001, "Arena")));

        AccountManageActivity2 screen = Robolectric.buildActivity(AccountManageActivity2.class,
                new Intent().putExtra("current_gameId", 20001)).setup().get();
        ListView list = screen.findViewById(R.id.role_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hero", text(list, 1, R.id.tv_role_name));

        // the login screen hands back a WeChat account to add
        screen.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("REQUEST_TYPE", 2).putExtra("WX_AUTH_CODE", "openid_bob"));
        JobHost.idleUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("Knight", text(list, 3, R.id.tv_role_name));

        View account = list.getAdapter().getView(2, null, list);
        new FrameLayout(screen).addView(account);
        account.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.funtion3).performClick();
        JobHost.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("del_account") != null);
        ((CustomDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("del_account")).getView()
                .findViewById(R.id.right_btn).performClick();
        JobHost.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("已删除帐号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, JobHost.send(new GameUinScene(20001)));
        assertEquals(2, list.getAdapter().getCount());
    }

    private static String text(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
