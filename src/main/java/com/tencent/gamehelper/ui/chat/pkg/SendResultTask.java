/*
 * Runs on the UI thread with one create-order reply. It clears the waiting UI, then either starts
 * payment for the new order, resends up to three times on code -30112, or shows the server's
 * message. It writes orderId into the fragment before paying, so the fragment's Midas callbacks
 * can finish or delete that order.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.OrderManager;
import com.tencent.gamehelper.pay.PayHelper;

import org.json.JSONObject;

class SendResultTask implements Runnable {

    final SendNetCallback callback;
    final int ret, code;
    final JSONObject data;
    final String errMsg;

    SendResultTask(SendNetCallback callback, int ret, int code, JSONObject data, String msg) {
        this.callback = callback;
        this.ret = ret;
        this.code = code;
        this.data = data;
        this.errMsg = msg;
    }

    @Override
    public void run() {
        // Dismissed first on every path, since the dialog cannot be cancelled by the user. So is
        // the re-request notice a -30112 shows.
        callback.fragment.loadingDialog.dismiss();
        if (callback.fragment.activity instanceof BaseActivity) {
            ((BaseActivity) callback.fragment.activity).hideProgress();
        }
        // Success needs ret and code both 0 plus a nested "data" object; if either object is
        // absent, nothing happens beyond closing the dialog.
        if (ret == 0 && code == 0) {
            if (data != null) {
                final JSONObject d = data.optJSONObject("data");
                if (d != null) {
                    // Stored first because pay receives the fragment as its callback and those
                    // callbacks read orderId; the order is then recorded with OrderManager, and
                    // the fragment's callbacks remove it again.
                    callback.fragment.orderId = d.optString("orderId");
                    PayHelper.getInstance().pay(
                            callback.fragment.activity,
                            callback.fragment.orderId,
                            d.optString("urlParams"),
                            callback.fragment.sendRoleId,
                            callback.fragment);
                    OrderManager.getInstance().addOrder(callback.fragment.orderId, 0, callback.fragment.gameId);
                }
            }
        } else if (code == -30112 && callback.retryCount < 3) {
            // 票据失效 计数并提示，最多3次
            callback.increaseRetry();
            if (callback.fragment.activity instanceof BaseActivity) {
                ((BaseActivity) callback.fragment.activity)
                        .showProgress("票据失效，重新发起创建订单请求...");
            } else {
                callback.fragment.showToast("票据失效，重新发起创建订单请求...");
            }
            // sendPackage re-reads the fields and, if they still pass its checks, creates a new
            // order whose reply comes back through the same callback; e.g. with counts 0, 1 and 2
            // each -30112 resends, and a fourth one at count 3 only shows the message.
            callback.fragment.sendPackage();
        } else {
            callback.fragment.showToast(errMsg + "");
        }
        // Any other code resets the counter, so the next send again has three retries.
        if (code != -30112) {
            callback.retryCount = 0;
        }
    }
}
