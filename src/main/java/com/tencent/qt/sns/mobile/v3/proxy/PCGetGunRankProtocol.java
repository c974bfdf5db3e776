/*
 * Fetches a user's rank-info items for a uuid and area through the data-proxy command, copying the
 * server's item_list into the Param passed in. The overrides cast the key object to Param and
 * forward it to buildKey, packRequest or parseResponse. The same Param is returned as the result.
 * result is 0 on a server 0, the server code otherwise, and -1 when the response cannot be parsed
 * or lacks a code.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.support.annotation.NonNull;

import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserRankInfoReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserRankInfoRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.RankInfoSubItem;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_cmd;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_subcmd;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class PCGetGunRankProtocol extends CFBasePBHttpProtocol {
    @Override
    protected ProtocolResult parseResult(Object key, Message message) {
        return parseResponse((Param) key, message);
    }

    @Override
    protected byte[] buildRequest(Object key) {
        return packRequest((Param) key);
    }

    @Override
    protected String getRequestTag(Object object) {
        return buildKey((Param) object);
    }

    protected String buildKey(Param param) {
        // The tag is built from cmd, subcmd, uuid and area, with no paging fields.
        return String.format("%04x_%02x_%s_%s",
                getCmd4(),
                getSubcmd(),
                param.uuid,
                param.areaId);
    }

    @Override
    public int getCmd4() {
        return cf_data_proxy_cmd.CMD_CF_DATA_PROXY.getValue();
    }

    @Override
    public int getSubcmd() {
        return cf_data_proxy_subcmd.SUBCMD_QUERY_CF_USER_RANKINFO.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));

        QueryCFUserRankInfoReq.Builder builder = new QueryCFUserRankInfoReq.Builder();

        // The uuid is sent as UTF-8 bytes.
        builder.uuid(ByteString.encodeUtf8(param.uuid))
               .area_id(param.areaId);

        return builder.build().toByteArray();
    }

    protected Param parseResponse(Param param, Message message) {
        // Stays -1 on a parse exception, a null response or a missing result code.
        param.result = -1;
        try {
            QueryCFUserRankInfoRes response = WireProvider.getWire().parseFrom(message.payload, QueryCFUserRankInfoRes.class);
            if (response != null && response.result != null) {
                if (response.result == 0) {
                    // Only success fills the list. On a non-zero code the list is left as it was,
                    // and errMsg is not copied from the response here.
                    fillRankList(param, response);
                    param.result = 0;
                } else {
                    param.result = response.result;
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and the Param is returned with result -1.
            e.printStackTrace();
        }

        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));

        return param;
    }

    private void fillRankList(Param param, QueryCFUserRankInfoRes response) {
        // Cleared before adding so that a reused Param does not accumulate items. A null item_list
        // leaves the list empty while result is still 0.
        param.rankInfoSubItemList.clear();
        if (response.item_list != null) {
            param.rankInfoSubItemList.addAll(response.item_list);
        }
    }

    public static class Param extends ProtocolResult {
        @NonNull
        public final String uuid;
        public final int areaId;
        /**
         * Final and filled in place; toString prints only its size.
         */
        public final List<RankInfoSubItem> rankInfoSubItemList = new ArrayList<>();

        public Param(String uuid, int areaId) {
            // A null uuid becomes an empty string, so the request and tag never carry null.
            this.uuid = StringUtils.nullToEmpty(uuid);
            this.areaId = areaId;
        }

        @Override
        public String toString() {
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", areaId=" + areaId +
                    ", #rankInfoSubItemList=" + rankInfoSubItemList.size() +
                    '}';
        }
    }
}
