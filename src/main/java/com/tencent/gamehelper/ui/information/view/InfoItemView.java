/*
 * Abstract base for one row of an information list, laid out as a vertical LinearLayout. Each
 * subclass supplies its layout id, its title view id and an optional comment-container id. The
 * constructor inflates the layout. bindInfo then stores the channel page data, finds the title,
 * attaches a TimeAndCommentView and builds the image options. bindItem stores the row model and
 * refreshes the title, the time/comment view and the author header. Clicks read the bean and
 * position that setItemData stored as tags on the clicked view, route to a live room, a function
 * jump, a web page or the detail screen, and then send events and reports; bindInfo must therefore
 * run before bindItem and before any click.
 */
package com.tencent.gamehelper.ui.information.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.bible.skin.SkinManager;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.chat.LiveChatFragment;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.information.InformationUtils;
import com.tencent.gamehelper.ui.information.PopupHelper;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.RoundRectSpan;
import com.tencent.gamehelper.webview.WebViewActivity;

public abstract class InfoItemView extends LinearLayout
{
    protected Context context;
    /**
     * Built in bindInfo with memory and disk caching and one skin placeholder for the empty,
     * failed and loading states; subclasses pass it to the image loader for their thumbnails.
     */
    protected DisplayImageOptions imageOptions;
    /**
     * Set by bindItem and null until then; title, author and image updates all return early or
     * skip work while it or its bean is null.
     */
    protected InfoItemModel itemData;
    /**
     * Set by bindInfo; the click handlers and the author header dereference it without a null
     * check.
     */
    protected ChannelPageData info;

    protected TextView title;
    protected TimeAndCommentView timeAndComment;
    /**
     * Created lazily by updateAuthorDesc the first time a recommended item is bound, then only
     * shown, hidden or rebound.
     */
    private AuthorDescView authorDesc;

    public InfoItemView(Context context)
    {
        super(context);
        init(context);
    }

    public InfoItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs inside the superclass constructor, so a subclass's getLayoutId runs before that
     * subclass's own field initializers; the shown overrides return constants only. A zero layout
     * id skips inflation, and the whole row becomes a target for the shared click listener.
     */
    protected void init(Context context)
    {
        setOrientation(VERTICAL);
        this.context = context;
        int layoutId = getLayoutId();
        if (layoutId != 0)
        {
            LayoutInflater.from(this.context).inflate(layoutId, this, true);
        }
        setOnClickListener(clickListener);
    }

    /**
     * Return 0 when the layout has no title; bindInfo then leaves title null and every title
     * update is skipped.
     */
    protected abstract int getTitleViewId();

    /**
     * Zero means no time/comment container, so initTimeComment adds nothing and bindItem skips
     * that view.
     */
    protected int getCommentViewId()
    {
        return 0;
    }

    /**
     * Each call re-runs initTimeComment, which creates a new TimeAndCommentView and adds it to the
     * container.
     */
    public void bindInfo(ChannelPageData info)
    {
        this.info = info;
        // 有可能没有标题
        int titleId = getTitleViewId();
        if (titleId != 0)
        {
            title = findViewById(titleId);
        }
        initTimeComment();
        initImageOptions();
        // Only a buttonType of 1 gets the long-press popup; any other type removes a listener left
        // by an earlier call.
        if (this.info.channel.buttonType == 1) //在此处设置长按事件
        {
            setOnLongClickListener(longClickListener);
        }
        else
        {
            setOnLongClickListener(null);
        }
    }

    /**
     * Marks the bean as shown by setting f_showed to 1. A null item or bean is still stored, and
     * updateTitle then returns without touching the text.
     */
    public void bindItem(InfoItemModel item)
    {
        itemData = item;
        if (item != null && item.info != null)
        {
            item.info.f_showed = 1;
        }
        updateTitle();
        if (timeAndComment != null)
        {
            timeAndComment.showItem(item);
        }
        updateAuthorDesc();
    }

