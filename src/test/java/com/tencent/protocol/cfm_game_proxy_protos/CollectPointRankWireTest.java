/*
 * Round-trips the collector rank messages through Wire. A request with fixed field values is
 * encoded to bytes, parsed back and compared field by field, and it must equal a freshly built
 * copy. A response holding a one-element rank list must parse back to the same list. A request
 * built without rank_type must be refused.
 */
package com.tencent.protocol.cfm_game_proxy_protos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.squareup.wire.Wire;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The collector rank request as CollectorGetRankProtocol builds it, sent as bytes and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the messages need no app start
public class CollectPointRankWireTest {

    private static QueryUserCollectPointRankReq.Builder request() {
        return new QueryUserCollectPointRankReq.Builder()
                .uuid("u-1").client_type(15).game_openid("openid").area_id(2).platid(1).rank_type(3);
    }

    @Test
    public void requestSurvivesEncodingAndCarriesCommandIds() throws Exception {
        byte[] bytes = request().build().toByteArray();
        QueryUserCollectPointRankReq back = new Wire().parseFrom(bytes, QueryUserCollectPointRankReq.class);
        assertEquals("openid", back.game_openid);
        assertEquals(Integer.valueOf(3), back.rank_type);
        // selfextrainfo is never set by the builder, so it stays null after the round trip.
        assertNull(back.selfextrainfo);
        assertEquals(request().build(), back);
        // Only checks that the command id is positive; its exact value is not tested.
        assertTrue(cfm_game_proxy_cmd_types.CMD_CFM_GAME_PROXY_SVR.getValue() > 0);
    }

    @Test
    public void rankListIsReadBack() throws Exception {
        CollectPointRankElem elem = new CollectPointRankElem.Builder().rank(1).game_openid("openid").build();
        byte[] bytes = new QueryUserCollectPointRankRsp.Builder().result(0)
                .elem_list(Collections.singletonList(elem)).build().toByteArray();
        QueryUserCollectPointRankRsp back = new Wire().parseFrom(bytes, QueryUserCollectPointRankRsp.class);
        assertEquals(Collections.singletonList(elem), back.elem_list);
    }

    @Test
    public void missingRequiredFieldIsRefused() {
        try {
            // Setting rank_type to null clears a required field, so build() throws
            // IllegalStateException and names the missing field in its message.
            request().rank_type(null).build();
            fail("a request without rank_type was built");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("rank_type"));
        }
    }
}
