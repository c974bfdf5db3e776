package com.tencent.gamehelper.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.tencent.gamehelper.JobHost;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.host.AppStart;
import com.tencent.gamehelper.host.StartedApp;
import com.tencent.gamehelper.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.shadows.ShadowDialog;

/** J04 from the start: the setting of game 10020 asks for the update check, and the server's newer version is offered. */
@RunWith(UpdateAtStartTest.Game10020.class)
public class UpdateAtStartTest extends StartedApp {
    public static class Game10020 extends AppStart.Runner {
        public Game10020(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected String gameId() {
            return "10020";
        }
    }

    @Test
    public void newerVersionIsOffered() throws Exception {
        assertTrue(AppStart.firstScreen(server) instanceof MainActivity);
        JobHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdatedDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdatedDialog);
        JobHost.checkScreen(ShadowDialog.getLatestDialog().getWindow());
        assertEquals("立即升级", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive)).getText().toString());
    }
}
