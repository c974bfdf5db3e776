/*
 * Shows a league standings table in a ListView. The ScoreNav in the "LEAGUE_SCORE" argument
 * supplies the team rows, behind one leading header entry. The adapter renders rows with a
 * negative rank using the title layout and all other rows as team entries. getScrollView also
 * passes the ListView to a parent LeagueScoreNavFragment.
 */
package com.tencent.gamehelper.ui.league;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.league.leaguemodel.ScoreNav;
import com.tencent.gamehelper.ui.league.leaguemodel.TeamRank;
import com.tencent.gamehelper.utils.ViewCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class LeagueScoreFragment extends LeagueContentFragment {

    private ListView listView;
    private List<TeamRank> scoreItems = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_score, null);
        // The list and adapter must exist before loadScores, which calls notifyDataSetChanged on
        // the adapter.
        initListView(view);
        loadScores();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initListView(View view)
    {
        listView = (ListView) view.findViewById(R.id.league_score_listview);
        adapter = new ScoreAdapter();
        listView.setAdapter(adapter);
    }

    private void loadScores()
    {
        // The arguments must contain a ScoreNav under "LEAGUE_SCORE".
        ScoreNav scoreData = (ScoreNav) getArguments().getSerializable("LEAGUE_SCORE");
        scoreItems.clear();
        // header row marker
        scoreItems.add(new TeamRank(-1));
        // With the header at index 0, each team's list position equals the rank number shown for
        // it.
        scoreItems.addAll(scoreData.list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getScrollView() {
        if(getView() == null)
        {
            return null;
        }

        View view = getView().findViewById(R.id.league_score_listview);
        Fragment parentFragment = getParentFragment();
        // A LeagueScoreNavFragment parent is told which list is scrolling each time this is asked.
        if (parentFragment != null && parentFragment instanceof LeagueScoreNavFragment) {
            if (view != null && view instanceof ListView) {
                ListView listView = (ListView) view;
                ((LeagueScoreNavFragment) parentFragment).setCurrentListView(listView);
            }
        }
        return view;
    }

    class ScoreAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return scoreItems.size();
        }

        @Override
        public Object getItem(int position) {
            return scoreItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            TeamRank teamRank = scoreItems.get(position);
            // A negative rank selects type 0, the title row, and any other rank selects type 1, a
            // team row.
            return teamRank.rank < 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TeamRank teamRank = scoreItems.get(position);
            int type = getItemViewType(position);
            // With two view types declared, a recycled view always has the same type, so it is
            // reused without inflating again.
            if (convertView == null) {
                if (type == 0) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_league_score_title, null);
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_league_score_content, null);
                }
            }
            // Title rows have no data to bind.
            if (type > 0) {
                TextView tv = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.league_score_rank);
                ImageView ricon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.league_score_ricon);
                ImageView ticon = (ImageView) ViewCacheUtil.findCachedView(convertView, R.id.league_score_ticon);
                TextView name = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.league_score_name);
                TextView win = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.league_score_win);
                TextView lose = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.league_score_lose);
                TextView point = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.league_score_point);
                ImageLoader.getInstance().displayImage(teamRank.rankIcon, ricon);
                ImageLoader.getInstance().displayImage(teamRank.teamIcon, ticon);
                // The row's position is shown as the rank, so the first team after the header
                // shows 1.
                tv.setText(position+"");
                // Ranks 1 to 3 are drawn in white and later ranks in the title color; position 4
                // gets the title color.
                if (position <= 3)
                    tv.setTextColor(getResources().getColor(R.color.white));
                else
                    tv.setTextColor(getResources().getColor(R.color.league_score_title_color));
                name.setText(teamRank.name);
                win.setText((teamRank.win) + "");
                lose.setText((teamRank.lose) + "");
                point.setText((teamRank.point) + "");
            }
            return convertView;
        }
    }
}
