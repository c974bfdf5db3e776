/*
 * Shows a horizontal strip of VIP members for the group in roleFriendShip. It fills the strip from
 * paged SpecialOnlinesRequest responses and keeps it current through enter and exit events.
 * bindRecyclerView builds the list and adapter, refresh starts again from page 1, and the scroll
 * listener asks for the next page once the user has dragged to the last item. The network callback
 * and the event handler both parse on their own thread, then post adapter changes to the shared
 * GameConfig handler. After each change, updateView sets visibility, scroll position and left
 * padding. release drops the event subscriptions.
 */
package com.tencent.gamehelper.ui.chat.controller;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.model.ChatVip;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.netscene.SpecialOnlinesRequest;
import com.tencent.gamehelper.ui.adapter.VipListAdapter;
import com.tencent.gamehelper.webview.DividerDecoration;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 聊天中的vip列表
 */
public class ChatVipList implements ProcListener {

    private Context context;
    private RecyclerView recyclerView;
    protected VipListAdapter adapter;

    /**
     * Private registry, so release only removes the subscriptions made in the constructor.
     */
    private EventRegistry eventCenter = new EventRegistry();
    /**
     * Adapter and view changes from network and event callbacks are posted here instead of being
     * run on the callback's thread.
     */
    protected Handler handler = GameConfig.getInstance().getHandler();

    private RoleFriendShip roleFriendShip;
    /**
     * One-based number of the page last requested: refresh sets it to 1 and the scroll listener
     * increments it.
     */
    private int page;
    /**
     * refresh sets this false without detaching the scroll listener, so paging stays off until
     * setListening(true).
     */
    private boolean listening;
    /**
     * Updated only by a response that holds a data object. A missing pageCount reads as 0, so it
     * becomes false.
     */
    private boolean hasMore;
    /**
     * When true, updateView adds an adapter header and hides the list if that header is the only
     * item.
     */
    private boolean loadingEnd;

    /**
     * Cleared by refresh, so callers must call setAdjustPadding again after refreshing.
     */
    private boolean adjustPadding;

    /**
     * Passed to adapter.setMaxCount. It stays 0 until a positive value is given.
     */
    private int iconSize = 0;
    private int iconPadding = 0;

    /**
     * False until the first updateView that has items, which jumps to the end; later updates
     * scroll smoothly.
     */
    private boolean initialScrolled;

    /**
     * Checked only for exit events. Enter events are handled whatever its value.
     */
    private boolean vipEnabled = true;

    private LinearLayoutManager layoutManager;

    /**
     * Subscribes at construction, before any RecyclerView is bound.
     */
    public ChatVipList() {
        eventCenter.register(EventId.ON_CHAT_VIP_ENTER, this);
        eventCenter.register(EventId.ON_CHAT_VIP_EXIT, this);
    }

    /**
     * 绑定recyclerview
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        // The adapter reads roleFriendShip and iconPadding only here, so set them before binding.
        // setMaxCount also reaches an already bound adapter.
        this.recyclerView = recyclerView;
        // Kept for the dip-to-pixel conversion in updateView.
        this.context = recyclerView.getContext();
        DividerDecoration divider = new DividerDecoration(context, 2,
                R.drawable.decoration_transparent);
        recyclerView.addItemDecoration(divider);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Each bind creates a new adapter, so items held by an earlier adapter are not carried
        // over.
        adapter = new VipListAdapter(this.context, roleFriendShip);
        adapter.setMaxCount(iconSize);
        adapter.setMode(iconPadding);
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Resets the paging state and requests page 1. Nothing here clears the adapter; the response
     * goes to addVips like any other page.
     */
    public void refresh() {
        page = 1;
        listening = false;
        hasMore = true;
        adjustPadding = false;
        requestVipList();
    }

    public void setRoleFriendShip(RoleFriendShip roleFriendShip) {
        this.roleFriendShip = roleFriendShip;
    }

