package com.tencent.gamehelper.ui.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.manager.GroupMemberShipManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.BuildSelfGroupScene;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.SceneCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J27: a group built from the invite screen's request is then known with its name and members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = ChatEnv.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void builtGroupIsStoredWithItsMembers() {
        long alice = ChatEnv.login("openid_alice");
        Role me = AccountMgr.getInstance().getCurrentRole();
        long[] group = new long[1];
        BuildSelfGroupScene build = new BuildSelfGroupScene(alice, me.f_gameId, me.f_roleId, "{\"1\":[2000102]}", 0);
        build.setCallback((code, sub, msg, json, o) -> group[0] = json.optJSONObject("data").optLong("groupId"));
        SceneCenter.getInstance().sendAsync(build);
        ChatEnv.await(() -> group[0] > 0);

        SceneCenter.getInstance().sendAsync(new GroupInfoScene(group[0], me.f_roleId, true)); // as the group chat loads it
        ChatEnv.await(() -> ContactManager.getInstance().getContact(group[0]) != null
                && GroupMemberShipManager.getInstance().getGroupMemberByGroup(group[0]).size() == 2);
        assertEquals("Alice's group", ContactManager.getInstance().getContact(group[0]).f_roleName);
    }
}
