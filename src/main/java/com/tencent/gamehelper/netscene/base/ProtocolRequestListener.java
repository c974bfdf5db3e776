package com.tencent.gamehelper.netscene.base;

/**
 * Called once per finished request; code 0 goes to onSuccess, anything else to onFailure.
 */
public interface ProtocolRequestListener {
	/**
	 * 处理返回正确的结果。
	 * @param cmd cmd字符串。
	 * @param request 协议请求。
	 * @param responsePB 返回包。
	 */
	public void onSuccess(String cmd, ProtocolRequest request, ProtocolResponse responsePB);

	/**
	 * 请求失败，或返回结果不正确。
	 * @param cmd cmd字符串。
	 * @param request 协议请求。
	 * @param responsePB 返回包。
	 */
	public void onFailure(String cmd, ProtocolRequest request, ProtocolResponse responsePB);
}
