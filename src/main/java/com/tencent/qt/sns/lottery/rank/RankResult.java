/*
 * Carries a copied rank list, the user's own entry and the last status flag.
 */
package com.tencent.qt.sns.lottery.rank;

import java.util.List;

public class RankResult {
	public boolean success = false;
	public List<RankEntry> items;
	public RankEntry myItem;
}
