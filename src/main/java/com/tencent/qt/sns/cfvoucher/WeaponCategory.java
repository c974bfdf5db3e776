/*
 * Data holder for a weapon category and its sub types, each a name with a code.
 */
package com.tencent.qt.sns.cfvoucher;

import java.util.List;

public class WeaponCategory {
    public String name;
    public List<WeaponSubType> subTypes;
    public static class WeaponSubType {
        public String name;
        public String code;
    }
}
