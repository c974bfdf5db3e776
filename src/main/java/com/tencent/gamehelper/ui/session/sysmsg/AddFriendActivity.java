/*
 * Lists friend-related system messages for one role and lets the user accept or refuse pending
 * friend requests. loadMessages reads matching messages from MsgStorage for the role id in the
 * intent and sends an async unread-message request. The adapter decodes each message's
 * f_emojiLinks through parseEmojiLinks to choose one of four row layouts. A click on accept or
 * refuse reaches handleApply through the ApplyTag set on the button. On a successful server reply,
 * the tag JSON is rewritten, the message and friendship are stored, and animateApplyResult
 * collapses that row's buttons.
 */
package com.tencent.gamehelper.ui.session.sysmsg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SendResponseFriendScene;
import com.tencent.gamehelper.netscene.SendUnreadSysMsgScene;
import com.tencent.gamehelper.storage.MsgStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.utils.ViewCacheUtil;
import com.tencent.gamehelper.view.TGTToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener
{

    private ListView listView;
    /**
     * loadMessages replaces this list wholesale and handleApply updates it by position. The
     * adapter reads the field on every call, so it sees whichever list is current.
     */
    private List<MsgInfo> msgInfos = new ArrayList<MsgInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_friend);
        listView = (ListView) findViewById(R.id.friends_list);
        listView.setAdapter(adapter);

        loadMessages();
        // The adapter was attached before loadMessages replaced the list, so the ListView has to
        // be told to reload.
        adapter.notifyDataSetChanged();
    }

    private void loadMessages(){

        // Without the extra the role id is 0, and the query runs for "0".
        long roleId = getIntent().getLongExtra("roleId",0);
        String toRoleId = roleId+"";
        // Selects messages addressed to the role with msgType 2 and type 6, newest first by
        // f_createTime.
        String whereSeaction = "f_toRoleId = ? AND f_msgType = 2 AND f_type = 6";
        String[] selectionArgs = {toRoleId};
        String orderBy = "f_createTime DESC";

        msgInfos = MsgStorage.getInstance().getSelectItemList(whereSeaction, selectionArgs, orderBy, null);

        // No callback is set on this scene, so the rows shown here come only from the stored query
        // above.
        requestFriendList(roleId);
    }

    private void requestFriendList(long roleId){
        SendUnreadSysMsgScene netScene = new SendUnreadSysMsgScene(roleId);
        NetSceneQueue.getInstance().sendAsync(netScene);
    }

    private BaseAdapter adapter = new BaseAdapter()
    {
        @Override
        public int getCount()
        {
            return msgInfos.size();
        }

        @Override
        public Object getItem(int position)
        {
            return msgInfos.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        // Maps the tag's stype, and for stype 1 its result, to a view type. Stype 0 or 3 gives 0
        // (request row); stype 1 with result 0 gives 1; stype 1 with any other result gives 2;
        // stype 2 gives 3. A missing key reads as 0 through optInt, and no tag or an unknown stype
        // falls to BaseAdapter's default, 0. handleApply stores stype "3" as a string, but optInt
        // still reads it as 3, so a handled request keeps the request layout.
        @Override
        public int getItemViewType(int position)
        {
            MsgInfo msgInfo = (MsgInfo) getItem(position);
            JSONObject tagObj = parseEmojiLinks(msgInfo.f_emojiLinks);
            if (tagObj != null)
            {
                int stype = tagObj.optInt("stype");

                if (stype == 0)
                {
                    return 0;
                }
                else if (stype == 1)
                {
                    int result = tagObj.optInt("result");
                    if (result == 0)
                    {
                        return 1;
                    }
                    else
                    {
                        return 2;
                    }
                }
                else if (stype == 2)
                {
                    return 3;
                }
                else if (stype == 3)
                {
                    return 0 ;
                }
            }

            return super.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount()
        {
            // Must cover every value getItemViewType returns (0 to 3), because the ListView
            // recycles views per type.
            return 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            int type = getItemViewType(position);
            View view = convertView;
            if (view == null)
            {
                // A layout is inflated only when nothing is recycled. The ListView hands back
                // views of the same type, so the branches below can assume the matching layout.
                if (type == 0)
                {
                    view = LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.add_friend_list_item, null);
                }
                else if (type == 2)
                {
                    view = LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.accept_friend_tip_msg, null);
                }
                else if (type == 1)
                {
                    view = LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.add_friend_feedback_list_item, null);
                }
                else if (type == 3)
                {
                    view = LayoutInflater.from(AddFriendActivity.this).inflate(R.layout.add_friend_feedback_list_item, null);
                }

            }

            if (type == 0)
            {
                MsgInfo msgInfo = msgInfos.get(position);
                //item
                ImageView apply_image = (ImageView) ViewCacheUtil.findCachedView(view, R.id.apply_image);
                ImageView role_image = (ImageView) ViewCacheUtil.findCachedView(view, R.id.role_image);
                TextView role_name = (TextView) ViewCacheUtil.findCachedView(view, R.id.role_name);
                TextView area_server = (TextView) ViewCacheUtil.findCachedView(view, R.id.area_server_name);
                TextView friend_from = (TextView) ViewCacheUtil.findCachedView(view, R.id.friend_from);
                TextView add_time = (TextView) ViewCacheUtil.findCachedView(view, R.id.add_time);
                final View bottom_layout = ViewCacheUtil.findCachedView(view, R.id.bottom_layout);
                // middle_layout is forced visible because a recycled row may have had it hidden by
                // animateApplyResult.
                ViewCacheUtil.findCachedView(view, R.id.middle_layout).setVisibility(View.VISIBLE);
                View refuse_apply_btn = ViewCacheUtil.findCachedView(view, R.id.refuse_apply);
                View accept_apply_btn = ViewCacheUtil.findCachedView(view, R.id.accept_apply);

                // The activity handles both buttons; which message they act on travels in the
                // ApplyTag set below.
                refuse_apply_btn.setOnClickListener(AddFriendActivity.this);
                accept_apply_btn.setOnClickListener(AddFriendActivity.this);

                ImageLoader.getInstance().displayImage(msgInfo.f_fromRoleIcon, role_image);
                role_name.setText(msgInfo.f_fromRoleName);
                area_server.setText(msgInfo.f_fromRoleDesc);

                String strFrom = "";
                long requestId = -1;
                int result = -1;

                JSONObject tagObj = parseEmojiLinks(msgInfo.f_emojiLinks);
                if (tagObj != null)
                {
                    requestId = JsonUtil.getLong(tagObj, "requestId");
                    strFrom = tagObj.optString("from");
                    // result defaults to -1 when absent, so a request with no decision shows the
                    // accept and refuse buttons.
                    result = tagObj.optInt("result",-1);
                }

                // 0 means refused and 1 means accepted, matching the values handleApply writes;
                // either one hides the buttons and shows the stamp image.
                if(result == 0){
                    bottom_layout.setVisibility(View.GONE);
                    apply_image.setVisibility(View.VISIBLE);
                    apply_image.setImageResource(R.drawable.add_friends_refused);
                }else if(result == 1){
                    bottom_layout.setVisibility(View.GONE);
                    apply_image.setVisibility(View.VISIBLE);
                    apply_image.setImageResource(R.drawable.add_friends_accept);
                }else {
                    apply_image.setVisibility(View.GONE);
                    bottom_layout.setVisibility(View.VISIBLE);
                }
                // Any source other than "app" or "game" leaves friend_from with the text it
                // already had.
                if (TextUtils.equals(strFrom, "app")) {
                    friend_from.setText(R.string.add_friend_from_app);
                } else if (TextUtils.equals(strFrom, "game")) {
                    friend_from.setText(R.string.add_friend_from_game);
                }

                add_time.setText(TimeUtils.formatTimestamp(msgInfo.f_createTime, "yyyy-MM-dd"));
                // Both buttons share one tag carrying the message, its request id and its row
                // position, so handleApply can update the right entry.
                ApplyTag tag = new ApplyTag(msgInfo, requestId, position);
                refuse_apply_btn.setTag(tag);
                accept_apply_btn.setTag(tag);
            }
            else if (type == 1)
            {
                bindTipItem(view, position, "请求加好友反馈", "你好，你发起的好友请求已被", "拒绝。");
            }
            else if (type == 3)
            {
                bindTipItem(view, position, "游戏好友被删除反馈", "你好，你游戏中的好友", "已删除了你的好友关系，请了解。");
            }
            else if (type == 2)
            {
                TextView title = (TextView) ViewCacheUtil.findCachedView(view, R.id.role_name);
                title.setText(msgInfos.get(position).f_fromRoleName);
                View bottomView = view.findViewById(R.id.bottomlayout);
                if (bottomView != null)
                {
                    // The last row keeps its bottom space (INVISIBLE), while every other row drops
                    // it (GONE).
                    if (position >= getCount() - 1)
                    {
                        bottomView.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        bottomView.setVisibility(View.GONE);
                    }
                }
            }

            return view;
        }

        // Builds the tip text as msg + sender name + "(" + sender desc + ")" + tag. For example,
        // name "A" and desc "S1" with the refusal strings give "你好，你发起的好友请求已被A(S1)拒绝。". The source
        // line is set only for "app" or "game".
        private void bindTipItem(View view, int position, String title, String msg, String tag)
        {
            TextView title_text = (TextView) ViewCacheUtil.findCachedView(view, R.id.title);
            TextView content_text = (TextView) ViewCacheUtil.findCachedView(view, R.id.content);
            TextView friend_from = (TextView) ViewCacheUtil.findCachedView(view, R.id.friend_from);
            TextView for_detail = (TextView) ViewCacheUtil.findCachedView(view, R.id.check_for_detail);
            for_detail.setOnClickListener(AddFriendActivity.this);

            MsgInfo msg1 = msgInfos.get(position);

            title_text.setText(title);
            if (msg1 != null)
            {
                msg += msg1.f_fromRoleName;
                msg += "(";
                msg += msg1.f_fromRoleDesc;
                msg += ")";

                msg += tag;
                content_text.setText(msg);

                String strFrom = "";
                JSONObject tagObj = parseEmojiLinks(msg1.f_emojiLinks);
                if (tagObj != null)
                {
                    strFrom = tagObj.optString("from");
                }
                if (TextUtils.equals(strFrom, "app"))
                {
                    friend_from.setText("来源：示例应用APP");
                }
                else if (TextUtils.equals(strFrom, "game"))
                {
                    friend_from.setText("来源：游戏内");
                }
            }

        }
    };

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.refuse_apply)
        {
            handleApply(view ,false);
        }
        else if (id == R.id.accept_apply)
        {
            //同意请求
            handleApply(view ,true);
        }
        else if (id == R.id.check_for_detail)
        {
            //查看详情
        }
    }

    /**
     * Proceeds only for a view carrying an ApplyTag with a message. It shows a progress dialog,
     * then sends the response for the current game with 1 for accept or 0 for refuse.
     */
    private void handleApply(final View view, final boolean isAccept)
    {
        Object object = view.getTag();
        ApplyTag applyTag = null;
        if (object instanceof ApplyTag)
        {
            applyTag = (ApplyTag)object;
        }

        if (applyTag == null || applyTag.msgInfo == null)
        {
            return;
        }

        final MsgInfo msgInfo = applyTag.msgInfo;

        final GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        showProgress("正在操作，请稍后...");

        // applyTag is reassigned above, so the anonymous callback needs this final copy to capture
        // it.
        final ApplyTag applyTagCopy = applyTag;
        SendResponseFriendScene netScene = new SendResponseFriendScene(gameItem.f_gameId, msgInfo.f_fromRoleId, msgInfo.f_toRoleId, applyTag.requestId, isAccept ? 1 : 0);
        netScene.setCallback(new NetEndCallback()
        {
            @Override
            public void onNetEnd(int errCode, int errType, String errMsg, JSONObject responseJson, Object rsp)
            {
                // The progress dialog is hidden on both success and error.
                hideProgress();

                if (errCode == 0 && errType == 0)
                {
                    // Storage, list and view updates are posted with runOnUiThread so the view
                    // work happens on the UI thread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            JSONObject tagObj = parseEmojiLinks(msgInfo.f_emojiLinks);
                            if (tagObj != null)
                            {
                                try
                                {
                                    //更新tag标签emojiLinks
                                    tagObj.put("result", isAccept ? 1 : 0);
                                    // Writing the result and stype 3 makes getItemViewType keep
                                    // the request layout, and makes getView show the stamp instead
                                    // of the buttons when the row is redrawn.
                                    tagObj.put("stype", "3");
                                    msgInfo.f_emojiLinks = tagObj.toString();
                                    msgInfo.f_requestId = applyTagCopy.requestId + "";
                                    MsgStorage.getInstance().update(msgInfo);

                                    //更新内存中的缓存
                                    msgInfos.set(applyTagCopy.position, msgInfo);

                                    if (isAccept)
                                    {
                                        // On accept, stores a friendship with f_type 0 for the
                                        // receiving role. An existing record for the pair is
                                        // reused; otherwise a new one links sender to receiver.
                                        RoleFriendShip roleFriend = RoleFriendShipManager.getInstance().getShipByRoleContact(msgInfo.f_toRoleId, msgInfo.f_fromRoleId);
                                        if (roleFriend == null)
                                        {
                                            roleFriend = new RoleFriendShip();
                                            roleFriend.f_roleId = msgInfo.f_fromRoleId;
                                            roleFriend.f_belongToRoleId = msgInfo.f_toRoleId;
                                        }
                                        roleFriend.f_type = 0;
                                        RoleFriendShipStorage.getInstance().addOrUpdate(roleFriend);
                                    }
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }

                                // Runs even if the JSON update threw, so the row still animates.
                                findListItem(view, isAccept);
                            }
                        }
                    });
                }
                else
                {
                    // On failure nothing is stored, and the row keeps its buttons.
                    TGTToast.showToast("" + errMsg);
                }
            }
        });
        NetSceneQueue.getInstance().sendAsync(netScene);
    }

    /**
     * Walks up from the clicked button through its parents until it reaches the view with id
     * list_item, the row root.
     */
    private void findListItem(View btnView, boolean isAccept)
    {
        //find list_item
        View listItem = btnView;
        while (listItem.getId() != R.id.list_item) {
            listItem = (View) listItem.getParent();
        }

        //show action for result
        animateApplyResult(listItem, isAccept);
    }

    /**
     * Shows the accept or refuse stamp. Over 200 ms with acceleration, it shrinks the bottom
     * button bar from its current height to 0 while scaling the stamp from 2x back to 1x.
     */
    private void animateApplyResult(final View listItem, boolean isAccept)
    {
        ImageView applyImage = (ImageView)listItem.findViewById(R.id.apply_image);
        int resId = isAccept ? R.drawable.add_friends_accept : R.drawable.add_friends_refused;
        applyImage.setVisibility(View.VISIBLE);
        applyImage.setImageResource(resId);

        final View bottomLayout = listItem.findViewById(R.id.bottom_layout);
        // The height is saved before animating so it can be restored; params is the same object
        // mutated on every frame.
        final int height  = bottomLayout.getHeight();
        final ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();

        // 创建高度值变化器
        ValueAnimator anim1 = ValueAnimator.ofInt(height, 0);

        // 为高度值变化器添加监听器
        anim1.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);

                // Hiding both layouts keeps the row collapsed after its height is restored.
                bottomLayout.setVisibility(View.GONE);
                listItem.findViewById(R.id.middle_layout).setVisibility(View.GONE);

                //动画结束，还原高度
                params.height = height;
                // Restoring the height means a recycled row shows its buttons at full size when
                // getView makes them visible again.
                bottomLayout.setLayoutParams(params);
            }
        });

        // 为高度值变化器添加更新监听器
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animator)
            {
                // 获取改变后的高度值
                int h = (Integer) animator.getAnimatedValue();

                // 设置高度
                params.height = h;
                bottomLayout.setLayoutParams(params);
            }
        });

        ViewHelper.setScaleX(applyImage, 2f);
        ViewHelper.setScaleY(applyImage, 2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(applyImage,
                PropertyValuesHolder.ofFloat("scaleX", 2f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 1f));

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, animator);
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(200).start();
    }

    /**
     * Accepts two shapes: a JSON array whose first element is an array holding the tag JSON as a
     * string at index 3, or the tag JSON object itself. The array form is tried first; if it
     * fails, the whole string is parsed as an object and returned. If that also fails, or the
     * array entry is not a JSON object, null is returned, which callers treat as no tag.
     */
    public JSONObject parseEmojiLinks(String emojiStr)
    {
        String jsonTagStr = "";
        try
        {
            JSONArray jarr = new JSONArray(emojiStr);
            JSONArray tagArr = jarr.getJSONArray(0);

            jsonTagStr = tagArr.getString(3);
        }
        catch (JSONException e)
        {
            try
            {
                JSONObject jb = new JSONObject(emojiStr);
                return jb;
            }catch (JSONException e1){
                e1.printStackTrace();
                e.printStackTrace();
            }

        }
        JSONObject jobj = null;
        try
        {
            jobj = new JSONObject(jsonTagStr);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return jobj;
    }

    /**
     * Links a row's two action buttons to the message, its server request id and its list
     * position. handleApply uses the position to write the updated message back into msgInfos.
     */
    public static class ApplyTag{

        public ApplyTag(MsgInfo m, long lo, int idx){
            msgInfo = m;
            requestId = lo;
            position = idx;
        }
        MsgInfo msgInfo;
        long requestId;
        int position = -1;
    }
}
