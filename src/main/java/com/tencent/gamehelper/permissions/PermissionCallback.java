package com.tencent.gamehelper.permissions;

import permissions.dispatcher.PermissionRequest;

/**
 * Handed to a rationale screen: proceed() asks the system for the permissions again. It is the
 * PermissionRequest the screens' rationale methods take.
 */
public interface PermissionCallback extends PermissionRequest {
}