    /**
     * The comment view is attached only when the id resolves to a ViewGroup; otherwise
     * timeAndComment stays null.
     */
    protected void initTimeComment()
    {
        int commentViewId = getCommentViewId();
        if (commentViewId == 0)
        {
            return;
        }
        View commentContainer = findViewById(commentViewId);
        if (commentContainer instanceof ViewGroup)
        {
            timeAndComment = new TimeAndCommentView(context);
            timeAndComment.bindCallback(info);
            ((ViewGroup)commentContainer).addView(timeAndComment);
        }
    }

    /**
     * Builds the title as a spannable so a pinned item (f_isTop == 1) can carry the tag span. For
     * example, "Patch notes" on a pinned item becomes the two tag characters followed by "Patch
     * notes", with the span covering indexes 0 to 2.
     */
    protected void updateTitle()
    {
        if (itemData == null || itemData.info == null || title == null)
        {
            return;
        }
        InformationBean item = itemData.info;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (item.f_isTop == 1)
        {
            addTopTag(sb);
        }
        // The concatenated String is written back to the bean, so f_title is never null once a
        // title has been shown.
        item.f_title = item.f_title + "";
        sb.append(item.f_title);
        title.setText(sb);
        // Visibility follows the bean title, not the built text, so a pinned item with an empty
        // title is hidden even though the tag text is present.
        if(TextUtils.isEmpty(item.f_title))
            title.setVisibility(View.GONE);
        else
            title.setVisibility(View.VISIBLE);
    }

    /**
     * Colors only the first match of text in the current title, so it only has an effect after
     * bindItem has set the title. The title is rebuilt from its plain toString text, which drops
     * any earlier span, including the pin tag. For example, with the title "Top news of news" and
     * the text "news", indexOf returns 4 and the span covers 4 to 8.
     */
    public void highlightText(int color, String text)
    {
        if (TextUtils.isEmpty(text) || title == null)
        {
            return;
        }
        String titleText = title.getText().toString();
        if (TextUtils.isEmpty(titleText))
        {
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(titleText);
        int startPos = titleText.indexOf(text);
        if (startPos == -1)
        {
            return;
        }
        sb.setSpan(new ForegroundColorSpan(color), startPos, startPos + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(sb);
    }

    protected abstract int getLayoutId();

    /**
     * Inserts the tag at index 0, so the tag ends up first whether the title has already been
     * appended or not; updateTitle calls it while sb is still empty.
     */
    protected void addTopTag(SpannableStringBuilder sb)
    {
        if (sb == null)
        {
            return;
        }
        String str = "置顶";
        sb.insert(0, str);
        int textColor = SkinManager.getColor(context, R.color.skin_comm_text_color);
        RoundRectSpan roundRect = new RoundRectSpan(context, textColor, textColor);
        roundRect.setTextSize(getResources().getDimensionPixelSize(R.dimen.n_textsize_20px));
        roundRect.setRadius(DensityUtil.dp2px(context, 2));
        sb.setSpan(roundRect, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    /**
     * Shared by the row itself (set in init) and by child views that subclasses tag through
     * setItemData.
     */
    protected OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemClick2(v);
        }
    };

    /**
     * Reads the bean from the long-pressed view's tags and offers a single "cancel collect"
     * action, which goes to info.infoListener and then closes the popup.
     */
    protected OnLongClickListener longClickListener = new OnLongClickListener()
    {
        @Override
        public boolean onLongClick(final View v)
        {
            final InformationBean item = (InformationBean) v.getTag(R.id.item_data);
            final PopupHelper popup = new PopupHelper(context, R.layout.pop_single_function_layout);
            popup.setChildText(R.id.funtion1, "取消收藏");
            popup.setChildClickListener(R.id.funtion1, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    info.infoListener.onCancelCollect(item);
                    popup.dismiss();
                }
            });
            popup.showAboveCentered(v);
            // Returning true consumes the press, so releasing does not deliver a click
            // to clickListener.
            return true;
        }
    };

