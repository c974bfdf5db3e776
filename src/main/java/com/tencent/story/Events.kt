/*
 * Declares the payload classes for the app's events: role likes, reading, medals, profile changes,
 * home tab and red point changes, favourites, comments and purchases. All of them except the red
 * point event give every field a default, so those can also be built with no arguments. The
 * favourite, comment and purchase events hold var fields, so whoever holds one can change it
 * later.
 */
package com.tencent.story

import com.tencent.gamehelper.model.Comment

/**
 * Only holds the nested classes. They are not inner classes, so none of them needs an Events
 * instance.
 */
class Events {

    /**
     * Has no fields and is not a data class, so two instances are equal only when they are the
     * same object.
     */
    class EmptyEvent

    /**
     * 角色点赞成功事件
     */
    data class RolePraiseSuccessEvent(
        val bookId: Long = 0,   // 书籍id
        val roleOrCpId: Long = 0,   // 点赞id，角色id或者cpId
        val updatedHeartText: String? = null, // 点赞更新后的文本
        val myRank: Int = 0,        // 我的排行
        val myContributeText: String? = null     // 我的点赞值
    )

    /**
     * 书籍阅读事件
     */
    data class BookReadedEvent(
        val bookId: Long = 0
    )

    /**
     * 勋章获取事件
     */
    data class MedalGetedEvent(
        val medalId: Long = 0
    )

    /**
     * 勋章佩戴事件
     */
    data class MedalWearedEvent(
        val medalIds: String = ""
    )

    /**
     * 用户信息变更事件
     */
    data class UserInfoChangedEvent(
        val medalIds: Long = 0
    )

    /**
     * 更改首页选中标签事件
     */
    data class ChangeSelectedHomeTabEvent(
        val tabIndex: Int = 0
    )

    /**
     * 红点事件
     */
    data class HomeRedPointChangeEvent(
        val tabType: Int,
        val params: Any?
    )

    /**
     * 收藏事件
     */
    data class BookFavoriteChangeEvent(
        var isFavorite: Boolean = false,
        var bookId: Long = 0
    )

    /**
     * 添加评论事件
     */
    data class AddCommentEvent(
        var infoId: Long = 0,
        var comment: Comment? = null
    )

    /**
     * 更新评论事件
     */
    data class UpdateCommentEvent(
        var infoId: Long = 0,
        var comment: Comment? = null
    )

    /**
     * 删除评论事件
     */
    data class DeleteCommentEvent(
        var infoId: Long = 0,
        var commentParentId: String? = null,
        var commentId: String? = null
    )

    /**
     * 购买成功事件
     */
    data class BuySaleSuccessEvent(
        var bookId: Long = 0L,              // 书籍id
        var saleId: String? = null,         // 商品id
        var expenditure: Int = 0,
        var payType: Int = 0                // 支付类型
    )
}
