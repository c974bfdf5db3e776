/*
 * Sends one statistics event for each manual permission or setting step the user finishes, with
 * the boolean outcome as the string "true" or "false". Each method builds a fresh Properties from
 * StatUtil.createProperties, fills it and passes it to StatUtil.report under a fixed event name.
 * The methods share no state, so they can be called in any order.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.os.Build;

import com.tencent.common.util.StatUtil;

import java.util.Properties;

public class AuxiliaryEventReporter {
  /**
   * 手动开启自启动
   */
  public static void reportManualOpenAutorun(boolean result) {
    Properties properties = StatUtil.createProperties();
    properties.setProperty("result", Boolean.toString(result));
    // The device manufacturer is attached to the autorun, floating window, notification permission
    // and bind startup events only.
    properties.setProperty("manufacture", Build.MANUFACTURER);
    StatUtil.report("MANUAL_OPEN_AUTORUN", properties);
  }

  /**
   * 手动开启悬浮窗权限
   */
  public static void reportManualOpenFloatingWindow(boolean result) {
    Properties properties = StatUtil.createProperties();
    properties.setProperty("result", Boolean.toString(result));
    properties.setProperty("manufacture", Build.MANUFACTURER);
    StatUtil.report("MANUAL_OPEN_FLOATING_WINDOW", properties);
  }

  /**
   * 手动开启通知栏权限
   */
  public static void reportManualOpenNotificationPerm(boolean result) {
    Properties properties = StatUtil.createProperties();
    properties.setProperty("result", Boolean.toString(result));
    properties.setProperty("manufacture", Build.MANUFACTURER);
    StatUtil.report("MANUAL_OPEN_NOTIFICATION_PERM", properties);
  }

  /**
   * 手动屏蔽通知
   */
  public static void reportManualShieldNotification(boolean result) {
    Properties properties = StatUtil.createProperties();
    properties.setProperty("result", Boolean.toString(result));
    // Carries only the result, with no manufacturer, as does the phone event.
    StatUtil.report("MANUAL_SHIELD_NOTIFICATION", properties);
  }

  /**
   * 手动开启绑定自启动
   */
  public static void reportManualOpenBindStartup(boolean result) {
    Properties properties = StatUtil.createProperties();
    properties.setProperty("result", Boolean.toString(result));
    properties.setProperty("manufacture", Build.MANUFACTURER);
    StatUtil.report("MANUL_OPEN_BIND_STARTUP", properties);
  }

  /**
   * 上报手动开启 PHONE 的结果
   */
  public static void reportManualOpenPhone(boolean result) {
    Properties properties = StatUtil.createProperties();
    properties.setProperty("result", Boolean.toString(result));
    StatUtil.report("MANUAL_OPEN_PHONE", properties);
  }
}
