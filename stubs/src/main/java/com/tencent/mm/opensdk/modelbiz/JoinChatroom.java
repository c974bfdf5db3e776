// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk) JoinChatroom.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class JoinChatroom {
    /**
     * Unlike the WeChat OpenSDK request, this one has no type and no argument check.
     */
    public static class Req extends BaseReq {
        public String groupId;
        public String chatroomNickName;
    }

    public static class Resp extends BaseResp {
    }
}
