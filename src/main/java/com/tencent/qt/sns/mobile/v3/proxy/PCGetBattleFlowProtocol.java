/*
 * Requests one page of battle-flow records for a uuid and area, using the protobuf-over-HTTP base
 * class. The three overrides each take the caller's Param as the key object, cast it and forward
 * it to buildKey, packRequest or parseResponse. parseResponse writes its output into that same
 * Param and returns it. The caller therefore reads result, flowList, hasNext and nextCursor from
 * the object it passed in, and uses nextCursor as the cursor of a new Param to fetch the following
 * page.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.util.CollectionUtils;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos.QueryBattleFlowReq;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos.QueryBattlelowRsp;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos._cmd_type;
import com.tencent.qt.base.protocol.cf.cf_game_upload_protos._subcmd_type;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.List;

public class PCGetBattleFlowProtocol extends CFBasePBHttpProtocol {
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
        // The tag joins cmd (4 hex digits), subcmd (2 hex digits) and all four request fields. Two
        // pages for the same user, such as cursor 0 and cursor 20, therefore get different tags.
        return String.format("%04x_%02x_%s_%s_%s_%s"
                , getCmd4()
                , getSubcmd()
                , param.uuid
                , param.areaId
                , param.cursor
                , param.pageSize
        );
    }

    @Override
    public int getCmd4() {
        return _cmd_type.CMD_CF_GAME_UPLOAD.getValue();
    }

    @Override
    public int getSubcmd() {
        return _subcmd_type.SUBCMD_QUERY_BATTLE_FLOW.getValue();
    }

    protected byte[] packRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));

        QueryBattleFlowReq.Builder builder = new QueryBattleFlowReq.Builder();

        // cursor goes into the request's offset field and pageSize into its limit field.
        builder.uuid(param.uuid)
                .area_id(param.areaId)
                .offset(param.cursor)
                .limit(param.pageSize);

        return builder.build().toByteArray();
    }

    protected Param parseResponse(Param param, Message message) {
        // Starts at -1, so a parse exception, a null response or a missing result code all return
        // a failure. Only a server result of 0 sets 0, and a non-zero server code is copied as is.
        param.result = -1;
        try {
            QueryBattlelowRsp response = WireProvider.getWire().parseFrom(message.payload, QueryBattlelowRsp.class);
            if (response != null && response.result != null) {
                if (response.result == 0) {
                    fillFlowList(param, response);
                    param.result = 0;
                } else {
                    param.result = response.result;
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and the Param is still returned with result -1.
            e.printStackTrace();
        }

        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));

        return param;
    }

    private void fillFlowList(Param param, @NonNull QueryBattlelowRsp response) {
        // Cleared first so that a reused Param holds only this response's entries. The filter then
        // drops null entries and entries whose game_mode is empty.
        param.flowList.clear();
        if (response.game_flows != null) {
            param.flowList.addAll(CollectionUtils.filter(response.game_flows, new CollectionUtils.Filter<QueryBattlelowRsp.GameFlow>() {
                @Override
                public boolean test(QueryBattlelowRsp.GameFlow object) {
                    return object != null
                            && !TextUtils.isEmpty(object.game_mode);
                }
            }));
        }

        // Paging is judged on what the server sent, not on the kept count. The second check stops
        // an empty page from reporting more when limit is 0.
        int receivedCount = response.game_flows != null ? response.game_flows.size() : 0;
        // Example: with limit 20, a page of 20 received entries gives hasNext true, while 7 gives
        // false, even if some of the 20 were filtered out. From cursor 40 with 20 received,
        // nextCursor becomes 60.
        param.hasNext = receivedCount >= response.limit;
        if (param.hasNext) {
            param.hasNext = receivedCount > 0;
        }
        // The cursor advances by the count the server sent, so it follows the server offset.
        param.nextCursor = param.cursor + receivedCount;
    }

    /**
     * Serves as both the request input (final fields) and the parsed output (list, hasNext,
     * nextCursor, plus the inherited result).
     */
    public static class Param extends ProtocolResult {
        @NonNull
        public final String uuid;
        public final int areaId;
        public final int cursor;
        public final int pageSize;

        /**
         * Final and filled in place, so any reference taken before parsing sees the parsed
         * entries.
         */
        public final List<QueryBattlelowRsp.GameFlow> flowList = new ArrayList<>();
        public boolean hasNext;
        public int nextCursor;

        public Param(String uuid, int areaId, int cursor, int pageSize) {
            // A null uuid becomes an empty string, so the @NonNull field holds and the tag and
            // request never carry null.
            this.uuid = StringUtils.nullToEmpty(uuid);
            this.areaId = areaId;
            this.cursor = cursor;
            this.pageSize = pageSize;
        }

        public Param(String uuid, int areaId, int cursor) {
            // Default page size is 20 entries.
            this(uuid, areaId, cursor, 20);
        }

        public Param(String uuid, int areaId) {
            // The two-argument form starts at cursor 0, the first page.
            this(uuid, areaId, 0);
        }

        @Override
        public String toString() {
            // Prints the list size rather than its entries to keep log lines short.
            return "Param{" +
                    "uuid='" + uuid + '\'' +
                    ", areaId=" + areaId +
                    ", cursor=" + cursor +
                    ", pageSize=" + pageSize +
                    ", #flowList=" + flowList.size() +
                    ", hasNext=" + hasNext +
                    ", nextCursor=" + nextCursor +
                    '}';
        }
    }
}
