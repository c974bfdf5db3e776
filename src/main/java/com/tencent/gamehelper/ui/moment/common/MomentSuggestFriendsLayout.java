/*
 * Banner view that offers suggested friends: the close button hides it, and the add button sends
 * one AddFriendScene for the ids in selectedUins and hides the view at once. On a successful
 * result it shows a success toast and notifies a FriendsAddedListener on the UI thread, both only
 * when the view was created with an Activity context.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class MomentSuggestFriendsLayout extends RelativeLayout implements View.OnClickListener{

    private List<Object> suggestedList = new ArrayList<>();
    private Set<Long> selectedUins = new HashSet<>();
    /**
     * Set only when the constructing context is an Activity; while it is null, a successful add
     * shows no toast and notifies no listener.
     */
    private Activity activity;

    private FriendsAddedListener friendsAddedListener;
    public interface FriendsAddedListener {
        void onFriendsAdded();
    }

    public MomentSuggestFriendsLayout(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public MomentSuggestFriendsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onClick(View view) {
        // The branch is chosen by the clicked view's id; a click on the suggest-friends area
        // itself does nothing.
        if (view.getId() == R.id.moment_suggest_friends) {   // 推荐好友点击

        } else if (view.getId() == R.id.closebtn) {// 关闭按钮：点击

            setVisibility(View.GONE);

        } else if (view.getId() == R.id.add_friend) {

            addSuggestedFriends(selectedUins);
        }
    }

    private void addSuggestedFriends(Set<Long> targetIds)
    {
        // All selected ids go in a single request, and the view is hidden right after queuing,
        // before any result arrives.
        AddFriendScene scene = new AddFriendScene(targetIds);
        scene.setCallback(new NetEndCallback()
        {
            @Override
            public void onNetEnd(int type, int errCode, String s, JSONObject jsonObject, Object obj)
            {
                // Failures are ignored here, with no toast and no listener call.
                if (type == 0 && errCode == 0) {
                    if (activity != null) {
                        TGTToast.showToast(activity.getResources().getString(R.string.moment_add_friend_success));// 显示“添加好友成功”

                        // The listener call is posted to the UI thread, and the listener is
                        // checked for null only when the posted code runs.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(friendsAddedListener != null){
                                    friendsAddedListener.onFriendsAdded();
                                }
                            }
                        });
                    }
                }
            }
        });
        NetSceneQueue.getInstance().sendAsync(scene);

        setVisibility(View.GONE);
    }
}
