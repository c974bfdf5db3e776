package com.tencent.gamehelper.ui.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.ui.chat.ChatEnv;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J31: the nearby map recommends a player to team up with; inviting them stores the contact and the next recommendation is another player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionMapTest {
    @Test
    public void recommendedPlayerIsInvited() throws Exception {
        StubServer server = ChatEnv.start();
        ChatEnv.login("openid_alice");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegionMapActivity.class).putExtra("from", 2); // as the moments RegionView
        RegionMapActivity map = Robolectric.buildActivity(RegionMapActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the first recommendation waits 3 s
        ViewGroup cards = map.findViewById(R.id.region_top_invite_container);
        ChatEnv.await(() -> cards.getChildCount() > 0);
        ViewGroup card = (ViewGroup) cards.getChildAt(cards.getChildCount() - 1);
        assertEquals("Bob", ((TextView) card.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Knight", ((TextView) card.findViewById(R.id.role_name)).getText().toString());

        card.findViewById(R.id.function_btn).performClick(); // invite
        ChatEnv.await(() -> ContactManager.getInstance().getContact(2000102) != null);
        RecommendUserRequest.RecommendUserResult[] next = new RecommendUserRequest.RecommendUserResult[1];
        new RecommendUserRequest(result -> next[0] = result).request();
        ChatEnv.await(() -> next[0] != null);
        assertNotNull(next[0].recommendUser);
        assertEquals("Carol", next[0].recommendUser.f_userName); // Bob is invited already
        server.stop();
    }
}
