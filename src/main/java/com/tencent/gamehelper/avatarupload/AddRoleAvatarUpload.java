package com.tencent.gamehelper.avatarupload;

import android.content.Context;

/**
 * Uploads a picture and makes it the avatar of a game role.
 */
public class AddRoleAvatarUpload extends ImageUploadTask {

    private final String roleId;

    public AddRoleAvatarUpload(Context context, String path, String roleId) {
        super(context, path);
        this.roleId = roleId;
    }

    @Override
    protected void onUploaded(String remoteUrl) {
        commitScene(new AvatarAddScene("/game/addroleavatar", "roleId", roleId, remoteUrl));
    }
}
