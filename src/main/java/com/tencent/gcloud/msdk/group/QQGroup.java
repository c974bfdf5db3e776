/*
 * Validates the arguments of each group operation for the QQ channel but does no group work
 * locally. When the required unionInfo or groupInfo fields are present, a method logs "handle in
 * server" and returns 1. Otherwise it reports the failure through IT.onPluginRetCallback under the
 * caller's seqID and returns 0. The callback is sent only on the failure path, so a return of 1 is
 * the only signal that the checks passed. Each method checks its own set of fields, so changing a
 * required field means editing that method's condition and its error log text together.
 */
package com.tencent.gcloud.msdk.group;

import com.tencent.gcloud.msdk.api.group.MSDKGroupInfo;
import com.tencent.gcloud.msdk.api.group.MSDKGroupMessage;
import com.tencent.gcloud.msdk.api.group.MSDKGroupRet;
import com.tencent.gcloud.msdk.api.group.MSDKUnionInfo;
import com.tencent.gcloud.msdk.core.group.IGroup;
import com.tencent.gcloud.msdk.tools.IT;
import com.tencent.gcloud.msdk.tools.MSDKLog;

public class QQGroup implements IGroup {

    @Override
    public int createGroup(MSDKUnionInfo unionInfo, String seqID, String extra) {
        // A null unionInfo is printed as the text null, so building the log line cannot throw
        // before validation runs; every method below uses the same pattern.
        MSDKLog.d("[ " + seqID + " ] createGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", extra : " + extra);

        int result = 0;
        // All four fields must be non-empty. Because && short-circuits, a null unionInfo fails
        // before any field is read. Example: with unionName empty, result stays 0 and a callback
        // carrying 311 is fired.
        if (unionInfo != null
                && !IT.isEmpty(unionInfo.unionID)
                && !IT.isEmpty(unionInfo.unionName)
                && !IT.isEmpty(unionInfo.zoneID)
                && !IT.isEmpty(unionInfo.roleID)) {
            MSDKLog.d("[ " + seqID + " ] createGroup, handle in server");
            // A return of 1 means the request passed the local checks, and no callback is sent
            // from this class on this path.
            result = 1;
        } else {
            // 311 is the same value that WeChatGroup passes as the method ID for createGroup. The
            // second argument, 11, is used on every validation failure in this class.
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(311,
                            11),
                    seqID);
            MSDKLog.e("[ " + seqID + " ] createGroup, unionID, unionName, zoneID, roleID can not be empty");
        }
        return result;
    }

