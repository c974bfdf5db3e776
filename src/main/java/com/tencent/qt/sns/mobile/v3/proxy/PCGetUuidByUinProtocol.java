/*
 * Maps QQ numbers to uuids in one batch request. A Param collects the numbers in a set, and
 * buildRequest sends them as a list with a fixed openappid under the uuid-account command and
 * batch subcommand. parseResult decodes the Wire reply, filling uin2Uuid and setting result and
 * errMsg on the same Param. The request tag is built from command, subcommand and the set's string
 * form.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.support.annotation.NonNull;
import android.support.v4.util.LongSparseArray;

import com.tencent.qt.base.protocol.uuidaccountsvr.QqBatchUuidReq;
import com.tencent.qt.base.protocol.uuidaccountsvr.QqBatchUuidRsp;
import com.tencent.qt.base.protocol.uuidaccountsvr.QqUuidPair;
import com.tencent.qt.base.protocol.uuidaccountsvr.uuidaccountsvr_cmd_types;
import com.tencent.qt.base.protocol.uuidaccountsvr.uuidaccountsvr_subcmd_types;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PCGetUuidByUinProtocol extends CFBasePBHttpProtocol<PCGetUuidByUinProtocol.Param, PCGetUuidByUinProtocol.Param> {
    public static class Param extends ProtocolResult {
        /**
         * Held in a HashSet, so a number passed twice is sent once.
         */
        @NonNull
        public final Set<Long> uinSet = new HashSet<>();

        @NonNull
        public final LongSparseArray<String> uin2Uuid = new LongSparseArray<>();

        public Param(long uin) {
            uinSet.clear();
            uinSet.add(uin);
        }

        /**
         * The List and Set constructors accept null and then leave uinSet empty.
         */
        public Param(List<Long> uins) {
            uinSet.clear();
            if (uins != null) {
                uinSet.addAll(uins);
            }
        }

        public Param(Set<Long> uins) {
            uinSet.clear();
            if (uins != null) {
                uinSet.addAll(uins);
            }
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Param{");
            sb.append("uinSet=").append(uinSet);
            sb.append(", uin2Uuid=").append(uin2Uuid);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public int getCmd4() {
        return uuidaccountsvr_cmd_types.CMD_UUID_ACCOUNTSVR.getValue();
    }

    @Override
    public int getSubcmd() {
        return uuidaccountsvr_subcmd_types.SUBCMD_QQ_BATCH_UUID.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));
        QqBatchUuidReq.Builder builder = new QqBatchUuidReq.Builder();
        // The list follows HashSet iteration order, not the order the caller gave.
        builder.openappid(10002L).uin_list(new ArrayList<>(param.uinSet));
        return builder.build().toByteArray();
    }

    @Override
    protected Param parseResult(Param param, Message result) {
        // Stays -1 unless the reply decodes and carries a result code.
        param.result = -1;
        try {
            QqBatchUuidRsp rsp = WireProvider.getWire().parseFrom(result.payload, QqBatchUuidRsp.class);
            if (rsp != null && rsp.result != null) {
                if (rsp.result == 0) {
                    fillUuidMap(param, rsp);
                    param.result = 0;
                } else {
                    param.result = rsp.result;
                }
                param.errMsg = rsp.error_msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));
        return param;
    }

    private void fillUuidMap(Param param, @NonNull QqBatchUuidRsp rsp) {
        // Cleared first, so a reused Param drops entries from an earlier reply.
        param.uin2Uuid.clear();

        if (rsp.qq_uuid_list != null) {
            for (QqUuidPair pair : rsp.qq_uuid_list) {
                // Pairs with a missing uin or uuid are skipped. LongSparseArray.put replaces an
                // existing key, so a repeated uin keeps the last uuid: pairs (1,"a") then (1,"b")
                // leave 1→"b".
                if (pair != null && pair.uin != null && pair.uuid != null) {
                    param.uin2Uuid.put(pair.uin, pair.uuid);
                }
            }
        }
    }

    @Override
    protected String getRequestTag(Param param) {
        // The set is appended through its toString, e.g. {1, 2} becomes "[1, 2]" at the end of the
        // tag.
        return String.format("%04x_%02x_%s", getCmd4(), getSubcmd(), param.uinSet);
    }

}
