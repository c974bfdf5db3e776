/*
 * Drives BookAdvertRepository against a local stub server whose JSON reply holds one button for id
 * 20001. It first sets the scene dependencies the repository reads: the context, and an account
 * provider whose name is the stub's base URL. The load helper calls loadButtons and pumps the main
 * looper until the success or fail callback fills the shared outcome array. One test checks that
 * loaded buttons are cached and survive a refused connection; the other adds a stored login the
 * stub rejects and checks the fail callback gets its code and message.
 */
package com.tencent.story.advert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.tencent.gamehelper.netscene.GameInfoProvider;
import com.tencent.gamehelper.netscene.SceneDependencies;
import com.tencent.gamehelper.netscene.ShareContentProvider;

import java.net.ServerSocket;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The advert buttons as the story home loads them: a TEA-encrypted form scene sent through
 * NetSceneQueue and the OkHttp client to the server stand-in, the reply cached in the entity table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookAdvertRepositoryTest {

    /**
     * Shared by the callbacks and the tests: index 0 holds the loaded list, 1 the fail code, 2 the
     * fail message.
     */
    private final Object[] outcome = new Object[3];
    /**
     * Read by the account provider on each call, so changing it sends every later load to a new
     * address.
     */
    private String host;
    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        SceneDependencies.setContext(RuntimeEnvironment.getApplication());
        // getName hands back the host field at call time, not at set-up time.
        SceneDependencies.setAccountProvider(new GameInfoProvider() { // as NetSceneInitializer sets it
            @Override
            public String getName() {
                return host;
            }

            @Override
            public String getDescription() {
                return "test";
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        });
        // The escaped param string carries frequent 1, which getFrequent is asserted to return.
        stub = new StubServer(JsonParser.parseString("{\"buttons\":{\"20001\":{\"6\":{\"0\":[{\"buttonId\":5,"
                + "\"name\":\"Read\",\"backgroundIcon\":\"bg.png\",\"param\":\"{\\\"frequent\\\":1}\"}]}}}}").getAsJsonObject(), 0, 0).start();
        host = stub.baseUrl();
    }

    @After
    public void tearDown() throws Exception {
        SceneDependencies.setNetworkStateListener(null);
        stub.stop();
    }

    private void load(BookAdvertRepository repository) throws InterruptedException {
        // Cleared so an earlier load's result does not end the wait at once; the message slot is
        // not reset.
        outcome[0] = outcome[1] = null;
        repository.loadButtons(20001, list -> {
            outcome[0] = list;
            return Unit.INSTANCE;
        }, (code, msg, data) -> {
            outcome[1] = code;
            outcome[2] = msg;
            return Unit.INSTANCE;
        });
        // Up to 300 rounds of 50 ms, about 15 seconds; each idle runs the callbacks already posted
        // to the main looper.
        for (int i = 0; i < 300 && outcome[0] == null && outcome[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void buttonsAreLoadedAndCachedAndKeptWhenTheServerIsGone() throws Exception {
        BookAdvertRepository repository = new BookAdvertRepository(RuntimeEnvironment.getApplication());
        load(repository);
        @SuppressWarnings("unchecked")
        List<BookAdvertInfo> loaded = (List<BookAdvertInfo>) outcome[0];
        assertEquals("Read", loaded.get(0).getButtonName());
        assertEquals(1, loaded.get(0).getFrequent());
        assertEquals("bg.png", repository.getAdverts().get(0).getBgUrl());

        // Binding port 0 and then closing the socket yields a local port nothing listens on, so
        // the next load is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            host = "http://127.0.0.1:" + closed.getLocalPort();
        }
        load(repository);
        assertEquals(-30000, outcome[1]); // no HTTP status: the connection was refused
        // The failed reload leaves the single cached advert in place.
        assertEquals(1, repository.getAdverts().size());
    }

    @Test
    public void sceneRefusedByTheServerReachesFailWithItsCode() throws Exception {
        // Supplies a user id and a token that the stub rejects, so the stub answers with its
        // expired-login code instead of the buttons.
        SceneDependencies.setNetworkStateListener(new ShareContentProvider() { // the stored login
            @Override
            public String getTitle() {
                return "10001";
            }

            @Override
            public String getContent() {
                return "stale-token";
            }

            @Override
            public String getLink() {
                return null;
            }
        });
        load(new BookAdvertRepository(RuntimeEnvironment.getApplication()));
        assertEquals(-30003, outcome[1]);
        assertEquals("login expired", outcome[2]);
    }
}
