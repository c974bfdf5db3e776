/*
 * Requests a user's cfb balance through the gift-server protobuf HTTP protocol. getCmd4 and
 * getSubcmd supply the command pair, buildRequest encodes a Param into a GetCfbReq, and
 * parseResult decodes the reply payload into a Result whose voucher field holds the balance.
 * Server and decoding errors become result code -4 with a message instead of being thrown.
 */
package com.tencent.qt.sns.cfvoucher.proto;

import com.tencent.bible.utils.NumberUtils;
import com.tencent.common.log.TLog;
import com.tencent.qt.base.protocol.cf.giftsvr_protos.GetCfbReq;
import com.tencent.qt.base.protocol.cf.giftsvr_protos.GetCfbRsp;
import com.tencent.qt.base.protocol.cf.giftsvr_protos.giftsvr_cmd;
import com.tencent.qt.base.protocol.cf.giftsvr_protos.giftsvr_subcmd;
import com.tencent.qt.sns.network.CFBasePBHttpProtocol;
import com.tencent.qt.sns.network.Message;
import com.tencent.wegame.common.protocol.ProtocolResult;
import com.tencent.wegame.common.protocol.WireProvider;
import com.tencent.wegame.common.utils.StringUtils;

/**
 * 查询cfb
 */
public class GetCFBProto extends CFBasePBHttpProtocol<GetCFBProto.Param, GetCFBProto.Result> {

	@Override
	public int getCmd4() {
		return giftsvr_cmd.CMD_GIFT_SVR.getValue();
	}

	@Override
	public int getSubcmd() {
		return giftsvr_subcmd.SUBCMD_GET_CFB.getValue();
	}

	@Override
	protected byte[] buildRequest(Param param) {
		TLog.i(queryCache(), String.format("[pack] param = %s", param));
		GetCfbReq.Builder builder = new GetCfbReq.Builder();
		// The uuid travels as a ByteString converted from the Java string.
		builder.uuid(StringUtils.toByteString(param.uuid));
		builder.area_id(param.areaId);
		builder.client_type(15);
		GetCfbReq req = builder.build();
		return req.toByteArray();
	}

	@Override
	protected Result parseResult(Param param, Message message) {
		// The Result is created before parsing, so a parse exception still returns it, with no
		// result code or voucher set by this method.
		Result result = new Result();
		try {
			GetCfbRsp rsp = WireProvider.getWire().parseFrom(message.payload, GetCfbRsp.class);
			// A missing response and a response without a result field are both reported as -4
			// with a generic service-error message.
			if (rsp == null || rsp.result == null){
				result.result = -4;
				result.errMsg = "服务异常";
			}else if(rsp.result != 0) {
				result.result = -4;
				// The server's own error text is preferred, and the fixed fallback is used only
				// when err_msg is absent.
				result.errMsg = rsp.err_msg != null ? StringUtils.fromByteString(rsp.err_msg) : "拉取火线币失败";
				logError("err:" + rsp.result);
			}else {
				result.result = rsp.result;
				// The cfb value is converted with NumberUtils.toInt and becomes the voucher count.
				result.voucher = NumberUtils.toInt(rsp.cfb);
				logDebug("voucher count: " + result.voucher);
			}
			
		} catch (Exception e) {
			TLog.printStackTrace(e);
		}
		return result;
	}


	/**
	 * Input for one query; both fields are copied into the request as they are.
	 */
	public static class Param {
		public String uuid;
		public int areaId;
		
		

		public Param(String uuid, int areaId) {
			super();
			this.uuid = uuid;
			this.areaId = areaId;
		}

		@Override
		public String toString() {
			return "Param{" +
					"uuid = " + uuid +
					", areaId = " + areaId +
					'}';
		}
	}

	/**
	 * voucher is filled only when the server's result is 0.
	 */
	public static class Result extends ProtocolResult {
		public int voucher;
	}


}
