// Stand-in for the Tencent XG push SDK XGPushClickedResult.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
