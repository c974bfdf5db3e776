/*
 * Check-in failure callback that toasts the message followed by its code in parentheses.
 */
package com.tencent.story.home.signin

import com.tencent.gamehelper.view.TGTToast

internal object SignInToastAction : (Int, String) -> Unit {
    override fun invoke(errCode: Int, errMsg: String) {
        TGTToast.showToast("$errMsg($errCode)")
    }

}
