/*
 * Sorts AccountRoles so that roles whose platProfile.account equals the given account id come
 * before all others. Two matching roles, two non-matching roles, or any pair with a null
 * platProfile compare as 0. A stable sort therefore keeps their existing order.
 */
package com.tencent.qt.sns.activity.setting;

import com.tencent.qt.sns.zone.AccountRole;

import java.io.Serializable;
import java.util.Comparator;

public class AccountGroupComparator implements Serializable, Comparator<AccountRole> {
    private String accountId;

    public AccountGroupComparator(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public int compare(AccountRole lhs, AccountRole rhs) {
        // Without braces, the else-if belongs to the inner if. A match on the left only gives -1,
        // a match on the right only gives 1, and everything else falls through to 0.
        if(lhs.platProfile != null && rhs.platProfile != null)
        if (lhs.platProfile.account.equals(accountId)  ) {
            return rhs.platProfile.account.equals(accountId) ? 0 : -1;}
        else if(rhs.platProfile.account.equals(accountId)){
            return 1;
        }
        return 0;
    }
}
