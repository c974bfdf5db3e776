package com.tencent.gamehelper.ui.personhomepage.xw;

import static com.tencent.gamehelper.SignedInApp.shows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.gamehelper.Finger;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest;
import com.tencent.gamehelper.update.UpdateAtStartTest;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** J35: Alice, an X5 player, starts the 10020 app; its Battle tab is her homepage with her role card (her role's name from /game/rolecard), with the dance-team and partner rows of its bottom bar. */
@RunWith(UpdateAtStartTest.Game10020.class)
public class XWRoleCardViewTest extends StartedApp {
    @Override
    public void startServer() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DEFAULT_DATA)), "UTF-8")).getAsJsonObject();
        data.getAsJsonArray("myGameIds").add(10020);
        server = new StubServer(data, 0, 0).start();
    }

    @Test
    public void roleCardShowsItsBottomBar() throws Exception {
        Activity start = AppStart.firstScreen(server);
        Finger.tap(ToolboxFragmentTest.shown(start, "Start")); // the first start's guide
        Finger.tap(start.findViewById(start.getResources().getIdentifier("content_fragment_1", "id", start.getPackageName())));
        assertTrue(JobHost.idleUntil(() -> MainTabManager.getInstance().getCurrentTab() != null
                && shows(MainTabManager.getInstance().getCurrentTab().fragment.getView(), "暂无舞团")
                && shows(MainTabManager.getInstance().getCurrentTab().fragment.getView(), "暂无情侣")
                && shows(MainTabManager.getInstance().getCurrentTab().fragment.getView(), "Dancer"), 100)); // her role's name
        JobHost.checkScreen(start.getWindow());
    }
}
