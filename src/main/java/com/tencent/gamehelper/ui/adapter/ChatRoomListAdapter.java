/*
 * Drives a sectioned chat-hall list whose rows are section titles, dividers, single recommended
 * rooms or grids of rooms, choosing a layout from each item's class and flags. setItems copies the
 * caller's list and, on its first non-null call, fills a per-role queue of recent-message strings
 * parsed from each contact; addLastMessage appends to that same queue. For each recommended-room
 * row, getView passes two message views to animateLastMessages, which plays a chain of animators
 * that takes queued messages from the front and shows them alternately in the top and bottom view.
 * Taps on the "all rooms" label or a recommended row reach onClick, which reads the view tags set
 * during binding.
 */
package com.tencent.gamehelper.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.ChatRoomSection;
import com.tencent.gamehelper.entity.ContactCategoryList;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.ContactCategory;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.storage.RoleFriendShipStorage;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.contact.ChatRoomActivity;
import com.tencent.gamehelper.utils.ImageLoaderHelper;
import com.tencent.gamehelper.utils.ImageOptions;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 聊天大厅列表
 */
public class ChatRoomListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Adapter's own copy of the rows, mixing ChatRoomSection, ContactCategory and
     * ContactCategoryList objects that getItemViewType tells apart.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * Queue of pending message strings per contact role id; strings are removed from the front as
     * they are shown, so two rows bound to the same role draw from one shared queue.
     */
    private HashMap<Long, List<String>> lastMessages = new HashMap<Long, List<String>>();
    /**
     * Set by the first non-null setItems so cacheLastMessages runs once; later item lists do not
     * reseed the queues.
     */
    private boolean initialized = false;
    /**
     * While true, a finished hold step starts neither the idle step nor the slide-out, so each
     * row's chain halts on the message it shows.
     */
    private boolean animationsStopped = false;
    private Activity activity;
    /**
     * Fixed seed, so every new adapter draws the same sequence of hold lengths.
     */
    private Random random = new Random(20L);

    public ChatRoomListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the rows are replaced and the
     * list redrawn.
     */
    public void setItems(List<Object> items) {
        if (items == null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            cacheLastMessages(items);
        }
        this.items.clear();
        // Rows are copied, so later changes to the caller's list do not reach the adapter until
        // the next setItems.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * For each ContactCategory with a contact, parses f_lastMessage as a JSON array into that
     * role's queue. A role whose queue already holds messages is skipped, so pending strings are
     * not replaced.
     */
    private void cacheLastMessages(List<Object> items) {
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            if (item instanceof ContactCategory) {
                Contact con = ((ContactCategory) item).con;
                if (con != null) {
                    List<String> messages = lastMessages.get(con.f_roleId);
                    if (messages != null && messages.size() > 0) {
                        continue;
                    }
                    messages = new ArrayList<String>();
                    if (!TextUtils.isEmpty(con.f_lastMessage)) {
                        try {
                            // If the text is not a JSON array the constructor throws before
                            // anything is added, so the role gets an empty queue after the stack
                            // trace is printed.
                            JSONArray msgArray = new JSONArray(con.f_lastMessage);
                            for (int i = 0; i < msgArray.length(); i++) {
                                String msg = msgArray.optString(i);
                                messages.add(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Stored even when empty, so the role has an entry for later appends.
                    lastMessages.put(con.f_roleId, messages);
                }
            }
        }
    }

    /**
     * Only stops further steps; clearing it does not restart a halted chain, which restarts the
     * next time the row is bound and none of its animators is running.
     */
    public void setAnimationsStopped(boolean stopped) {
        animationsStopped = stopped;
    }

    /**
     * Appends to the role's queue, creating it if absent; empty strings are dropped. A chain
     * idling on an empty queue picks the new message up at the end of its next hold.
     */
    public void addLastMessage(long roleId, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        List<String> messages = lastMessages.get(roleId);
        if (messages == null) {
            messages = new ArrayList<String>();
        }
        messages.add(str);
        lastMessages.put(roleId, messages);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids change whenever rows move between setItems calls.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Six layout types, codes 0 to 5, matching the values getItemViewType returns.
        return 6;
    }

    @Override
    public int getItemViewType(int i) {
        int type;
        Object item = getItem(i);
        // Flags are tested in order, so a divider section is type 3 even if showAll is also set.
        // Plain titles are 0, recommend dividers 4 and "show all" titles 5.
        if (item instanceof ChatRoomSection) {
            ChatRoomSection chatRoomSection = (ChatRoomSection) item;
            if (chatRoomSection.isDivider) {
                type = 3;
            } else if(chatRoomSection.isRecommendDivider) {
                type = 4;
            } else if (chatRoomSection.showAll) {
                type = 5;
            } else {
                type = 0;
            }
        } else if (item instanceof ContactCategory) {
            type = 1;
        } else if (item instanceof ContactCategoryList) {
            type = 2;
        } else {
            // BaseAdapter returns 0 here, so an unknown item gets the title layout but the
            // instanceof check below leaves it unbound.
            type = super.getItemViewType(i);
        }
        return type;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final int itemType = getItemViewType(i);
        // Inflation happens only without a recycled view; the list recycles views within a type,
        // so a recycled view already has the matching layout. Type 2 and any unlisted code use the
        // grid layout.
        if (view == null) {
            if (itemType == 0) {
                view = LayoutInflater.from(activity).inflate(R.layout.chat_room_cate_title, viewGroup, false);
            } else if (itemType == 5) {
                view = LayoutInflater.from(activity).inflate(R.layout.chat_room_cate_title2, viewGroup, false);
            } else if (itemType == 1) {
                view = LayoutInflater.from(activity).inflate(R.layout.chat_room_item, viewGroup, false);
            } else if (itemType == 3) {
                view = LayoutInflater.from(activity).inflate(R.layout.chat_room_divider, viewGroup, false);
            } else if (itemType == 4) {
                view = LayoutInflater.from(activity).inflate(R.layout.chat_room_recommend_divider, viewGroup, false);
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.chat_room_grid_item_view, viewGroup, false);
            }
        }

        final Object item = getItem(i);
        // Each branch repeats the instanceof check before casting, so a mismatched item leaves the
        // view as inflated or recycled.
        if (itemType == 0) {
            if (item instanceof ChatRoomSection) {
                ChatRoomSection section = (ChatRoomSection) item;
                ((TextView)ViewCacheUtil.findCachedView(view, R.id.cate_name)).setText(section.title);
            }
        } else if (itemType == 5) {
            if (item instanceof ChatRoomSection) {
                ChatRoomSection section = (ChatRoomSection) item;
                TextView cateNameTextView = (TextView)ViewCacheUtil.findCachedView(view, R.id.cate_name);
                TextView allRoomTextView = (TextView)ViewCacheUtil.findCachedView(view, R.id.all_chat_room);
                cateNameTextView.setText(section.title);
                // Visibility is set both ways because a recycled view may carry the previous row's
                // state.
                if (section.showAll) {
                    allRoomTextView.setVisibility(View.VISIBLE);
                } else {
                    allRoomTextView.setVisibility(View.GONE);
                }
                // The section is stored as a tag so onClick can read its categoryId and title.
                allRoomTextView.setOnClickListener(this);
                allRoomTextView.setTag(R.id.chat_room_title, item);
            }
        } else if (itemType == 1) {
            if (item instanceof ContactCategory) {
                ContactCategory category = (ContactCategory) item;
                View recommendLayout = ViewCacheUtil.findCachedView(view, R.id.recommend_chat_room);
                ImageView chatRoomAvatarImg = (ImageView)ViewCacheUtil.findCachedView(view, R.id.chat_room_avatar);
                TextView chatRoomName = (TextView)ViewCacheUtil.findCachedView(view, R.id.chat_room_name);
                TextView chatRoomAttr = (TextView)ViewCacheUtil.findCachedView(view, R.id.chat_room_attr);
                TextView onlineTextView = (TextView)ViewCacheUtil.findCachedView(view, R.id.online_text);
                ImageView onlineImg1 = (ImageView) ViewCacheUtil.findCachedView(view, R.id.online_img_1);
                ImageView onlineImg2 = (ImageView) ViewCacheUtil.findCachedView(view, R.id.online_img_2);
                ImageView onlineImg3 = (ImageView) ViewCacheUtil.findCachedView(view, R.id.online_img_3);
                // All three member icons are hidden first so icons from a recycled row do not
                // linger; the JSON below reveals only as many as it has entries.
                onlineImg1.setVisibility(View.GONE);
                onlineImg2.setVisibility(View.GONE);
                onlineImg3.setVisibility(View.GONE);

                View lastMsgTop = ViewCacheUtil.findCachedView(view, R.id.last_message_top);
                final View lastMsgBottom = ViewCacheUtil.findCachedView(view, R.id.last_message_bottom);

                final Contact con = category.con;
                if (con != null) {
                    if (!TextUtils.isEmpty(con.f_roleIcon)) {
                        ImageLoader.getInstance().displayImage(con.f_roleIcon, chatRoomAvatarImg, ImageOptions.avatarOptions);
                    } else {
                        // Without an icon URL the avatar is a generated text image. Its key is the
                        // contact's role id plus the current role id when a role is logged in,
                        // otherwise the contact's id alone.
                        Resources resources = GameConfig.getInstance().getContext().getResources();
                        int width = (int)resources.getDimension(R.dimen.chat_room_avatar_width);
                        int height = width;
                        long key = con.f_roleId;
                        Role role = AccountMgr.getInstance().getCurrentRole();
                        if (role != null) {
                            key += role.f_roleId;
                        }
                        // Label is the first character of the room name, or a fixed character when
                        // the name is empty.
                        String label = "助";
                        if (!TextUtils.isEmpty(con.f_roleName)) {
                            label = con.f_roleName.substring(0, 1);
                        }
                        chatRoomAvatarImg.setImageDrawable(ImageLoaderHelper.getInstance().createTextImage(label, width, height, key));
                    }
                    chatRoomName.setText(con.f_roleName);
                    chatRoomAttr.setText(con.f_memberDesc);
                    onlineTextView.setText(con.f_friendGroupCountStr);
                    try {
                        // f_memberIcon is a JSON array of image URLs, and the first min(length, 3)
                        // are shown in order: five entries show three icons, two entries show two.
                        // A parse failure leaves all three hidden.
                        if (!TextUtils.isEmpty(con.f_memberIcon)) {
                            JSONArray iconArray = new JSONArray(con.f_memberIcon);
                            String img1, img2, img3;
                            if (iconArray.length() == 1) {
                                img1 = iconArray.optString(0);
                                onlineImg1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(img1, onlineImg1, ImageOptions.avatarOptions);
                            } else if (iconArray.length() == 2) {
                                img1 = iconArray.optString(0);
                                img2 = iconArray.optString(1);
                                onlineImg1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(img1, onlineImg1, ImageOptions.avatarOptions);
                                onlineImg2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(img2, onlineImg2, ImageOptions.avatarOptions);
                            } else if (iconArray.length() >= 3) {
                                img1 = iconArray.optString(0);
                                img2 = iconArray.optString(1);
                                img3 = iconArray.optString(2);
                                onlineImg1.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(img1, onlineImg1, ImageOptions.avatarOptions);
                                onlineImg2.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(img2, onlineImg2, ImageOptions.avatarOptions);
                                onlineImg3.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage(img3, onlineImg3, ImageOptions.avatarOptions);
                            }
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // Starts or keeps this row's message chain; animateLastMessages decides what
                    // to do when a recycled row is rebound to another role.
                    animateLastMessages(lastMsgTop, lastMsgBottom, con.f_roleId);
                }
                // Listener and tag are set even when con is null; onClick then ignores the tap
                // because the tag fails its instanceof check.
                recommendLayout.setOnClickListener(this);
                recommendLayout.setTag(R.id.chat_recommend_item, con);
            }
        } else {
            if (item instanceof ContactCategoryList) {
                ContactCategoryList categoryList = (ContactCategoryList)item;
                GridView gridView = (GridView) ViewCacheUtil.findCachedView(view, R.id.chat_room_list_view);
                SimpleChatRoomAdapter adapter;
                // The inner grid keeps its adapter across rebinds, and a new one is made only when
                // it has none or one of another type.
                ListAdapter listAdapter = gridView.getAdapter();
                if (listAdapter == null || !(listAdapter instanceof SimpleChatRoomAdapter)) {
                    adapter = new SimpleChatRoomAdapter(activity);
                    gridView.setAdapter(adapter);
                } else {
                    adapter = (SimpleChatRoomAdapter) listAdapter;
                }

                // 根据个数更改高度
                Resources resources = GameConfig.getInstance().getContext().getResources();
                float itemHeight = resources.getDimension(R.dimen.simple_chat_room_item_height);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Two rooms per row, rounded up: rows = (int)(n / 2 + 0.5), so 5 rooms give 3.0,
                // which is 3 rows, and 4 rooms give 2.5, which is 2 rows.
                float height = (float) categoryList.categories.size() / 2 + 0.5f;
                int heightInt = (int) height;
                height = itemHeight * heightInt + resources.getDimension(R.dimen.chat_room_grid_item_ver_spacing) * (heightInt - 1);
                // Height is rows times the item height plus one vertical gap between each pair of
                // rows, with 2 extra pixels per row; 3 rows get two gaps and 6 pixels.
                layoutParams.height = (int)height + heightInt * 2;
                view.setLayoutParams(layoutParams);

                // Grid contents are updated after its height is set.
                adapter.updateCategories(categoryList.categories);
            }
        }
        return view;
    }

    /**
     * Tags carry state across rebinds: topView's plain tag holds this row's animator list and its
     * last_message_top tag the role id being played. Its last_msg_top_tip tag and bottomView's
     * plain tag are Boolean guards, so each slide-out hands over to the other view once. Both
     * views must contain the name and message TextViews looked up below.
     */
    private void animateLastMessages(final View topView, final View bottomView, final long roleId) {
        // 判断是否有动画在播，如果有则不播
        Object tagObj = topView.getTag();
        Object roleTag = topView.getTag(R.id.last_message_top);
        // Unboxed and compared as long; a recycled row rebound to another role fails this check.
        boolean sameRole = roleTag instanceof Long && (Long) roleTag == roleId;
        // When an animator is running for the same role, the chain keeps going and this call
        // returns. For another role, the old chain is torn down and a new one is built below. When
        // nothing is running, a new chain starts.
        if (tagObj != null) {
            List<ObjectAnimator> objectAnimators = (List<ObjectAnimator>) tagObj;
            for (ObjectAnimator objectAnimator : objectAnimators) {
                if (objectAnimator != null && objectAnimator.isRunning()) {
                    if (!sameRole) {
                        stopAnimators(topView, bottomView, objectAnimators);
                        break;
                    }
                    TLog.d("ABC", "ChatRoom Anim is running");
                    return;
                }
            }
        }
        topView.setTag(R.id.last_message_top, roleId);
        List<String> messages = lastMessages.get(roleId);
        // An empty queue gets one empty string, so the top view still plays once with blank text
        // before idling.
        if (messages == null || messages.size() <= 0) {
            messages = new ArrayList<String>();
            messages.add("");
            lastMessages.put(roleId, messages);
        }
        if (messages.size() > 0) {
            String msg1 = messages.get(0);
            // The split falls after the full-width colon, which stays in the name part: "A：hi"
            // gives name "A：" and text "hi". With no colon the index is -1, so the name is empty
            // and the whole string becomes the text.
            int index = msg1.indexOf("：");
            final String name1 = msg1.substring(0, index + 1);
            final String desc1 = msg1.substring(index + 1);

            TextView messageName1 = (TextView)topView.findViewById(R.id.last_message_top_name);
            TextView messageMsg1 = (TextView)topView.findViewById(R.id.last_message_top_msg);
            messageName1.setText(name1);
            messageMsg1.setText(desc1);
            // 播放一次后即移除
            messages.remove(0);
            lastMessages.put(roleId, messages);

            Resources resources = GameConfig.getInstance().getContext().getResources();
            // Slide distance is one message-layout height; views enter from that offset below and
            // leave to the same distance above.
            float top = resources.getDimension(R.dimen.last_msg_layout_height);

            // At half the slide distance on the way out, the other view starts sliding in, so the
            // two slides overlap.
            final float disappearEdge = -top * 0.5f;
            List<ObjectAnimator> objectAnimators = new ArrayList<ObjectAnimator>();

            // 顶部第一条消息动画
            final ObjectAnimator topYAnimation = ObjectAnimator.ofFloat(topView,"translationY",top,0);
            // Slides the top message in from below over 800 ms.
            topYAnimation.setDuration(800);
            objectAnimators.add(topYAnimation);

            // With one value the animator starts from the view's current alpha; as the target is
            // 1, this step acts as a hold lasting 1000 to 2999 ms.
            final ObjectAnimator topAlphaInAnimation = ObjectAnimator.ofFloat(topView,"alpha", new float[]{1});
            topAlphaInAnimation.setDuration(random.nextInt(2000) + 1000);
            objectAnimators.add(topAlphaInAnimation);

            // One-millisecond step used when the queue is empty; its end listener re-arms the
            // hold, so the view waits for new messages without moving.
            final ObjectAnimator topAlphaOutAnimation = ObjectAnimator.ofFloat(topView,"alpha", new float[]{1});
            topAlphaOutAnimation.setDuration(1);
            objectAnimators.add(topAlphaOutAnimation);

            // Slides the message up out of view over 800 ms.
            final ObjectAnimator topYReverseAnimation = ObjectAnimator.ofFloat(topView,"translationY",0,-top);
            topYReverseAnimation.setDuration(800);
            objectAnimators.add(topYReverseAnimation);

            // 底部第二条消息动画
            final ObjectAnimator bottomYAnimation = ObjectAnimator.ofFloat(bottomView,"translationY",top,0);
            // Bottom animators mirror the top ones and use the same durations and distances.
            bottomYAnimation.setDuration(800);
            objectAnimators.add(bottomYAnimation);

            final ObjectAnimator bottomAlphaInAnimation = ObjectAnimator.ofFloat(bottomView,"alpha", new float[]{1});
            bottomAlphaInAnimation.setDuration(random.nextInt(2000) + 1000);
            objectAnimators.add(bottomAlphaInAnimation);

            final ObjectAnimator bottomAlphaOutAnimation = ObjectAnimator.ofFloat(bottomView,"alpha", new float[]{1});
            bottomAlphaOutAnimation.setDuration(1);
            objectAnimators.add(bottomAlphaOutAnimation);

            final ObjectAnimator bottomYReverseAnimation = ObjectAnimator.ofFloat(bottomView,"translationY",0,-top);
            bottomYReverseAnimation.setDuration(800);
            objectAnimators.add(bottomYReverseAnimation);

            // The set wraps only topYAnimation; every later step is started by the listeners
            // below, not by the set.
            AnimatorSet animatorSet = new AnimatorSet();
            // Stored before starting so a later bind can find these animators and test whether
            // they run.
            topView.setTag(objectAnimators);

            animatorSet.playSequentially(topYAnimation);
            topYAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    topAlphaInAnimation.start();
                }
            });

            // After the hold, a non-empty queue starts the slide-out and an empty one the idle
            // step; with animationsStopped set neither starts and the chain ends here.
            topAlphaInAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    final List<String> messages = lastMessages.get(roleId);
                    if (!animationsStopped) {
                        if (messages == null || messages.size() <= 0) {
                            topAlphaOutAnimation.start();
                        } else {
                            topYReverseAnimation.start();
                        }
                    }
                }
            });

            topAlphaOutAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A new hold length in 1000 to 2999 ms is drawn each idle cycle.
                    topAlphaInAnimation.setDuration(random.nextInt(2000) + 1000);
                    topAlphaInAnimation.start();
                }
            });

            // Once the slide-out passes disappearEdge, the guard is set, the next queued message
            // goes into bottomView and the bottom slide-in starts; the guard stops later frames of
            // the same slide from taking another message. If the queue is empty by then, the top
            // view leaves and the bottom stays still.
            topYReverseAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.getAnimatedValue() != null) {
                        float margin = (float)animation.getAnimatedValue();
                        Object barTag = topView.getTag(R.id.last_msg_top_tip);
                        boolean skipStart = false;
                        if (barTag != null && barTag instanceof Boolean) {
                            skipStart = (boolean)barTag;
                        }
                        // 是否要开始下一个动画
                        if (!skipStart && margin <= disappearEdge) {
                            topView.setTag(R.id.last_msg_top_tip, true);
                            List<String> messages = lastMessages.get(roleId);
                            if (messages != null && messages.size() > 0) {
                                String msg2 = messages.get(0);
                                int index = msg2.indexOf("：");
                                String name2 = msg2.substring(0, index + 1);
                                String desc2 = msg2.substring(index + 1);
                                TextView messageName2 = (TextView)bottomView.findViewById(R.id.last_message_bottom_name);
                                TextView messageMsg2 = (TextView)bottomView.findViewById(R.id.last_message_bottom_msg);
                                messageName2.setText(name2);
                                messageMsg2.setText(desc2);
                                messages.remove(0);
                                lastMessages.put(roleId, messages);
                                bottomYAnimation.start();
                            }
                        }
                    }
                }
            });

            // Clears the guard so the next top slide-out can hand over again.
            topYReverseAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    topView.setTag(R.id.last_msg_top_tip, false);
                }
            });

            // Bottom listeners are attached after start; this holds because bottom animators are
            // started only from the top slide-out callback, which runs after this method has
            // returned.
            animatorSet.start();

            bottomYAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bottomAlphaInAnimation.start();
                }
            });

            bottomAlphaInAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Same hold decision as the top view, read from the shared queue at the moment
                    // the hold ends.
                    final List<String> messages = lastMessages.get(roleId);
                    if (!animationsStopped) {
                        if (messages == null || messages.size() <= 0) {
                            bottomAlphaOutAnimation.start();
                        } else {
                            bottomYReverseAnimation.start();
                        }
                    }
                }
            });

            bottomAlphaOutAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bottomAlphaInAnimation.setDuration(random.nextInt(2000) + 1000);
                    bottomAlphaInAnimation.start();
                }
            });

            // Mirrors the top handover: past disappearEdge the next message goes into topView and
            // topYAnimation restarts, whose listeners carry the chain on. The guard lives in
            // bottomView's plain tag.
            bottomYReverseAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.getAnimatedValue() != null) {
                        float margin = (float)animation.getAnimatedValue();
                        Object barTag = bottomView.getTag();
                        boolean skipStart = false;
                        if (barTag != null && barTag instanceof Boolean) {
                            skipStart = (boolean)barTag;
                        }
                        // 是否要开始下一个动画
                        if (!skipStart && margin <= disappearEdge) {
                            bottomView.setTag(true);
                            List<String> messages = lastMessages.get(roleId);
                            if (messages != null && messages.size() > 0) {
                                String msg1 = messages.get(0);
                                int index = msg1.indexOf("：");
                                String name1 = msg1.substring(0, index + 1);
                                String desc1 = msg1.substring(index + 1);
                                TextView messageName1 = (TextView)topView.findViewById(R.id.last_message_top_name);
                                TextView messageMsg1 = (TextView)topView.findViewById(R.id.last_message_top_msg);
                                messageName1.setText(name1);
                                messageMsg1.setText(desc1);
                                messages.remove(0);
                                lastMessages.put(roleId, messages);
                                topYAnimation.start();
                            }
                        }
                    }
                }
            });

            bottomYReverseAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    bottomView.setTag(false);
                }
            });
        }
    }

    /**
     * Listeners are removed before cancel because cancel also fires onAnimationEnd, which would
     * otherwise start the next step of the old chain.
     */
    private void stopAnimators(View topView, View bottomView, List<ObjectAnimator> objectAnimators) {
        for (ObjectAnimator objectAnimator : objectAnimators) {
            if (objectAnimator != null) {
                objectAnimator.removeAllListeners();
                objectAnimator.removeAllUpdateListeners();
                objectAnimator.cancel();
            }
        }
        topView.setTag(R.id.last_msg_top_tip, false);
        bottomView.setTag(false);
        Resources resources = GameConfig.getInstance().getContext().getResources();
        // Guards are reset, and bottomView is moved one layout height up, out of sight; topView
        // needs no reset because the new slide-in sets its position from the start.
        bottomView.setTranslationY(-resources.getDimension(R.dimen.last_msg_layout_height));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A tap on the label opens the full room list for the section's category id and title.
        if (i == R.id.all_chat_room) {
            Object item = v.getTag(R.id.chat_room_title);
            if (item != null && item instanceof ChatRoomSection) {
                ChatRoomSection section = (ChatRoomSection)item;
                ChatRoomActivity.start(this.activity, section.categoryId, section.title);
            }
        } else if (i == R.id.recommend_chat_room) {
            Object con = v.getTag(R.id.chat_recommend_item);
            if (con != null && con instanceof Contact) {
                Contact contact = (Contact) con;
                // With no current role, 0 is the role id used for the lookup, the new relation and
                // the chat.
                Role role = AccountMgr.getInstance().getCurrentRole();
                long roleId = 0;
                if (role != null) {
                    roleId = role.f_roleId;
                }
                RoleFriendShip roleFriendShip = RoleFriendShipManager.getInstance().getShipByRoleContact(roleId, contact.f_roleId);
                // A missing relation is created as a group relation with f_belongToType 2 and
                // saved before the chat opens.
                if (roleFriendShip == null) {
                    roleFriendShip = RoleFriendShip.getGroupShip(contact, roleId, true);
                    roleFriendShip.f_belongToType = 2;
                    RoleFriendShipStorage.getInstance().addOrUpdate(roleFriendShip);
                }
                // The contact is saved whether or not a relation already existed.
                ContactStorage.getInstance().addOrUpdate(contact);
                ChatActivity.startChatWithShip(this.activity, roleId, contact.f_roleId, contact.f_friendGroupCountStr, roleFriendShip, null);
                // 点击大厅推荐功能项
                EventReporter.reportEvent23200();
            }
        }
    }
}
