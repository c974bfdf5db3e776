/*
 * Hosts a paged list of role cards for one user and game in a FeedPageListView. newInstance stores
 * the ids and card type in the fragment arguments. onCreateView reads them into a ContextWrapper
 * that the adapter uses for its requests, then builds the list. cardType 0 selects RoleListAdapter
 * and any other value selects RoleListAdapter2; the same value picks the empty-view text. The
 * empty view starts with its loading indicator and changes to the nothing state once a page
 * request finishes.
 */
package com.tencent.gamehelper.ui.personhomepage.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.personcenter.TabViewFactory;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.moment.ContextWrapper;
import com.tencent.gamehelper.ui.moment.feed.FeedPageListView;
import com.tencent.gamehelper.view.pagerlistview.PageLoadCallback;

/**
 * Role card list page
 */
public class NewRoleCardListFragment extends BaseContentFragment implements ProcListener, TabViewFactory {


    private FeedPageListView feedList;
    private ContextWrapper requestContext;
    private int gameId;
    private long roleId;
    private long userId;

    /**
     * 0 chooses RoleListAdapter and the played-games text; any other value chooses
     * RoleListAdapter2 and the roles text.
     */
    private int cardType;

    private int headerOffset;


    public static NewRoleCardListFragment newInstance(String paramConfig, long userId, long roleId, int gameId, int type) {
        NewRoleCardListFragment fragment = new NewRoleCardListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param_config", paramConfig);
        bundle.putLong("userId", userId);
        bundle.putLong("roleId", roleId);
        bundle.putInt("gameId", gameId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_role_list, container, false);
        // Arguments must be read before initViews, because createAdapter and the empty text depend
        // on cardType and requestContext.
        readArguments();
        initViews(view);
        return view;
    }

    private void readArguments() {
        long myselfUserId = AccountMgr.getInstance().getMyselfUserId();

        Bundle bundle = getArguments();
        // Without arguments, the page shows the signed-in user, with roleId, gameId and cardType
        // left at 0. friendUserId is the viewed user and userId is always the signed-in user, so
        // viewing yourself sets both to the same id.
        if (bundle != null) {
            userId = bundle.getLong("userId", 0);
            roleId = bundle.getLong("roleId", 0);
            gameId = bundle.getInt("gameId", 0);
            cardType = bundle.getInt("type", 0);
        } else {
            userId = myselfUserId;
        }
        requestContext = new ContextWrapper();
        requestContext.gameId = gameId;
        requestContext.friendUserId = userId;
        requestContext.userId = myselfUserId;
        requestContext.roleId = roleId;
    }

    private BaseRoleCardAdapter createAdapter() {
        return cardType == 0 ? new RoleListAdapter(getActivity(), feedList, requestContext) : new RoleListAdapter2(getActivity(), feedList, requestContext);
    }

    private void initViews(View view) {
        feedList = (FeedPageListView) view.findViewById(R.id.gallery_list);
        feedList.setActivity(getActivity());
        feedList.setBackgroundColor(getResources().getColor(R.color.c6));
        BaseRoleCardAdapter adapter = createAdapter();
        feedList.bindAdapter(adapter);

        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        feedList.setRefreshLayout(refreshLayout);

        final View emptyView = view.findViewById(R.id.empty_view);

        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.tv_empty_tip);
        emptyTextView.setText(cardType == 0 ? "他还沒有玩过任何游戏！" : "没有任何角色！");

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emptyView.getLayoutParams();
        params.topMargin -= headerOffset;
        emptyView.setLayoutParams(params);

        feedList.setEmptyView(emptyView);

        // The spinner shows until the first load callback. After that the "nothing" state shows.
        // setEmptyView only reveals the view while the list is empty.
        emptyView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.nothing).setVisibility(View.GONE);
        feedList.setPageListener(new PageLoadCallback() {
            @Override
            public void onRequestFinished() {
                emptyView.findViewById(R.id.loading).setVisibility(View.GONE);
                emptyView.findViewById(R.id.nothing).setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void initViews() {

    }

    @Override
    public void eventProc(EventId eventId, Object msg) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View createView() {
        // Returns the list found in onCreateView; it is null before then.
        return feedList;
    }
}
