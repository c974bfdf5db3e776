/*
 * Declares an empty battle type whose behaviour comes entirely from BitFlags.
 */
package com.tencent.qt.sns.mobile.battle;

import com.tencent.qt.sns.base.BitFlags;

public class BattleBase extends BitFlags
{
}
