/*
 * Result codes and messages for protocol calls, plus the result and errMsg fields that subclasses
 * fill. 0 means success, and client-side failures use negative codes.
 */
package com.tencent.wegame.common.protocol;

import android.content.res.Resources;

import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.miscellaneous.NonProguard;
import com.tencent.gamehelper.R;

public class ProtocolResult implements NonProguard {

    /**
     * Resolved during class initialization, so AppContextHolder must hold a context before this
     * class is first used. Every message below is fixed in the language active at that moment.
     */
    private static final Resources resources = AppContextHolder.getContext().getResources();
    
	public static final int RESULT_CODE_SUCCESS = 0;
	public static final int RESULT_CODE_UNKNOWN = -1;
	public static final String ERROR_MSG__UNKNOWN = resources.getString(R.string.unknown_error_wording);

	public static final int RESULT_CODE_TIMEOUT = -2;
	public static final String ERROR_MSG__TIMEOUT = resources.getString(R.string.request_timeout_wording);

	public static final int RESULT_CODE_SENDFAIL = -3;
	public static String ERROR_MSG__SENDFAIL = resources.getString(R.string.request_failed_wording);

	public static final int RESULT_CODE_SERVERFAIL = -4;
	public static final String ERROR_MSG__SERVERFAIL = resources.getString(R.string.server_error_wording);

	public static final int RESULT_CODE_NO_NETWORK = -5;
	public static final String ERROR_MSG__NO_NETWORK = resources.getString(R.string.network_unvailable_wording);

	public static final int RESULT_CODE_PROTO_PACK = -7;
	public static final String ERROR_MSG__PROTO_PACK = resources.getString(R.string.parse_pb_failed_wording);

	public static final int RESULT_CODE_INVALID_PARAM = -8;
    public static final String ERROR_MSG__INVALID_PARAM = resources.getString(R.string.invalid_param_wording);

	public static final int RESULT_CODE_TOKEN_FAIL = -9;
	public static final String ERROR_MSG__TOKEN_FAIL = resources.getString(R.string.invalid_token_wording);
	
	/**
	 * Starts as RESULT_CODE_UNKNOWN, so a parser that never sets it makes the call fail with -1.
	 */
	public int result = RESULT_CODE_UNKNOWN;
	/**
	 * When left null, BasePbHttpProtocol substitutes its generic server error text.
	 */
	public String errMsg = null;
}
