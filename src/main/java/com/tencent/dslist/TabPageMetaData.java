/*
 * Describes one tab page: a key, a title, a fragment class and an argument bundle. A private
 * recreate flag is read by isNeedRecreated and cleared by resetRecreated, and toString prints all
 * five fields.
 */
package com.tencent.dslist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class TabPageMetaData {
  public String key;
  public String pageTitle;
  public Class<? extends Fragment> fragmentClass;
  public Bundle arguments;

  private boolean needRecreated;

  public void resetRecreated() {
    this.needRecreated = false;
  }

  public boolean isNeedRecreated() {
    return needRecreated;
  }

  @Override
  public String toString() {
    return "TabPageMetaData{" +
        "key='" + key + '\'' +
        ", pageTitle='" + pageTitle + '\'' +
        ", clazz=" + fragmentClass +
        ", args=" + arguments +
        ", needRecreated=" + needRecreated +
        '}';
  }
}
