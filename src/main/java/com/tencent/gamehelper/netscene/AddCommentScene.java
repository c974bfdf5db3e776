/*
 * Posts a comment on a moment and, when the server accepts it, adds the comment to the cached feed
 * item, saves that item and broadcasts a comment-added event. The constructor puts the CommentItem
 * itself into params next to its request fields. That lets onNetEnd read the moment id and the
 * same comment object back once the response arrives. On a non-zero result code, only the server's
 * message is shown as a toast.
 */
package com.tencent.gamehelper.netscene;

import android.text.TextUtils;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.FeedManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.storage.FeedStorage;
import com.tencent.gamehelper.ui.moment.model.CommentItem;
import com.tencent.gamehelper.view.TGTToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommentScene extends DeprecatedNetScene {
    /*构造参数*/
    protected Map<String, Object> params = new HashMap<>();

    public AddCommentScene(CommentItem item, long gameId, long momentId) {
        params.put("comment", item);
        params.put("roleId", item.user.roleId);
        params.put("replyCommentId", item.commentId);
        params.put("links", item.links);
        params.put("text", item.text);
        params.put("gameId", gameId);
        params.put("momentId", momentId);
    }

    @Override
    public String getSceneCmd() {
        return "/moment/addcomment";
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        return params;
    }

    @Override
    protected int onNetEnd(int i, int subCode, String subCodeMsg, JSONObject jsonObject) {
        if (0 == i && 0 == subCode) {
            //成功
            long momentId = (Long)params.get("momentId");
            FeedItem item = FeedManager.getInstance().getItemById(momentId);
            CommentItem comment = (CommentItem)params.get("comment");
            // If the moment is not in FeedManager's cache, nothing is updated, saved or broadcast,
            // even though the server call succeeded.
            if (null != item && null != comment) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The server assigns the new comment's id, and that id becomes the key passed
                    // to addComment.
                    long commentId = JsonUtil.getLong(data, "commentId");
                    JSONObject userInfo = data.optJSONObject("userInfo");
                    if (userInfo != null) {
                        comment.user.desc = userInfo.optString("desc");
                    }
                    // When the comment's user has no ext info, the signed-in user's contact
                    // supplies it, copied onto the comment itself.
                    if (TextUtils.isEmpty(comment.user.f_userExtInfo)) {
                        AppContact contact = AppContactManager.getInstance().getMySelfContact();
                        if (contact != null) {
                            comment.f_userExtInfo = contact.f_userExtInfo;
                        }
                    }
                    item.addComment(commentId, comment);
                    
                    // The item is saved before the event is sent, so storage already holds the new
                    // comment when ON_STG_FEED_COMMENT_ADD fires.
                    FeedStorage.getInstance().addOrUpdate(item, false);
                    
                    Map<String, Object> data2 = new HashMap<>();
                    data2.put("feed", item);
                    data2.put("comment", comment);
                    EventCenter.getInstance().sendEventWithData(EventId.ON_STG_FEED_COMMENT_ADD, data2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            TGTToast.showToast(subCodeMsg+"");
        }
        return 0;
    }
}
