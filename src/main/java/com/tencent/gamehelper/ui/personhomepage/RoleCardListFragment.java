/*
 * Shows a list of role cards for one game, for either the signed-in user or someone else, using a
 * RoleCardLoader as the data source and a RoleCardListAdapter for display. Role ids come from the
 * arguments, or from RoleManager when the list is the user's own. A load first adds blank cards,
 * then loads from cache if dataShouldCache is set, then requests from the network. The viewCreated
 * and loaded flags are shared by initViews and setUserVisibleHint so that whichever runs last
 * starts the load. updateAdapter copies the loader's data into cardData and hands it to the
 * adapter on the UI thread.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.RoleCardListAdapter;
import com.tencent.gamehelper.ui.account.RoleCardListener;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.utils.WebViewRoleHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one card per role id. Loading starts only once the view exists and the fragment is
 * visible, whichever happens last. The loaded flag keeps it to one run per view.
 */
public class RoleCardListFragment extends BaseContentFragment implements RoleCardListener {

    private RoleCardListAdapter adapter;
    /**
     * Created anew in each onCreateView; stopped and destroyed in onDestroy.
     */
    private RoleCardLoader cardLoader;

    /**
     * Card order follows this list, and cardData is padded to its size.
     */
    private List<Long> roleIds = new ArrayList<>();
    /**
     * List last given to the adapter; reloadCards and updateAdapter set it to the loader's own
     * data list.
     */
    private List<String> cardData = new ArrayList<>();
    private int gameId;
    private String userId;
    private boolean isMyself;
    /**
     * When true, cached cards are shown before the network fetch.
     */
    private boolean dataShouldCache;


    /**
     * Set in initViews and not cleared in this class.
     */
    private boolean viewCreated;
    /**
     * Cleared in onDestroyView so a recreated view loads again.
     */
    private boolean loaded;
    private View rootView;
    private ListView listView;
    private ProgressBar progressBar;

    public static RoleCardListFragment newInstance(String userId, int gameId, List<Long> roleIds,boolean dataShouldCache, boolean isMyself) {
        RoleCardListFragment fragment = new RoleCardListFragment();
        Bundle args = new Bundle();
        args.putInt("game_id",gameId);
        args.putString("user_id", userId);
        args.putBoolean("is_myself", isMyself);
        if (roleIds != null) {
            // A Bundle holds primitive long arrays, so the boxed ids are copied into one; a null
            // list puts no array, leaving roleIds empty.
            long[] roleIdPrimitive = new long[roleIds.size()];
            for (int i=0;i<roleIds.size();i++) {
                roleIdPrimitive[i] = roleIds.get(i);
            }
            args.putLongArray("role_list_id", roleIdPrimitive);
        }
        args.putBoolean("role_data_should_cache",dataShouldCache);
        // The bundle is read into fields here and also attached, so a recreated fragment can read it again.
        fragment.setArguments(args);
        fragment.readArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a restored fragment re-reads its arguments; a fresh one was already filled by
        // newInstance.
        if (savedInstanceState != null) {
            readArguments(getArguments());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // View exists but nothing loaded yet: do the full load here. If the view doesn't exist
            // yet, nothing happens and initViews starts the load later.
            if (!loaded && viewCreated) {
                loaded = true;
                reloadCards();
                if (dataShouldCache) {
                    loadRoleData(false);
                }
                if (!isMyself) {
                    // The spinner is shown only for someone else's cards.
                    progressBar.setVisibility(View.VISIBLE);
                }
                fetchRoleCards(true);
            } else if (loaded && viewCreated) {
                // Already loaded: only refresh the adapter with what the loader holds.
                updateAdapter();
            }
        }
    }

