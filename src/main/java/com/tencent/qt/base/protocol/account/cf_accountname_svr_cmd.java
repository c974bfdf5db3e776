/*
 * Wire enum holding a single command number, 20564, exposed through getValue().
 */
package com.tencent.qt.base.protocol.account;

import com.squareup.wire.ProtoEnum;

public enum cf_accountname_svr_cmd
  implements ProtoEnum
{
  CF_ACCOUNTNAME_SVR(20564);

  private final int value;

  private cf_accountname_svr_cmd(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
