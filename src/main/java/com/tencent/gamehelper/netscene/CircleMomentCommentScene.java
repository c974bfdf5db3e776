/*
 * Adds a comment the way AddCommentScene does, and also puts the circle id as "cleId" into the
 * inherited params map.
 */
package com.tencent.gamehelper.netscene;

import com.tencent.gamehelper.ui.moment.model.CommentItem;

public class CircleMomentCommentScene extends AddCommentScene{

    public CircleMomentCommentScene(CommentItem commentItem, long gameId, long userId, long cleId) {
        super(commentItem, gameId, userId);
        params.put("cleId", cleId);
    }
}
