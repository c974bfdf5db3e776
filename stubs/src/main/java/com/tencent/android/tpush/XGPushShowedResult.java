// Stand-in for the Tencent XG push SDK XGPushShowedResult.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
