/*
 * Builds a Behavior record from a feed item and an action type, then passes it to the shared
 * BehaviorReportManager through a lazily created singleton. The two report methods fill the same
 * fields. One copies the recommendation fields from the item, and the other takes them from the
 * caller.
 */
package com.tencent.gamehelper.ui.moment2;

import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.statistics.app.AppActionType;
import com.tencent.gamehelper.statistics.app.Behavior;
import com.tencent.gamehelper.statistics.app.BehaviorReportManager;
import com.tencent.gamehelper.statistics.app.FeedsType;

/**
 * 动态行为上报
 */

public class FeedBehaviorReporter {

    /**
     * volatile makes a thread that sees a non-null value also see a fully constructed object,
     * which the unlocked first check in getInstance depends on.
     */
    private static volatile FeedBehaviorReporter instance;

    /**
     * Uses double-checked locking. The outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static FeedBehaviorReporter getInstance() {
        if (instance == null) {
            synchronized (FeedBehaviorReporter.class) {
                if (instance == null) {
                    instance = new FeedBehaviorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * A null item sends nothing. Otherwise the item's recommandModel goes to ext1 and
     * recommandParm to ext2.
     */
    public void reportFeedBehavior(int appId, FeedItem feedItem, AppActionType type) {
        if (feedItem != null) {
            Behavior behavior = new Behavior();//新建行为数据
            behavior.setAppid(appId);
            // The numeric id is sent as text, so 123 becomes "123".
            behavior.setFeedId(String.valueOf(feedItem.f_feedId));
            behavior.setFeedType(FeedsType.FeedTypeToReportType(feedItem.f_type));
            behavior.setAppActionType(type);
            behavior.setRecommendedAlgorithmID(feedItem.recommandAlg);
            behavior.setExt1(feedItem.recommandModel);
            behavior.setExt2(feedItem.recommandParm);
            behavior.setRecommendedID(feedItem.recommandId);
            BehaviorReportManager.getInstance().sendReport(behavior);//发送行为数据
        }
    }

    /**
     * Sends the same record as reportFeedBehavior, but the recommendation fields come from the
     * arguments. Note that ext2 is the last parameter and comes after recid.
     */
    public void reportFeedBehaviorExt(int appId, FeedItem feedItem, AppActionType type, String algId, String ext1, String recid, String ext2) {
        if (feedItem != null) {
            Behavior behavior = new Behavior();//新建行为数据
            behavior.setAppid(appId);
            behavior.setFeedId(String.valueOf(feedItem.f_feedId));
            behavior.setFeedType(FeedsType.FeedTypeToReportType(feedItem.f_type));
            behavior.setAppActionType(type);
            behavior.setRecommendedAlgorithmID(algId);
            behavior.setExt1(ext1);
            behavior.setExt2(ext2);
            behavior.setRecommendedID(recid);
            BehaviorReportManager.getInstance().sendReport(behavior);//发送行为数据
        }
    }
}