    /**
     * recyclerView must already be bound, because both branches use it.
     */
    public void setListening(boolean listening) {
        this.listening = listening;
        if (this.listening) {
            recyclerView.addOnScrollListener(scrollListener);
        } else {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * On a zero errType and errCode with a data object, reads pageCount and the list. On any
     * failure an empty list is still posted, so updateView still runs.
     */
    private NetSceneCallback netCallback = new NetSceneCallback() {
        @Override
        public void onNetEnd(int errType, int errCode, String errMsg, JSONObject data, Object callbackData) {
            final List<ChatVip> vips = new ArrayList<>();
            if (errType == 0 && errCode == 0 && data != null) {
                JSONObject _data = data.optJSONObject("data");
                if (_data != null) {
                    int pageCount = _data.optInt("pageCount");
                    // For example, pageCount 3 gives true after page 2 and false after page 3.
                    hasMore = pageCount > page;

                    JSONArray _vips = _data.optJSONArray("list");
                    if (_vips != null && _vips.length() > 0) {
                        for (int i = 0; i < _vips.length(); i++) {
                            vips.add(ChatVip.parseJson(_vips.optJSONObject(i)));
                        }
                    }
                }
            }
            // The list is built on the callback's thread and handed to the adapter only inside the
            // posted task.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addVips(vips);
                    updateView();
                }
            });

        }
    };

    /**
     * Does nothing while roleFriendShip is null. Otherwise it sends the current page
     * asynchronously, and the answer comes back through netCallback.
     */
    protected void requestVipList() {
        if (roleFriendShip != null) {
            SpecialOnlinesRequest request = new SpecialOnlinesRequest(roleFriendShip, 2, page);
            request.setCallback(netCallback);
            NetSceneQueue.getInstance().sendAsync(request);
        }
    }

    /**
     * Zero or negative values are ignored, so the previous size is kept.
     */
    public void setMaxCount(int iconSize) {
        if (iconSize > 0) {
            this.iconSize = iconSize;
            if (adapter != null) {
                adapter.setMaxCount(iconSize);
            }
        }
    }

    /**
     * Only stored; it reaches a new adapter at the next bind.
     */
    public void setMode(int iconPadding) {
        this.iconPadding = iconPadding;
    }

    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_CHAT_VIP_ENTER: {
                if (param != null && param instanceof JSONObject) {
                    final JSONObject json = (JSONObject) param;
                    long groupId = JsonUtil.getLong(json, "groupId");
                    if (roleFriendShip != null && groupId == roleFriendShip.f_roleId) {
                        // Builds the VIP from the event's own fields rather than through
                        // ChatVip.parseJson.
                        final ChatVip chatVip = new ChatVip();
                        chatVip.roleId = JsonUtil.getLong(json, "fromRoleId");
                        chatVip.border = json.optString("border");
                        chatVip.avatar = json.optString("avatar");
                        chatVip.sex = json.optInt("sex");
                        chatVip.userId = JsonUtil.getLong(json, "userId");
                        chatVip.vest = json.optInt("vest");
                        chatVip.jumpType = json.optInt("jumpType"); //跳转
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.addVip(chatVip);
                                updateView();
                            }
                        });
                    }
                }
            }
            break;
            // Removal is keyed by the sender's role id together with its avatar string.
            case ON_CHAT_VIP_EXIT: {
                if (vipEnabled && param != null && param instanceof JSONObject) {
                    final JSONObject json = (JSONObject) param;
                    final long groupId = JsonUtil.getLong(json, "groupId");
                    if (roleFriendShip != null && groupId == roleFriendShip.f_roleId) {
                        final long roleId = JsonUtil.getLong(json, "fromRoleId");
                        final String avatar = json.optString("avatar");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.removeVip(roleId, avatar);
                                updateView();
                            }
                        });
                    }
                }
            }
            break;
        }
    }

    /**
     * Loads the next page when a user drag ends in idle with the last item in view, while
     * listening is on and more pages exist.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Requiring a drag first stops updateView's own smoothScrollToPosition from triggering a
        // load, since that settles to idle without dragging.
        boolean scrolled;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                scrolled = true;
            } else if (scrolled && newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && listening
                    && layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                // Cleared so that each drag sends at most one request.
                scrolled = false;
                page++;
                requestVipList();
            }
        }
    };

    /**
     * Syncs the header with loadingEnd and hides the list when it holds nothing or only the
     * header. Otherwise it scrolls to the newest item.
     */
    protected void updateView() {
        if (loadingEnd) {
            adapter.addHeader();
        } else {
            adapter.removeHeader();
        }
        int count = adapter.getItemCount();
        if (count == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            if (loadingEnd && count == 1) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }

            if (initialScrolled) {
                recyclerView.smoothScrollToPosition(count - 1);
            } else {
                // The first time, it jumps without animation, so an initial long list doesn't
                // scroll through every item.
                layoutManager.scrollToPosition(count - 1);
                initialScrolled = true;
            }

            if (adjustPadding) {
                // A result below 1 means item 0 is the first fully visible item, or no item is
                // fully visible. Then a 10dp left padding is applied; otherwise it is removed. The
                // other three sides keep their current padding.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() < 1) {
                    int padding = DensityUtil.dipToPx(context, 10.0F);
                    Log.v("recyclerView", String.format("paddingLeft:%d,paddingRight:%d",
                            recyclerView.getPaddingLeft(), recyclerView.getPaddingRight()));
                    recyclerView.setPadding(padding, recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                            recyclerView.getPaddingBottom());
                } else {
                    recyclerView.setPadding(0, recyclerView.getPaddingTop(), recyclerView.getPaddingRight(),
                            recyclerView.getPaddingBottom());
                }
            }
        }

    }

    public void setAdjustPadding(boolean adjustPadding) {
        this.adjustPadding = adjustPadding;
    }

    /**
     * Only the event subscriptions are removed. The scroll listener and any tasks already posted
     * are left as they are.
     */
    public void release() {
        eventCenter.unregisterAll();
    }

}
