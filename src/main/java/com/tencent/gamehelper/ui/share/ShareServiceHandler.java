/*
 * Exposes the share dialog as a named service. init registers this object under
 * service_share_show_dialog, and the matching method unpacks a parameter map into a ShareDialog
 * and shows it.
 */
package com.tencent.gamehelper.ui.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.wegame.common.servicecenter.ServiceCallback;
import com.tencent.wegame.common.servicecenter.ServiceCenter;
import com.tencent.wegame.common.servicecenter.ServiceMethod;
import com.tencent.wegame.common.servicecenter.ServiceModule;
import com.tencent.wegame.common.servicecenter.ServiceProvider;

import java.util.ArrayList;
import java.util.Map;

public class ShareServiceHandler implements ServiceModule, ServiceProvider {

    @Override
    public void init(Context context, ServiceCenter serviceCenter) {
        serviceCenter.register("service_share_show_dialog", this);
    }

    @ServiceMethod(name = "service_share_show_dialog")
    public void ServiceShowShareDialog(Map<String,Object> params, ServiceCallback serviceCallback){
        // Each value is pulled by a fixed key and cast unchecked. A missing key yields null, and a
        // value of another type throws ClassCastException, so callers must use these exact keys,
        // including key_extral as spelled.
        Activity activity = (Activity) params.get("key_activity");
        int[]platforms = (int[]) params.get("key_share_types");
        String title = (String) params.get("key_title");
        String content = (String) params.get("key_content");
        String targetUrl = (String) params.get("key_target_url");
        ArrayList imgs = (ArrayList) params.get("key_imgs");
        Bundle extra = (Bundle) params.get("key_extral");

        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setWebShareParams(platforms,title,content,targetUrl,imgs,extra);
        shareDialog.show();
    }

}
