/*
 * Renders the footer of a feed card: a time line, a tags label, a relation line built from the
 * item's source JSON or a plain description, and a sign-in strip of title/content pairs with an
 * optional rule link. bind must run before bindData, since it supplies the activity, dispatcher
 * and wrapper and registers for ON_SET_CLASSIFY events. bindData caches the item in feedItem.
 * onClick reads that item to launch game-scoped jumps through Jumper, and eventProc compares it
 * with the broadcast feed id to reveal the tags label.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.FeedItem;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.model.FeedScore;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;
import com.tencent.gamehelper.ui.moment.msgcenter.SubscriptionRegistry;
import com.tencent.gamehelper.ui.moment.section.SectionView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AttachSimpleView extends SectionView<FeedItem> implements View.OnClickListener, ProcListener, MsgListener {

    private Context context;
    /**
     * Last item passed to bindData; onClick and eventProc both read it, so they depend on bindData
     * having run.
     */
    private FeedItem feedItem;
    private ContextWrapper contextWrapper;

    @BindView(R.id.feed_attach_time)
    TextView mTvTime;
    @BindView(R.id.feed_attach_relation)
    TextView mTvRelation;
    @BindView(R.id.feed_attach_sign_rule)
    TextView mTvRule;
    @BindView(R.id.feed_attach_sign_container)
    LinearLayout mSignContainer;
    @BindView(R.id.feed_attach_tags)
    TextView mTvTags;

    /**
     * Wraps the dispatcher passed to setMsgCenter and holds this view's MSG_TEST subscription.
     */
    private SubscriptionRegistry msgCenter5;

    public AttachSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates into this view itself, so the ids bound on the next line are found among its
        // children. The rule link's click listener is fixed here, while the relation line's
        // listener is chosen per item in bindRelation.
        LayoutInflater.from(context).inflate(R.layout.feed_attach_simple_view2, this, true);
        ButterKnife.bind(this);
        mTvRule.setOnClickListener(this);
    }

    public void bind(Activity activity, MsgDispatcher msgCenter, ContextWrapper contextWrapper) {
        setMsgCenter(msgCenter);
        this.activity = activity;
        this.contextWrapper = contextWrapper;
    }

    @Override
    protected void setMsgCenter(MsgDispatcher msgCenter) {
        this.msgCenter = msgCenter;
        // A new registry is created on every call, wrapping the dispatcher just stored.
        msgCenter5 = new SubscriptionRegistry(this.msgCenter);
        msgCenter5.subscribe(MsgId.MSG_TEST, this);
        //设置分区事件
        EventCenter.getInstance().addListener(EventId.ON_SET_CLASSIFY, this);
    }

    @Override
    public void bindData(FeedItem feedItem) {
        bindItem(feedItem, 1);
        this.feedItem = feedItem;

        //时间
        mTvTime.setText(feedItem.f_timeDesc);

        //tags
        if (!TextUtils.isEmpty(feedItem.feedLabels)) {
            // Tags show only when the label string is non-empty and parses to at least one id; a
            // non-empty string that yields null or an empty list still hides them.
            ArrayList<Integer> labels = feedItem.parseLables();
            if (labels != null && labels.size() > 0) {
                mTvTags.setVisibility(VISIBLE);
            } else {
                mTvTags.setVisibility(GONE);
            }
        } else {
            mTvTags.setVisibility(GONE);
        }

        //关联
        bindRelation(feedItem);

        //签到
        bindSignForm(feedItem);
    }

    private void bindRelation(FeedItem feedItem) {
        // Defaults are color c4, no listener and empty text. A source JSON with a name and a
        // button object shows the name in c11 and makes it clickable; without a button it stays c4
        // and inert. If the JSON fails to parse, the defaults remain, so the line is blank and not
        // clickable. An empty source falls back to f_relDesc.
        int colorId = getResources().getColor(R.color.c4);
        View.OnClickListener onClickListener = null;
        String relation = "";
        if (!TextUtils.isEmpty(feedItem.f_source)) {
            try {
                JSONObject jo = new JSONObject(feedItem.f_source);
                relation = jo.optString("name");
                if (jo.has("button")) {
                    colorId = getResources().getColor(R.color.c11);
                    onClickListener = this;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            relation = feedItem.f_relDesc;
        }
        mTvRelation.setTextColor(colorId);
        mTvRelation.setText(relation);
        mTvRelation.setOnClickListener(onClickListener);
        // Clickable is set explicitly so a view rebound to another item does not keep the previous
        // item's state.
        mTvRelation.setClickable(onClickListener != null);
    }

    private void bindSignForm(FeedItem feedItem) {
        // Cleared first so rebinding never stacks rows from an earlier item.
        mSignContainer.removeAllViews();
        FeedScore feedScore = feedItem.scoreForm;
        // actionList is read as title, content pairs, so it must be non-empty with an even length.
        // For example, 4 entries give two cells, while 3 entries hide both the whole strip and the
        // rule link.
        if (feedScore != null && feedScore.actionList.size() > 0 && feedScore.actionList.size() % 2 == 0) {
            //签到
            mSignContainer.setVisibility(VISIBLE);
            if (feedScore.button != null) {
                mTvRule.setVisibility(VISIBLE);
            } else {
                mTvRule.setVisibility(GONE);
            }
            for (int i = 0; i < feedScore.actionList.size(); i += 2) {
                String title = feedScore.actionList.get(i);
                String content = feedScore.actionList.get(i + 1);
                // Inflated without a parent; each cell's first child gets the title and its second
                // child gets the content.
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.feed_sign_view, null);
                ((TextView) viewGroup.getChildAt(0)).setText(title);
                ((TextView) viewGroup.getChildAt(1)).setText(content);
                mSignContainer.addView(viewGroup);

                // Every cell after the first gets a left gap. The params are read after addView
                // because the inflate above had no parent, and addView is what gives the cell the
                // LinearLayout params that the cast relies on.
                if (i > 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
                    params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.feed_sign_space);
                    viewGroup.setLayoutParams(params);
                }
            }
        } else {
            mSignContainer.setVisibility(GONE);
            mTvRule.setVisibility(GONE);
        }
    }

    /**
     * Handles taps on the rule link, and on the relation line when bindRelation made it clickable.
     * Both jumps need a game found by f_gameId; otherwise the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.feed_attach_relation) {
            //关联
            try {
                // The source JSON is parsed again and its button object drives the jump; any
                // exception here is caught and printed.
                JSONObject jo = new JSONObject(feedItem.f_source);
                GameItem gameItem = GameManager.getInstance().getGameItemById(feedItem.f_gameId);
                if (gameItem != null) {
                    Jumper.jumpWithGame(context, gameItem, new HomePageFunction(jo.optJSONObject("button")));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (resId == R.id.feed_attach_sign_rule) {
            //签到规则
            if (feedItem.scoreForm != null && feedItem.scoreForm.button != null) {
                GameItem gameItem = GameManager.getInstance().getGameItemById(feedItem.f_gameId);
                if (gameItem != null) {
                    Jumper.jumpWithGame(context, gameItem, feedItem.scoreForm.button);
                }
            }
        }
    }

    @Override
    public void onMessage(MsgId id, Object arg) {
        switch (id) {
        }
    }

    @Override
    public void eventProc(EventId eventId, Object sender) {
        if (eventId == EventId.ON_SET_CLASSIFY) {
            if (sender != null) {
                long feedId = (long)sender;
                if (feedItem.f_feedId == feedId) {
                    if (context != null) {
                        // The visibility change is posted to the GameConfig handler rather than
                        // applied inside the callback.
                        GameConfig.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mTvTags != null) {
                                    mTvTags.setVisibility(VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