    /**
     * Turns the 0-based position tag into a 1-based position, so a tag of 4 gives 5; a missing tag
     * gives 0. The bean tag is cast and used without a null check, so the view must have been
     * tagged by setItemData. The branches are tried in order: live channel, non-empty
     * f_buttonInfo, f_isRedirect, and otherwise the detail screen.
     */
    protected void onItemClick2(View v)
    {
        int position = 0;
        Object obj = v.getTag(R.id.position);
        if (obj != null && obj instanceof Integer) {
            position = ((Integer)obj) + 1;
        }
        boolean jumpToDetail = false;
        InformationBean item = (InformationBean) v.getTag(R.id.item_data);
        // Live channels need an Activity context and a bound role for the game. Either failure
        // returns before the click event and the report at the end are sent.
        if (Channel.isLive(info.channel.type) || Channel.isLive2(info.channel.type))
        {
            if(!(context instanceof Activity))
                return;
            if (!RoleBindAlertActivity.checkRoleBound(info.gameItem.f_gameId, context))
            {
                return;
            }
                Role role = AccountMgr.getInstance().getCurrentRole();
                if (TextUtils.isEmpty(item.f_buttonInfo))
                {
                    // With no current role, the role id passed to the live group is 0.
                    LiveChatFragment.joinLiveGroup(context, new Intent(), item.f_groupId, 0, (role != null ? role.f_roleId : 0), item.f_playTimes);
                }
                else
                {
                    HomePageFunction function = new HomePageFunction(item.f_buttonInfo);
                    Jumper.jumpWithGame(context, info.gameItem, function);
                }

        }
        else if (!TextUtils.isEmpty(item.f_buttonInfo))
        {
            HomePageFunction function = new HomePageFunction(item.f_buttonInfo);
            Jumper.jumpWithGame(context, info.gameItem, function);
            jumpToDetail = true;
            // Each listed functionId, and for 10005 each listed class name, sends its own report
            // code; any other function sends no extra report.
            if (function.functionId == 10015)
            {
                EventReporter.reportIfNotEmpty("650", "23903");
            }
            else if (function.functionId == 10026)
            {
                EventReporter.reportIfNotEmpty("650", "23904");
            }
            else if (function.functionId == 10003)
            {
                EventReporter.reportIfNotEmpty("650", "23900");
            }
            else if (function.functionId == 10005)
            {
                if ("com.tencent.gamehelper.ui.moment.TopicMomentActivity".equals(function.className))
                {
                    EventReporter.reportIfNotEmpty("650", "23906");
                }
                else if ("com.tencent.gamehelper.ui.moment.SingleMomentActivity2".equals(function.className))
                {
                    EventReporter.reportIfNotEmpty("650", "23905");
                }
            }
        }
        else if (item.f_isRedirect)
        {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("key_webview_title", context.getString(R.string.information_detail_title));
            intent.putExtra("KEY_WEBVIEW_FROM_INFORMATION", true);
            intent.putExtra("icon", item.f_icon);
            intent.putExtra("summary",  item.f_subTitle);
            intent.putExtra("infoId", item.f_infoId);
            intent.putExtra("title", item.f_title);
            intent.putExtra("url", item.f_redirectAddr);
            intent.putExtra("isBack", true);
            intent.putExtra("infoType", item.f_type);

            int chatroomId = 0;
            String redirectAddr = item.f_redirectAddr;
            // The game_ID extra falls back to 0 when there is no game item, and that 0 is also the
            // id used for the role checks below.
            if(info.gameItem != null)
                chatroomId = info.gameItem.f_gameId;
            intent.putExtra("game_ID", chatroomId);
            switch (item.f_urlType)
            {
                case 2:
                case 3:
                    if (RoleBindAlertActivity.checkRoleBound(chatroomId, context))
                    {
                        intent.putExtra("key_open_url_with_role", redirectAddr);
                        intent.putExtra("needToAddParamForNormal", true);
                    }
                    else
                    {
                        return;
                    }
                    break;
                case 5:
                    if (RoleBindAlertActivity.checkRoleBound(chatroomId, context))
                    {
                        intent.putExtra("KEY_OPEN_URL_WITH_TITLE_ROLE", redirectAddr);
                        intent.putExtra("needToAddParamForNormal", true);
                    }
                    else
                    {
                        return;
                    }
                    break;
                case 1:
                default:
                    intent.putExtra("open_url", redirectAddr);
                    break;
            }
            // Starting an activity from a non-Activity context needs a new task; without the flag
            // the platform refuses the start.
            if(!(context instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            jumpToDetail = true;
        }
        else
        {
            // Detail screen branch. The close event is sent before the new detail activity is
            // started.
            EventCenter.getInstance().sendEventWithData(EventId.ON_CLOSE_INFORMATION_DETAIL, null);
            Intent intent = new Intent(context, InformationDetailActivity.class);
            intent.putExtra("eventId", info.loadedPages);
            intent.putExtra("modId", info.channelIndex);
            intent.putExtra("information_detail_bean",  item);
            intent.putExtra("information_detail_type",  info.channel.channelId);
            intent.putExtra("information_comment_target_id",  item.f_targetId);
            intent.putExtra("information_comment_amount",  item.f_commentNum);
            intent.putExtra("KEY_INFORMATION_CLICK_POSITION",  position);
            intent.putExtra("KEY_INFORMATION_CHANNEL",  info.pageSize);
            intent.putExtra("KEY_INFORMATION_SUB_CHANNEL",  info.totalCount);
            if(!(context instanceof Activity))
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // For a non-auto-refresh channel named "News" and the title "Update", the detail title
            // is "[News]Update"; with auto-refresh on, or an empty channel name, it is just
            // "Update".
            String channelName = info.autoRefresh ? "" : info.channel.channelName;
            channelName = TextUtils.isEmpty(channelName) ? channelName : "[" + channelName + "]";
            intent.putExtra("information_detail_title", channelName + item.f_title);
            context.startActivity(intent);
        }
        // True only after a function jump or a web page start.
        if (jumpToDetail)
        {
            InformationUtils.sendInfoRequest(item.f_infoId);
        }
        // The click event and the recommendation report are sent by every branch that does not
        // return early.
        EventCenter.getInstance().sendEventWithData(EventId.ON_STG_INFO_CLICKED, null);
        EventReporter.reportRecommendExposure(
                item.f_title, item.f_redirectAddr, item.f_infoId, (info.loadedPages + 27), info.channelIndex, item.f_isVideo, 0, info.pageSize, info.totalCount, position,
                item.f_recommendedId, item.f_recommendedAlgId, info.channel.channelId, item.f_docid, item.f_taskId, item.f_pageType);
    }

    private void initImageOptions()
    {
        Drawable drawable = SkinManager.getDrawable(getContext(), R.drawable.skin_info_list_def_img);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showImageForEmptyUri(drawable)
                .showImageOnFail(drawable).showImageOnLoading(drawable).build();
    }

    /**
     * Shows the author header only when f_isRcmd is 1. It is inserted at child index 0, above the
     * inflated layout, and bound to info only when it is created, so a later bindInfo does not
     * rebind it. Later items only toggle its visibility and rebind their data.
     */
    protected void updateAuthorDesc()
    {
        boolean showAuthorName = false;
        if (itemData != null && itemData.info != null)
        {
            if (itemData.info.f_isRcmd == 1)
            {
                showAuthorName = true;
            }
        }
        if (showAuthorName)
        {
            if (authorDesc == null)
            {
                authorDesc = new AuthorDescView(context);
                authorDesc.bindItem(info);
                addView(authorDesc, 0);
            }
            authorDesc.setVisibility(VISIBLE);
            authorDesc.bindData(itemData);
        }
        else
        {
            if (authorDesc != null)
            {
                authorDesc.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the bean and its 0-based position as tags for the click handlers. A null view or bean
     * returns before any tag is set, so tags from an earlier call stay in place.
     */
    public static void setItemData(View v, InformationBean item, int position)
    {
        if (v == null || item == null)
        {
            return;
        }
        v.setTag(R.id.item_data, item);
        v.setTag(R.id.position, position);
    }
}