    @Override
    public int bindGroup(MSDKUnionInfo unionInfo, MSDKGroupInfo groupInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] bindGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", groupInfo : "
                + (groupInfo != null ? groupInfo.toString() : "null")
                + ", extra : " + extra);
        int result = 0;
        // Unlike createGroup, unionName is not required here. groupInfo must be non-null and have
        // both groupID and groupName set.
        if (unionInfo != null
                && !IT.isEmpty(unionInfo.unionID)
                && !IT.isEmpty(unionInfo.zoneID)
                && !IT.isEmpty(unionInfo.roleID)
                && groupInfo != null
                && !IT.isEmpty(groupInfo.groupID)
                && !IT.isEmpty(groupInfo.groupName)) {
            MSDKLog.d("[ " + seqID + " ] bindGroup, handle in server");
            result = 1;
        } else {
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(312,
                            11),
                    seqID);
            MSDKLog.e("[ " + seqID + " ] bindGroup, unionID, zoneID, roleID, groupID, groupName can not be empty");
        }
        return result;
    }

    @Override
    public int getGroupList(String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] getGroupList, with args extra : " + extra);
        // There are no arguments to check, so this method always returns 1 and never fires a
        // failure callback.
        return 1;
    }

    @Override
    public int getGroupState(MSDKUnionInfo unionInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] getGroupState, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", extra : " + extra);

        int result = 0;
        // Only unionID and zoneID are required here; roleID may be empty.
        if (unionInfo != null && !IT.isEmpty(unionInfo.unionID) && !IT.isEmpty(unionInfo.zoneID)) {
            MSDKLog.d("[ " + seqID + " ] getGroupState, handle in server");
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] getGroupState, unionID, zoneID can not be empty");

            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(314,
                            11),
                    seqID);
        }
        return result;
    }

    @Override
    public int joinGroup(MSDKUnionInfo unionInfo, MSDKGroupInfo groupInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] joinGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", groupInfo : "
                + (groupInfo != null ? groupInfo.toString() : "null")
                + ", extra : " + extra);
        int result = 0;
        // Unlike bindGroup, groupName is not required; groupID alone identifies the target group.
        if (unionInfo != null
                && !IT.isEmpty(unionInfo.unionID)
                && !IT.isEmpty(unionInfo.zoneID)
                && !IT.isEmpty(unionInfo.roleID)
                && groupInfo != null
                && !IT.isEmpty(groupInfo.groupID)) {
            MSDKLog.d("[ " + seqID + " ] joinGroup, handle in server");
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] joinGroup, unionID, zoneID, roleID, groupID can not be empty");
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(315,
                            11),
                    seqID);
        }
        return result;
    }

    @Override
    public int unbindGroup(MSDKUnionInfo unionInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] unbindGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", extra : " + extra);
        int result = 0;
        // Uses the same field set as createGroup: unionID, unionName, zoneID and roleID.
        if (unionInfo != null
                && !IT.isEmpty(unionInfo.unionID)
                && !IT.isEmpty(unionInfo.unionName)
                && !IT.isEmpty(unionInfo.zoneID)
                && !IT.isEmpty(unionInfo.roleID)) {
            MSDKLog.d("[ " + seqID + " ] unbindGroup, handle in server");
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] unbindGroup, unionID, unionName, zoneID, roleID can not be empty");
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(316,
                            11),
                    seqID);
        }
        return result;
    }

    @Override
    public int remindToBindGroup(MSDKUnionInfo unionInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] remindToBindGroup, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", extra : " + extra);
        int result = 0;
        // Requires the leader's ID and role ID in addition to the caller's union, zone and role,
        // but not unionName.
        if (unionInfo != null
                && !IT.isEmpty(unionInfo.unionID)
                && !IT.isEmpty(unionInfo.zoneID)
                && !IT.isEmpty(unionInfo.roleID)
                && !IT.isEmpty(unionInfo.leaderID)
                && !IT.isEmpty(unionInfo.leaderRoleID)) {
            MSDKLog.d("[ " + seqID + " ] remindToBindGroup, handle in server");
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] remindToBindGroup, unionID, zoneID, roleID, leaderID, leaderRoleID can not be empty");
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(317,
                            11),
                    seqID);
        }
        return result;
    }

    @Override
    public int sendGroupMessage(MSDKUnionInfo unionInfo, MSDKGroupMessage groupMessage, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] sendGroupMessage, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + "groupMessageInfo : "
                + (groupMessage != null ? groupMessage.toString() : "null")
                + ", extra : "
                + extra);
        int result = 0;
        // Only unionID is checked, so a null groupMessage still yields 1.
        if (unionInfo != null && !IT.isEmpty(unionInfo.unionID)) {
            result = 1;
        } else {
            MSDKLog.e("[ " + seqID + " ] unionInfo is null or unionInfo.unionID is empty");
            String errorMsg = "unionInfo is null or unionInfo.unionID is empty";
            // Uses the four-argument MSDKGroupRet form, which also carries 11 as a third value and
            // an error text, unlike the two-argument failures above.
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(318,
                            11,
                            11,
                            errorMsg),
                    seqID);
        }
        return result;
    }

    @Override
    public int getGroupRelation(MSDKUnionInfo unionInfo, MSDKGroupInfo groupInfo, String seqID, String extra) {
        MSDKLog.d("[ " + seqID + " ] getGroupRelation, with args unionInfo : "
                + (unionInfo != null ? unionInfo.toString() : "null")
                + ", groupInfo : "
                + (groupInfo != null ? groupInfo.toString() : "null")
                + ", extra : " + extra);
        int result = 0;
        // unionInfo must be non-null, but none of its fields are checked; the check rests on
        // groupInfo.groupID alone.
        if (unionInfo != null && groupInfo != null && !IT.isEmpty(groupInfo.groupID)) {
            result = 1;
        } else {
            IT.onPluginRetCallback(301,
                    new MSDKGroupRet(319,
                            11),
                    seqID);
            MSDKLog.e("[ " + seqID + " ] getGroupRelation, groupID can not be empty");
        }
        return result;
    }

}
