/*
 * Declares an enum of five rank classes, CLASS1 through CLASS5, with no fields or behavior.
 */
package com.tencent.qt.sns.db.card;

public class ArmyRank {
	
	public enum Type {
		CLASS1, CLASS2,CLASS3,CLASS4,CLASS5;
	}
}
