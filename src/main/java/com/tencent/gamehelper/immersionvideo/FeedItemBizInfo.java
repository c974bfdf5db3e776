package com.tencent.gamehelper.immersionvideo;

import com.tencent.gamehelper.model.FeedItem;

/**
 * FeedItem 上传的业务相关信息
 */
public class FeedItemBizInfo {

    public int bizType;         // 业务类型
    public long friendUserId;   // 好友的userID
    public long topicId;        // 话题专用的
    public long labelId;        // 名片标签
    public long tagId;          // 人物详情tag
    public int feedIndex;       // 时间轴 feedIndex
    public long playPosition;   // 进入前的播放位置

    /**
     * attachBizInfo 写入FeedItem的"业务"参数信息
     * @param bizType bizType
     * @param tagId tagId
     * @param friendUserId friendUserId
     * @param topicId 话题专用字段
     * @param labelId 名片标签ID
     * @param feedIndex 目前仅时间轴用
     * @param playPosition 点进来的值
     * @param feedItem 要加的FeedItem
     */
    public static void attachBizInfo(
            int bizType, long tagId, long friendUserId, long topicId,
            long labelId, int feedIndex, long playPosition, FeedItem feedItem) {
        FeedItemBizInfo feedItemBizInfo = new FeedItemBizInfo();
        feedItemBizInfo.bizType = bizType;
        feedItemBizInfo.tagId = tagId;
        feedItemBizInfo.friendUserId = friendUserId;
        feedItemBizInfo.topicId = topicId;
        feedItemBizInfo.labelId = labelId;
        feedItemBizInfo.feedIndex = feedIndex;
        feedItemBizInfo.playPosition = playPosition;
        // Readers look this object up by this exact key string.
        feedItem.extra.put("feedItemBizInfo", feedItemBizInfo);
    }
}
