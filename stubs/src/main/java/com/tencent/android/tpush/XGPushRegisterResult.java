// Stand-in for the Tencent XG push SDK XGPushRegisterResult.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
