package com.tencent.camerasdk;

/**
 * The camera controller an activity creates; start it with init2.
 */
public class CameraControllerImpl extends CameraController {
}
