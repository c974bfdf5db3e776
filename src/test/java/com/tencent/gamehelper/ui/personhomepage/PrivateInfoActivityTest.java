package com.tencent.gamehelper.ui.personhomepage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.ui.main.MainActivityTest;
import com.tencent.gamehelper.ui.toolbox.ToolboxFragmentTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** J34 from the drawer (EditActivityTest has the editors, on a host without MainApplication): a cropped picture becomes the user's avatar. */
@RunWith(MainActivityTest.Game20001.class)
public class PrivateInfoActivityTest extends StartedApp {
    @Test
    public void croppedPictureBecomesTheAvatar() throws Exception {
        Activity main = AppStart.firstScreen(server);
        main.findViewById(R.id.iv_info_edit).performClick(); // the drawer's profile entry
        PrivateInfoActivity page = Robolectric.buildActivity(PrivateInfoActivity.class, ToolboxFragmentTest.started(PrivateInfoActivity.class)).setup().get();
        JobHost.checkScreen(page.getWindow());
        page.findViewById(R.id.user_avatar).performClick(); // the photo menu, then the crop screen
        File clipped = new File(StoragePaths.getImageDir(), "tgt_clip_avatar.jpg");
        Files.write(clipped.toPath(), new byte[]{1, 2, 3});
        page.onActivityResult(10003, Activity.RESULT_OK, new Intent().putExtra("KEY_CROP_IMAGE_RESULT_PATH", clipped.getPath())); // the crop screen's result
        assertTrue(JobHost.idleUntil(() -> {
            AppContact me = AppContactManager.getInstance().getAppContact(10001L);
            return me != null && String.valueOf(me.f_avatar).endsWith(clipped.getName()); // the page's avatar: the uploaded picture
        }, 0));
    }
}
