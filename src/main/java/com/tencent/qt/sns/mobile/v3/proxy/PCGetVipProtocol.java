/*
 * Fetches a user's VIP status by uuid through the data-proxy service. buildRequest packs the uuid
 * into a protobuf request. On result 0, parseResult decodes the Wire reply and turns its string
 * fields into a VipInfo stored on the same Param, along with result and errMsg. Requests are
 * tagged by command, subcommand and uuid.
 */
package com.tencent.qt.sns.mobile.v3.proxy;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.common.util.NumberUtils;
import com.tencent.qt.base.common.DateUtils2;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserVipReq;
import com.tencent.qt.base.protocol.cf.cfdataproxy.QueryCFUserVipRes;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_cmd;
import com.tencent.qt.base.protocol.cf.cfdataproxy.cf_data_proxy_subcmd;
import com.tencent.qt.sns.activity.user.VipInfo;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;

public class PCGetVipProtocol extends CFBasePBHttpProtocol<PCGetVipProtocol.Param, PCGetVipProtocol.Param> {

    public static class Param extends ProtocolResult {
        @NonNull
        public final String uuid;

        /**
         * Set only on a zero result code, and then to a new VipInfo even for users who are not
         * VIP.
         */
        public VipInfo vipUser;

        public Param(String uuid) {
            // The uuid passes through StringUtils.nullToEmpty to keep its @NonNull mark.
            this.uuid = StringUtils.nullToEmpty(uuid);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Param{");
            sb.append("uuid='").append(uuid).append('\'');
            sb.append(", vipUser=").append(vipUser);
            sb.append('}');
            return sb.toString();
        }
    }

    @Override
    public int getCmd4() {
        return cf_data_proxy_cmd.CMD_CF_DATA_PROXY.getValue();
    }

    @Override
    public int getSubcmd() {
        return cf_data_proxy_subcmd.SUBCMD_QUERY_CF_USER_VIP.getValue();
    }

    @Override
    protected byte[] buildRequest(Param param) {
        logDebug(String.format("[pack] param=%s", param));

        QueryCFUserVipReq.Builder builder = new QueryCFUserVipReq.Builder();
        builder.uuid(param.uuid);
        return builder.build().toByteArray();
    }

    @Override
    protected Param parseResult(Param param, Message result) {
        // Stays -1 unless the reply decodes and carries a result code.
        param.result = -1;
        try {
            QueryCFUserVipRes res = WireProvider.getWire().parseFrom(result.payload, QueryCFUserVipRes.class);
            if (res != null && res.result != null) {
                if (res.result == 0) {
                    fillVipUser(param, res);
                    param.result = 0;
                } else {
                    param.result = res.result;
                }
                param.errMsg = res.error_msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logDebug(String.format("[unpack] %s(%s). param=%s", param.result, param.errMsg, param));
        return param;
    }

    private void fillVipUser(Param param, @NonNull QueryCFUserVipRes res) {
        VipInfo user = new VipInfo();
        // Only the exact lowercase string "yes" marks a VIP. Any other value, including null,
        // gives false because equals is called on the literal.
        user.isVip = "yes".equals(res.isvip);
        // The numeric and date fields are converted only for VIP users; for anyone else they keep
        // VipInfo's defaults.
        if (user.isVip) {
            // The server sends these counters as strings, and each is converted with
            // NumberUtils.toInt.
            user.days = NumberUtils.toInt(res.days);
            // A null or empty expire string leaves expireDate null; otherwise it is parsed with
            // the day-precision pattern yyyy-MM-dd.
            user.expireDate = TextUtils.isEmpty(res.expire) ? null : DateUtils2.parseDate(res.expire, "yyyy-MM-dd");
            user.grow = NumberUtils.toInt(res.grow);
            user.lastLevelPoint = NumberUtils.toInt(res.lastlevelpoint);
            user.level = NumberUtils.toInt(res.level);
            user.nextLevelPoint = NumberUtils.toInt(res.nextlevelpoint);
            user.point = NumberUtils.toInt(res.point);
            user.pointRank = NumberUtils.toInt(res.pointrank);
        }

        param.vipUser = user;
    }

    @Override
    protected String getRequestTag(Param param) {
        // The tag ends with the uuid, so each user gets a distinct tag under this subcommand.
        return String.format("%04x_%02x_%s", getCmd4(), getSubcmd(), param.uuid);
    }

}
