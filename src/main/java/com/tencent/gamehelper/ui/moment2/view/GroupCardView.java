/*
 * Binds one chat-group card and rotates its latest messages. bindView looks up the child views,
 * installs a click handler that jumps using the tag bindData sets on the root, and hides the card
 * until bindData gets non-null data. bindData fills in the name, online count, last messages and
 * up to three member avatars. With two or more messages, a main-looper Handler fires every 3
 * seconds and slides two stacked TextViews by scrollDistance, alternating which one is in view.
 * bindView must run before bindData, which uses the views without null checks, and release() drops
 * any pending rotation tick.
 */
package com.tencent.gamehelper.ui.moment2.view;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.moment2.feedinfo.ChatGroupInfo;
import com.tencent.gamehelper.view.CircleImageView;

import java.util.List;

public class GroupCardView {
    private View rootView;
    private TextView groupNameView;
    private TextView onlineNumberView;

    private TextView lastMessageView;
    private TextView lastMessageView2;

    /**
     * Right margin in pixels for each member avatar, converted from 4.4dp in bindView; 0 until
     * then.
     */
    private int iconSpacing = 0;

    /**
     * Pixels a line moves to leave or enter the visible slot: the bottom edge of the first message
     * line, measured after layout and 0 before that.
     */
    private float scrollDistance = 0f;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the message on screen; it wraps to 0 past the end and is not reset when new data is
     * bound.
     */
    private int scrollIndex = 0;
    /**
     * True while lastMessageView is the visible line, so the next tick scrolls it out and brings
     * lastMessageView2 in.
     */
    private boolean showFirstLine = true;

    private LinearLayout memberIconsLayout;

    public void bindView(View view) {
        rootView = view;
        if (rootView != null) {
            iconSpacing = DisplayUtils.dpToPx(view.getContext(), 4.4F);
            groupNameView = (TextView) rootView.findViewById(R.id.tv_group_name);
            onlineNumberView = (TextView) rootView.findViewById(R.id.tv_online_number);

            lastMessageView = (TextView) rootView.findViewById(R.id.tv_last_message);
            lastMessageView2 = (TextView) rootView.findViewById(R.id.tv_last_message2);

            memberIconsLayout = (LinearLayout) rootView.findViewById(R.id.member_icons);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameItem selectedGameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    if (selectedGameItem != null) {
                        // The tag is the groupInfo that bindData stored on the root view.
                        HomePageFunction function = (HomePageFunction) v.getTag();
                        Jumper.jumpWithGame(v.getContext(), selectedGameItem, function);

                        EventReporter.reportIfNotEmpty("600", "23466");
                    }
                }
            });

            // Posted so it runs after layout, when getY and getHeight are real; the second line is
            // then parked scrollDistance below its slot, out of view.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    scrollDistance = lastMessageView.getY() + lastMessageView.getHeight();
                    lastMessageView2.setTranslationY(scrollDistance);
                }
            });
        }

        // Runs even when view is null, because setVisible checks rootView itself.
        setVisible(false);
    }

    public void setVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void bindData(ChatGroupInfo data) {
        if (data == null) {
            setVisible(false);
            return;
        }
        setVisible(true);
        // Read back by the click listener installed in bindView.
        rootView.setTag(data.groupInfo);

        groupNameView.setText(data.groupName);
        onlineNumberView.setText(data.onlineNumStr);

        // 最后几条消息，进行轮播
        showLastMessages(data.lastMessages);
        // 群成员
        showMemberIcons(data.memberIcons);
    }

    public void release() {
        // A null token removes every pending callback and message on this handler, which stops the
        // rotation; animations already started keep running.
        handler.removeCallbacksAndMessages(null);
    }

    private void showLastMessages(List<String> messages) {
        if (messages == null || messages.size() <= 0) {
            lastMessageView2.setVisibility(View.GONE);
            return;
        }
        // 默认显示第一条
        lastMessageView.setText(messages.get(0));

        if (messages.size() > 1) {
            lastMessageView2.setVisibility(View.VISIBLE);

            //从第二条开始，进行3秒轮播
            lastMessageView.setTag(messages);
            // The list is kept in the tag so the shared runnable always reads the latest bound
            // messages.
            scheduleScroll();
        } else {
            // Setting the tag to null also makes any tick already queued return without
            // rescheduling.
            handler.removeCallbacks(scrollRunnable);
            lastMessageView.setTag(null);
            // A stopped rotation may have left the first line scrolled away; both lines go back
            // to where the rotation starts.
            lastMessageView.setTranslationY(0);
            lastMessageView2.setTranslationY(scrollDistance);
            showFirstLine = true;
            lastMessageView2.setVisibility(View.GONE);
        }
    }

    private void scheduleScroll() {
        // Removing first keeps at most one tick pending, so rebinding restarts the 3-second wait
        // instead of running two rotations.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 3000);
    }

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            List<String> messages = (List<String>) lastMessageView.getTag();
            // A null or single-item list ends the loop, because the method returns before it
            // reschedules.
            if (messages == null || messages.size() < 2) {
                return;
            }

            // Example with 3 messages: message 0 is shown at first, and successive ticks show 1,
            // 2, 0, 1 and so on.
            scrollIndex++;
            if (scrollIndex >= messages.size()) {
                scrollIndex = 0;
            }

            // Both lines animate for 500 ms at once: the visible one moves from 0 to
            // -scrollDistance, and the hidden one gets the next text and slides from
            // scrollDistance to 0.
            if (showFirstLine) {
                ObjectAnimator.ofFloat(lastMessageView, "translationY", 0, -scrollDistance).setDuration(500).start();
                lastMessageView2.setText(messages.get(scrollIndex));
                ObjectAnimator.ofFloat(lastMessageView2, "translationY", scrollDistance, 0).setDuration(500).start();
            } else {
                // Same move with the roles swapped: the first line becomes the incoming one.
                lastMessageView.setText(messages.get(scrollIndex));
                ObjectAnimator.ofFloat(lastMessageView, "translationY", scrollDistance, 0).setDuration(500).start();
                ObjectAnimator.ofFloat(lastMessageView2, "translationY", 0, -scrollDistance).setDuration(500).start();
            }
            showFirstLine = !showFirstLine;

            scheduleScroll();
        }
    };

    private void showMemberIcons(List<String> memberIcons) {
        if (memberIconsLayout == null) {
            return;
        }
        // Old avatars are cleared so rebinding does not stack them.
        memberIconsLayout.removeAllViews();

        // memberIcons must be non-null; only the first three are shown, each as a 30dp square.
        int n = memberIcons.size();
        if (n > 3) {
            n = 3;
        }
        int size = DisplayUtils.dpToPx(memberIconsLayout.getContext(), 30F);
        for (int i = 0; i < n; i++) {
            CircleImageView item = new CircleImageView(memberIconsLayout.getContext());
            item.setBorderWidth(0);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.rightMargin = iconSpacing;
            item.setLayoutParams(layoutParams);

            ImageLoader.getInstance().displayImage(memberIcons.get(i), item);
            memberIconsLayout.addView(item);
        }
    }
}
