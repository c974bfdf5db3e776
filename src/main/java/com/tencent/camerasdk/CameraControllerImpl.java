package com.tencent.camerasdk;

/**
 * The camera controller an activity creates; start it with init.
 */
public class CameraControllerImpl extends CameraController {
}
