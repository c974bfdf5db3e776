package com.tencent.gamehelper.host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import stubserver.StubServer;

/**
 * A test run through the program's real start (AppStart.firstScreen(server)), with the server's stand-in up for each test.
 * Robolectric looks up @Config, @GraphicsMode and @LazyApplication on superclasses too; a subclass may name another Runner.
 */
@RunWith(AppStart.Runner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class StartedApp {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(StubServer.DEFAULT_DATA, 0, 0).start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }
}
