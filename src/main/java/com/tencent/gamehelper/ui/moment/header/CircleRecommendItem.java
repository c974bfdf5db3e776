/*
 * One row of a recommended-users list, showing a user's avatar, nickname and description with a
 * follow button. A click sends AddFriendScene or DelFriendScene depending on isFollowing. On
 * success the button is updated through a post to the view's queue, and the list is asked to
 * refresh via contextWrapper.listViewListener; on failure the server's errMsg is shown as a toast.
 * isFollowing changes only after the server succeeds, so a tap made while a request is pending
 * sends the same action again.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.netscene.DelFriendScene;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.gamehelper.view.commonheader.ComLeftNickNameGroup;

import org.json.JSONObject;

public class CircleRecommendItem extends RelativeLayout {

    @BindView(R.id.avatar_iv)
    ComAvatarViewGroup mComAvatarView;
    @BindView(R.id.nickname_tv)
    ComLeftNickNameGroup mNickNameTv;
    @BindView(R.id.desc_tv)
    TextView mDescTv;
    @BindView(R.id.addFriend_tv)
    TextView mAddFriendTv;

    /**
     * Set by bind and read for its userId by follow and unfollow, so bind must run before the
     * button can be clicked.
     */
    private CircleRecommendUsersView.RecommendUserData boundItem;
    private Context context;

    private ContextWrapper contextWrapper;

    /**
     * Starts false and is changed only by the network callbacks; bind does not touch it.
     */
    private boolean isFollowing = false;

    /**
     * The layout is inflated with attachToRoot true, so its children sit inside this view before
     * ButterKnife.bind looks them up; the button starts in the unfollowed state.
     */
    public CircleRecommendItem(Context context, ContextWrapper contextWrapper) {
        super(context);
        this.context = context;
        this.contextWrapper =contextWrapper;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.moment_circle_recommend_users_item, this, true);
        ButterKnife.bind(this);
        mAddFriendTv.setText("关注");
        mAddFriendTv.setSelected(false);
        mAddFriendTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow-click report is sent only on the follow path, at once, before the
                // server answers.
                if(isFollowing){
                    unfollow();
                } else {
                    follow();
                    EventReporter.reportFollowClick(CircleRecommendItem.this.contextWrapper.scene);
                }
            }
        });
        // 40 dp converted to pixels, using the application context from GameConfig.
        int avatarSize = DensityUtil.dp2px(GameConfig.getInstance().getContext(), 40.0F);
        mComAvatarView.setAvatarSize(avatarSize, avatarSize);
    }

    public void bind(CircleRecommendUsersView.RecommendUserData userData) {
        boundItem = userData;
        CommonHeaderItem item = CommonHeaderItem.createItem(userData);
        mComAvatarView.bind(context, item);
        mNickNameTv.bind(context, item);
        mDescTv.setText(userData.desc);
    }

    private void follow(){
        AddFriendScene addFriendScene = new AddFriendScene(boundItem.userId + "",0L);
        addFriendScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int result, int errCode, String errMsg, JSONObject jsonObject, Object extraData) {
                // Success needs both the result flag and errCode to be 0.
                if(result == 0 && errCode==0){
                    // Passing true also triggers a list refresh; isFollowing is set after the post
                    // is queued, and the posted runnable does not read it.
                    setFollowed(true);
                    isFollowing = true;
                }else {
                    TGTToast.showToast(errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(addFriendScene);
    }

    private void unfollow(){

        DelFriendScene delScene = new DelFriendScene(boundItem.userId);
        delScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(int result, int errCode, String errMsg, JSONObject jsonObject, Object extraData) {
                if(result == 0 && errCode == 0){
                    isFollowing = false;
                    resetFollowButton();
                }else{
                    TGTToast.showToast(errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(delScene);

    }

    /**
     * Uses post, so the button change and the refresh request run on the view's UI thread
     * whichever thread delivers the callback; listViewListener must be non-null here, as it is not
     * checked.
     */
    private void resetFollowButton(){
        mAddFriendTv.post(new Runnable() {
            @Override
            public void run() {
                mAddFriendTv.setText("关注");
                mAddFriendTv.setSelected(false);
                contextWrapper.listViewListener.onRefreshRequested();
            }
        });
    }

    /**
     * Callable from outside to mark a user already followed; false updates only the button, true
     * also asks the list to refresh when the wrapper and its listener exist. A null Boolean throws
     * when unboxed inside the runnable.
     */
    public void setFollowed(final Boolean hasNeedRefresh){
        mAddFriendTv.post(new Runnable() {
            @Override
            public void run() {
                mAddFriendTv.setText("已关注");
                mAddFriendTv.setSelected(true);
                if(hasNeedRefresh){
                    if(contextWrapper != null && contextWrapper.listViewListener != null){
                        contextWrapper.listViewListener.onRefreshRequested();
                    }
                }
            }
        });
    }
}
