/*
 * Mutable holder with public fields for a count, a name, a nickname, an area name and a type code.
 */
package com.tencent.qt.sns.lottery;

public class LotteryItem
{
  public int count;
  public String name;
  public String nickname;
  public String areaName;
  public int type;
}
