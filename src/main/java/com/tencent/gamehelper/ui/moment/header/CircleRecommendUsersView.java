/*
 * Shows a header card of recommended users for a suggest item. bindSuggest stores the item and a
 * ContextWrapper, and bindEmpty then either hides the card, when the stored close record is still
 * in force, or requests a page of users. The reply is parsed on the UI thread into users.
 * showRecommendUsers renders one CircleRecommendItem per user, and followAllUsers sends all of
 * their ids in a single add-friend request. The change button asks for the next page using the
 * lastIndex from the previous reply, and the close button hides the card and stamps the stored
 * suggest's close time. When a HeaderReadyListener is set, the header padding is hidden or shown
 * along with the card.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.SuggestManager;
import com.tencent.gamehelper.model.SuggestItem;
import com.tencent.gamehelper.netscene.AddFriendScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RecommendUsersScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.SuggestStorage;
import com.tencent.gamehelper.ui.moment.ContextWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleRecommendUsersView extends BaseHeaderView {

    @BindView(R.id.circle_title)
    TextView mTitleTv;
    @BindView(R.id.close_recommend)
    ImageView mCloseIv;
    @BindView(R.id.recommend_users_area)
    LinearLayout mRecommendUsersArea;
    @BindView(R.id.change_users)
    TextView mChangeUsersTv;
    @BindView(R.id.all_attention)
    TextView mAllAttention;
    @BindView(R.id.header_content)
    View mContentView;
    @BindView(R.id.bottom_area_rl)
    View mBottomArea;
    @BindView(R.id.header_padding)
    View mHeaderPading;

    /**
     * Must be an Activity: each network callback casts it so that UI work can be posted with
     * runOnUiThread.
     */
    private Context context;
    private SuggestItem suggestItem;
    private ContextWrapper contextWrapper;
    /**
     * The page of users currently shown; it is replaced only on the UI thread and read by
     * showRecommendUsers and followAllUsers.
     */
    private List<RecommendUserData> users = new ArrayList<>();
    /**
     * True only when the last reply had hasMore equal to 1; it decides whether the change button
     * is visible.
     */
    private boolean hasMore;
    /**
     * Paging cursor sent with each request. It starts at 0 and is overwritten with the reply's
     * lastIndex, so each press of the change button asks for the page after the one on screen.
     */
    private int lastIndex = 0;

    HeaderViewFactory.HeaderReadyListener listener;
    private String title;

    /**
     * Plain holder for one recommended user as the server sends it.
     */
    public static class RecommendUserData {
        public long userId;
        public String nickname;
        public String avatar;
        public String badge;
        public String color;
        public int jumpType;
        public int sex;
        public String border;
        public String desc;

        @Override
        public String toString() {
            return "RecommendUserData{" +
                    "userId=" + userId +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", v='" + badge + '\'' +
                    ", color='" + color + '\'' +
                    ", jumpType=" + jumpType +
                    ", sex=" + sex +
                    ", border='" + border + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }

        /**
         * optString and optInt give an empty string or 0 for missing keys, so a sparse element
         * still yields a usable object; badge is read from the key v.
         */
        RecommendUserData(JSONObject obj){
            userId = JsonUtil.getLong(obj, "userId");
            nickname = obj.optString("nickname");
            avatar = obj.optString("avatar");
            badge = obj.optString("v");
            color = obj.optString("color");
            jumpType = obj.optInt("jumpType");
            sex = obj.optInt("sex");
            border = obj.optString("border");
            desc = obj.optString("desc");
        }
    }

    public CircleRecommendUsersView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.moment_circle_recommend_users_view, this, true);
        ButterKnife.bind(this);

        mCloseIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the card at once. The padding is hidden only when a listener is set, which
                // matches how showRecommendUsers shows it; suggestItem and contextWrapper must
                // already be bound or this click throws.
                mContentView.setVisibility(GONE);
                if (listener != null) {
                    mHeaderPading.setVisibility(GONE);
                }
                // Stamps the close time on the suggest held by SuggestManager and persists it, and
                // bindEmpty reads this record later. If the manager has no such suggest, only the
                // view is hidden.
                SuggestItem item = SuggestManager.getInstance().getSuggest(contextWrapper.gameId, suggestItem.f_suggestId);
                if(item != null) {
                    item.f_closeTime = System.currentTimeMillis();
                    SuggestStorage.getInstance().addOrUpdate(item);
                }
            }
        });


        mAllAttention.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                followAllUsers();
                EventReporter.reportEvent23422();
                EventReporter.reportIfNotEmpty("600", "23422");
            }
        });

        mChangeUsersTv.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Disabled until the reply arrives, so taps in the meantime send no further
                // request; loadRecommendUsers re-enables it whatever the outcome.
                mChangeUsersTv.setEnabled(false);
                EventReporter.reportEvent23416();
                loadRecommendUsers();
            }
        });
    }

    @Override
    public void setListener(HeaderViewFactory.HeaderReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindSuggest(SuggestItem item, Object param) {
        suggestItem = item;
        contextWrapper = (ContextWrapper) param;
    }

    @Override
    public void bindEmpty() {
        // The close button appears only when the server flag f_showClose is 1.
        if (suggestItem.f_showClose == 1) {
            mCloseIv.setVisibility(VISIBLE);
        } else {
            mCloseIv.setVisibility(GONE);
        }
        SuggestItem item = SuggestManager.getInstance().getSuggest(contextWrapper.gameId, suggestItem.f_suggestId);
        // Keeps the card hidden when the stored suggest has both times set and the time since
        // f_saveTime is below f_closeTime. For example, f_saveTime 1000 ms ago and f_closeTime
        // 5000 gives 1000 < 5000, so no request is sent; otherwise users are fetched.
        if(item != null && item.f_saveTime > 0 && item.f_closeTime > 0 && System.currentTimeMillis() - item.f_saveTime < item.f_closeTime) {
            mContentView.setVisibility(GONE);
            if (listener != null) {
                mHeaderPading.setVisibility(GONE);
            }
        } else {
            loadRecommendUsers();
        }
    }

    private void loadRecommendUsers() {
        // Sends the game id, the suggest id narrowed to int and the current lastIndex. The reply
        // arrives on the callback thread, and all view work is posted to the UI thread.
        RecommendUsersScene scene = new RecommendUsersScene(contextWrapper.gameId, (int)suggestItem.f_suggestId, lastIndex);
        scene.setCallback(new NetEndCallback() {
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resp, Object extra) {
                final Activity activity = (Activity)context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted on every reply, before the result is checked, so a failed or
                        // empty reply still lets the user tap change again.
                        mChangeUsersTv.setEnabled(true);
                    }
                });
                if (errCode == 0 && errSubCode == 0) {
                    try {
                        final JSONObject data = resp.getJSONObject("data");
                        TLog.d("mira|CircleRecommendUsersView", "大神推荐返回数据：" + resp);
                        // Stored in a field, where showRecommendUsers reads it later on the UI
                        // thread.
                        title = data.optString("title");

                        final JSONArray array = data.optJSONArray("list");
                        // An absent or empty list hides the card and padding, and leaves users,
                        // hasMore and lastIndex as they were.
                        if (array == null || array.length() == 0) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    mContentView.setVisibility(GONE);
                                    if (listener != null) {
                                        mHeaderPading.setVisibility(GONE);
                                    }
                                }
                            });
                            return;
                        }

                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // Parsing runs here on the UI thread, the same thread that
                                    // reads users in showRecommendUsers and followAllUsers. A
                                    // JSONException partway through leaves users partly filled and
                                    // skips the render.
                                    users.clear();
                                    for(int i = 0; i < array.length(); i++){
                                        CircleRecommendUsersView.RecommendUserData userData = new CircleRecommendUsersView.RecommendUserData(array.getJSONObject(i));
                                        users.add(userData);
                                    }
                                    // hasMore and lastIndex must be set before showRecommendUsers,
                                    // which reads hasMore to show or hide the change button.
                                    hasMore = (1 == data.optInt("hasMore")) ? true : false;
                                    lastIndex = data.optInt("lastIndex");
                                    showRecommendUsers();
                                    // onReady fires only after a non-empty page has been rendered.
                                    if (!users.isEmpty()) {
                                        if (listener != null) {
                                            listener.onReady();
                                        }
                                    }
                                } catch (JSONException e) {
                                    TLog.printStackTrace(e);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        TLog.printStackTrace(e);
                    }
                } else {
                    TLog.e("mira|CircleRecommendUsersView", "拉取失败，ErrMsg:" + errMsg);
                    // A failed request hides the card but, unlike the empty-list case, leaves the
                    // padding as it is.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            mContentView.setVisibility(GONE);
                        }
                    });
                }
            }
        });

        SceneCenter.getInstance().sendAsync(scene);
    }

    private void followAllUsers() {
        // When no users are loaded, no request is sent.
        if(users.size() == 0) return;
        // Collected into a set, so an id repeated within the page is sent only once; all ids go in
        // one AddFriendScene.
        Set<Long> userIds = new HashSet<Long>();
        Iterator<RecommendUserData> iter = users.iterator();
        while (iter.hasNext()) {
            RecommendUserData userData = iter.next();
            userIds.add(userData.userId);
        }
        AddFriendScene scene = new AddFriendScene(userIds);
        scene.setCallback(new NetEndCallback() {
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject resp, Object data) {
                if (errCode == 0 && errSubCode == 0) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success every row is reset and the list is asked to refresh. On
                            // failure only an error is logged, and the rows stay unchanged.
                            resetItemStates();
                        }
                    });
                } else {
                    TLog.e("mira|CircleRecommendUsersView", "服务器返回失败，错误信息：" + errMsg);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(scene);
    }

    /**
     * Rebuilds the card from title, hasMore and users; it must run on the UI thread.
     */
    private void showRecommendUsers() {
        mTitleTv.setText(title);
        mContentView.setVisibility(VISIBLE);
        if (listener != null) {
            mHeaderPading.setVisibility(VISIBLE);
        }
        mChangeUsersTv.setVisibility(hasMore ? VISIBLE : GONE);
        // Old rows are removed first, so each render shows only the current page, with one new
        // CircleRecommendItem per user.
        mRecommendUsersArea.removeAllViews();
        Iterator<RecommendUserData> iter = users.iterator();
        while (iter.hasNext()) {
            RecommendUserData userData = iter.next();
            CircleRecommendItem item = new CircleRecommendItem(context, contextWrapper);
            item.bind(userData);
            mRecommendUsersArea.addView(item);
        }

        // The bottom area is shown only when at least one user is listed.
        if (users.size() > 0) {
            mBottomArea.setVisibility(VISIBLE);
        } else {
            mBottomArea.setVisibility(GONE);
        }
    }

    /**
     * Casts each rendered row to CircleRecommendItem, which holds because showRecommendUsers adds
     * only those, and calls setFollowed(false) on it. It then asks the list listener for a refresh
     * if one is present.
     */
    private void resetItemStates() {
        if (mRecommendUsersArea != null) {
            for(int i =0; i<mRecommendUsersArea.getChildCount(); i++){
                CircleRecommendItem item = (CircleRecommendItem) mRecommendUsersArea.getChildAt(i);
                item.setFollowed(false);
            }
            if (contextWrapper != null && contextWrapper.listViewListener != null) {
                contextWrapper.listViewListener.onRefreshRequested();
            }
        }
    }
}