    @Override
    protected void onShowVisible() {
        super.onShowVisible();
        updateAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.role_card_list,container,false);
        // onCreateView runs again when the view is recreated, so the old loader is stopped and
        // destroyed before being replaced.
        if (cardLoader != null) {
            cardLoader.stop();
            cardLoader.destroy();
        }
        cardLoader = RoleCardLoader.create(this);
        cardLoader.start();
        initViews();
        return rootView;
    }

    private void bindViews() {
        if (rootView != null) {
            listView = (ListView)rootView.findViewById(R.id.role_card_list);
            progressBar = (ProgressBar)rootView.findViewById(R.id.progressbar);
            Drawable drawable = getResources().getDrawable(R.drawable.progressbar_interminate);
            progressBar.setIndeterminateDrawable(drawable);
            // The adapter outlives view recreation and is reattached to the new ListView.
            if (adapter == null) {
                adapter = new RoleCardListAdapter(getActivity(),gameId,isMyself);
            }
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);
        }
    }

    /**
     * Appends to roleIds rather than replacing it, so it is meant to run once per instance, either
     * from newInstance or from onCreate on restore.
     */
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            gameId = bundle.getInt("game_id", 0);
            userId = bundle.getString("user_id");
            long[] roleIdPrimitive = bundle.getLongArray("role_list_id");
            dataShouldCache = bundle.getBoolean("role_data_should_cache");
            isMyself = bundle.getBoolean("is_myself");
            if (roleIdPrimitive != null) {
                for (int i=0;i<roleIdPrimitive.length;i++) {
                    roleIds.add(roleIdPrimitive[i]);
                }
            }
        }
    }

    @Override
    public void initViews() {
        bindViews();
        viewCreated = true;
        // Blank cards and cached data appear even if the fragment is not yet visible.
        reloadCards();
        if (dataShouldCache) {
            loadRoleData(false);
        }
        // The network fetch runs only if visible now; otherwise setUserVisibleHint starts it.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            if (!isMyself) {
                progressBar.setVisibility(View.VISIBLE);
            }
            fetchRoleCards(true);
        }
    }

    /**
     * Adds one empty entry per role id so rows show at once, so 3 ids give 3 blank cards.
     */
    private void reloadCards() {
        cardLoader.clear();
        for (int i=0;i<roleIds.size();i++) {
            cardLoader.addEmpty();
        }
        cardData = cardLoader.getData();
        updateAdapter();
    }

    @Override
    public void loadRoleData(boolean isRefresh) {
        // For the user's own list the ids are first rebuilt from RoleManager. If the cache then
        // yields fewer entries than ids and isRefresh is true, the cards are requested from the
        // server, so 3 ids with 2 cached trigger requestRoleCards. Otherwise only the adapter is
        // updated.
        if (roleIds.size() == 0) {
            return;
        }
        cardLoader.clear();
        if(isMyself){
            refreshRoleIds();
        }
        if(roleIds.size() == 0) {
            return;
        }
        cardLoader.loadFromCache(roleIds.get(0), gameId);
        for (int i=1;i<roleIds.size();i++) {
            cardLoader.loadFromCache(roleIds.get(i), gameId);
        }
        if (cardLoader.getData().size() != roleIds.size() && isMyself && isRefresh) {
            requestRoleCards();
        }else{
            updateAdapter();
        }
    }

    // Main role first, then the other roles; keeps the previous ids if none are found
    private void refreshRoleIds(){
        // For example, roles [A, B(main), C] give [B, A, C]. A null role returns at once, leaving
        // only the ids added so far and not restoring oldList.
        List<Long> oldList = new ArrayList<>(roleIds);
        roleIds.clear();
        List<Role> temp = RoleManager.getInstance().getRolesByGameId(gameId);
        if (temp != null) {

            for (int i = 0; i < temp.size(); i++){
                Role role = temp.get(i);
                if(role == null){
                    return;
                }
                if(role.f_isMainRole){
                    roleIds.add(role.f_roleId);
                    break;
                }
            }

            for (int i = 0; i < temp.size(); i++){
                Role role = temp.get(i);
                if(role == null){
                    return;
                }
                if(role.f_isMainRole){
                    continue;
                }
                roleIds.add(role.f_roleId);
            }

            // No roles found (list empty or all null) keeps the previous ids.
            if (roleIds.size() <= 0) {
                roleIds.addAll(oldList);
            }
        }else{
            roleIds.addAll(oldList);
        }
    }

    @Override
    public void fetchRoleCards(boolean isRefresh) {
        // With isRefresh true the spinner stays up and the adapter is not updated here; with false
        // the spinner is hidden and the adapter refreshed at once.
        cardLoader.clear();
        if (roleIds.size() == 0) {
            return;
        }
        cardLoader.requestCard(userId, roleIds.get(0), gameId,isRefresh);
        for (int i=1;i<roleIds.size();i++) {
            cardLoader.requestCard(userId, roleIds.get(i), gameId,isRefresh);
        }
        if (!isRefresh) {
            progressBar.setVisibility(View.GONE);
            updateAdapter();
        }
    }

    /**
     * Same per-role loop as fetchRoleCards, but through refreshCard, and it never touches the
     * spinner or the adapter.
     */
    public void requestRoleCards() {
        cardLoader.clear();
        if (roleIds.size() == 0) {
            return;
        }
        cardLoader.refreshCard(userId, roleIds.get(0), gameId);
        for(int i = 1;i<roleIds.size();i++){
            cardLoader.refreshCard(userId, roleIds.get(i), gameId);
        }
    }

    private void updateAdapter() {
        // Does nothing before bindViews has made the adapter, or once the fragment is detached.
        if (adapter == null ||  getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty loader keeps the previous cardData.
                if (cardLoader.getData() != null && cardLoader.getData().size() > 0) {
                    cardData =  cardLoader.getData();
                }
                // Padding ensures at least one row: an empty list gets one "" per role id, and
                // with no role ids a single "", so 0 ids and no data give [""].
                if (cardData.size() <= 0) {
                    for (int i=0;i<roleIds.size();i++) {
                        cardData.add("");
                    }
                }
                if (cardData.size() <= 0) {
                    cardData.add("");
                }
                adapter.setData(cardData, gameId);
            }
        });
    }

    @Override
    public boolean isReady() {
        // Readiness is the inherited visibleHint2 flag.
        return visibleHint2;
    }

    @Override
    public void onDestroy() {
        cardLoader.stop();
        cardLoader.destroy();
        EventReporter.endGame21300();
        super.onDestroy();
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the loader's data, not cardData. A blank placeholder "" cannot be
            // parsed, so the JSONException is caught and the click does nothing.
            String content = (String) cardLoader.getData().get(position);
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (isMyself) {
                    WebViewRoleHelper.sendGameRoleMessage(gameId, jsonObject);
                } else {
                    View careerView = view.findViewById(R.id.tgt_myrole_tv_career);
                    // Someone else's card also passes the career text read from the row, or "" if
                    // that view is missing or not a TextView.
                    String career = careerView != null && (careerView instanceof TextView) ? ((TextView)careerView).getText().toString() : "";
                    WebViewRoleHelper.sendRoleMessage(jsonObject, career);
                }
                // The click is reported only when the card JSON has a data object, and the roleId
                // is read from it.
                if (jsonObject.optJSONObject("data") != null) {
                    if (isMyself) {
                        EventReporter.reportMyRoleCardClick(gameId,
                                JsonUtil.optLong(jsonObject.optJSONObject("data"), "roleId"));
                    } else {
                        EventReporter.reportRoleCardClick(gameId,
                                JsonUtil.optLong(jsonObject.optJSONObject("data"), "roleId"),userId);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
