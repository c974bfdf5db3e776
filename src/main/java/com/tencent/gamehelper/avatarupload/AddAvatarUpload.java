package com.tencent.gamehelper.avatarupload;

import android.content.Context;

import com.tencent.gamehelper.manager.AccountMgr;

/**
 * Uploads a picture and adds it to the signed-in user's avatars.
 */
public class AddAvatarUpload extends ImageUploadTask {

    public AddAvatarUpload(Context context, String path) {
        super(context, path);
    }

    @Override
    protected void onUploaded(String remoteUrl) {
        String userId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        commitScene(new AvatarAddScene("/user/addavatar", "userId", userId, remoteUrl));
    }
}
