/*
 * Protobuf enum holding the single command number 1040, read back through getValue when encoding.
 */
package com.tencent.qt.base.protocol.cf.cfdataproxy;

import com.squareup.wire.ProtoEnum;

public enum cf_data_proxy_cmd
  implements ProtoEnum
{
  CMD_CF_DATA_PROXY(1040);

  private final int value;

  private cf_data_proxy_cmd(int value)
  {
    this.value = value;
  }

  public int getValue()
  {
    return this.value;
  }
}
