/*
 * Package-private holder for one record row; both records adapters read its fields, with count
 * kept as a String.
 */
package com.tencent.qt.sns.lottery;

public class LotteryRecord
{
  int type;
  long time;
  String nickname;
  String areaName;
  String itemName;
  int rarity;
  String count;
  String iconUrl;
}
