/*
 * Compares two weapons named by the launching intent, using a layout chosen by the profile config
 * with stats, a radar chart and two vote buttons with percentage bars. onCreate reads the names,
 * registers on the event bus and reports the pair with the config's URLs. The stats arrive later
 * through onWeaponDetail, which binds the layout and feeds the radar chart. setupVoting fetches
 * the counts and the user's vote; then each button sends a vote and, on code 0, updates the shared
 * votesA, votesB and myVote locally before redrawing bars and buttons.
 */
package com.tencent.wegame.pubg.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.common.util.map.MapUtils;
import com.tencent.layout.engine.node.ViewNode;
import com.tencent.layout.engine.node.ViewItem;
import com.tencent.layout.engine.registry.ComponentRegistry;
import com.tencent.wegame.common.eventbus.EventTag;
import com.tencent.wegame.common.eventbus.EventBusManager;
import com.tencent.wegame.common.layout.LayoutLoader;
import com.tencent.wegame.common.protocol.http.CommonHttpProtocol;
import com.tencent.wegame.common.protocol.http.EmptyHttpCallback;
import com.tencent.wegame.pubg.profile.uicomponents.RadarView2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PUBGWeaponCompareActivity extends ProfileBaseActivity {
    private ViewNode contentLayout;
    private ViewItem voteA;
    private ViewItem voteB;
    private PUBGProfileProgressBar weaponABar;
    private PUBGProfileProgressBar weaponBBar;
    /**
     * Seeded by the first vote request and then kept in step locally after each successful vote;
     * myVote holds nameA, nameB or null.
     */
    private int votesA;
    private int votesB;
    private String nameA;
    private String nameB;
    private String myVote;

    public static void launch(Context context, String nameA, String nameB) {
        launchActivity(context, nameA, nameB, PUBGWeaponCompareActivity.class);
    }

    /**
     * Takes the activity class as a parameter, so a different activity class can be started with
     * the same nameA and nameB extras.
     */
    protected static void launchActivity(Context context, String nameA, String nameB, Class activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("nameA", nameA);
        intent.putExtra("nameB", nameB);
        context.startActivity(intent);
    }

    @Override
    public View createContentView() {
        // Both components are registered before the layout loads so the layout can create them by
        // these names. config is fetched here on first need because onCreate and setupVoting read
        // it afterwards.
        ComponentRegistry.getInstance().register("PUBGProfileProgressBar", PUBGProfileProgressBar.class);
        ComponentRegistry.getInstance().register("RadarView", RadarView2.class);
        if (config == null)
            config = getProfileConfig();
        contentLayout = LayoutLoader.load(this, config.getLayoutPath());
        return contentLayout.getView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setTitle(R.string.profile_weapon_compare);

        nameA = getIntent().getStringExtra("nameA");
        nameB = getIntent().getStringExtra("nameB");

        // Registering lets onWeaponDetail receive its topic; the matching unregister is in
        // onDestroy.
        EventBusManager.getInstance().register(this);
        ProfileReporter.getInstance().report(nameA, nameB, config.getCompareUrl(),
                config.getUrlA(), config.getUrlB());
        View view = ((RadarView2) contentLayout.findNode("radar_view")).getInnerView();
        view.setClickable(false);
        setupVoting();
    }

    private void setupVoting() {

        voteA = (ViewItem) contentLayout.findNode("vote_a");
        voteB = (ViewItem) contentLayout.findNode("vote_b");

        // Each bar gets its own opaque ARGB color so the two sides can be told apart.
        weaponABar = (PUBGProfileProgressBar) contentLayout.findNode("pb_a");
        weaponABar.getBar().setColor(0xffd84e4e);
        weaponBBar = (PUBGProfileProgressBar) contentLayout.findNode("pb_b");
        weaponBBar.getBar().setColor(0xff108ed7);

        // With no vote parameter, the reply only supplies wa, wb and the user's vote, which seed
        // the local state; missing counts become 0.
        CommonHttpProtocol voteRequest = new CommonHttpProtocol(config.getVoteUrl() +
                "?wa=" + Uri.encode(nameA) + "&wb=" + Uri.encode(nameB) + config.getSuffix());
        voteRequest.request(new EmptyHttpCallback() {
            @Override
            public void onSuccess(Map<String, Object> data, boolean isFromNetwork) {
                if (MapUtils.getInt(data, "code", -1) == 0) {
                    votesA = MapUtils.getInt(data, "wa", 0);
                    votesB = MapUtils.getInt(data, "wb", 0);
                    myVote = MapUtils.getString(data, "vote");
                    refreshWeaponBars();
                    refreshVoteButtons();
                }
            }

            @Override
            public void onError(int i, String s) {
                TLog.v("12", "34");
            }
        });


        voteA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        // The same query with vote=nameA added. This local voteA is the request,
                        // and it hides the button field inside the listener.
                        CommonHttpProtocol voteA = new CommonHttpProtocol(config.getVoteUrl() +
                                "?wa=" + Uri.encode(nameA) + "&wb=" + Uri.encode(nameB) + "&vote=" + Uri.encode(nameA) + config.getSuffix());
                        voteA.request(new EmptyHttpCallback() {
                            @Override
                            public void onSuccess(Map<String, Object> data, boolean isFromNetwork) {
                                if (MapUtils.getInt(data, "code", -1) == 0) {

                                    // On success the counts are adjusted locally instead of being
                                    // fetched again, so they follow voteForA's rules.
                                    voteForA();
                                    refreshWeaponBars();
                                    refreshVoteButtons();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                TLog.v("12", "34");
                            }
                        });

            }
        });

        voteB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                        // Mirrors the A handler, with vote set to nameB.
                        CommonHttpProtocol voteB = new CommonHttpProtocol(config.getVoteUrl() +
                                "?wa=" + Uri.encode(nameA) + "&wb=" + Uri.encode(nameB) + "&vote=" + Uri.encode(nameB) + config.getSuffix());
                        voteB.request(new EmptyHttpCallback() {
                            @Override
                            public void onSuccess(Map<String, Object> data, boolean isFromNetwork) {
                                if (MapUtils.getInt(data, "code", -1) == 0) {

                                    voteForB();
                                    refreshWeaponBars();
                                    refreshVoteButtons();
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                TLog.v("12", "34");
                            }
                        });

            }
        });

    }

    /**
     * Toggles the local vote for A: a vote already on B is moved to A, and a vote already on A is
     * withdrawn. For example, votesA 3, votesB 5 and myVote nameB become 4, 4 and nameA; a second
     * call gives votesA 3 and myVote null. The > 0 checks keep the counts from going negative.
     */
    private void voteForA() {
        if (TextUtils.equals(myVote, nameB) && votesB > 0) {
            --votesB;
        }
        if (TextUtils.equals(myVote, nameA)) {
            if (votesA > 0) {
                --votesA;
            }
            myVote = null;
        } else {
            ++votesA;
            myVote = nameA;
        }
    }

    /**
     * Same as voteForA with the roles of A and B swapped.
     */
    private void voteForB() {
        if (TextUtils.equals(myVote, nameA) && votesA > 0) {
            --votesA;
        }
        if (TextUtils.equals(myVote, nameB)) {
            if (votesB > 0) {
                --votesB;
            }
            myVote = null;
        } else {
            ++votesB;
            myVote = nameB;
        }
    }

    /**
     * Button state comes only from myVote: the matching side is selected and shows the upvoted
     * label. When myVote is null, both buttons are unselected and show the upvote label.
     */
    private void refreshVoteButtons() {
        Resources res = getResources();
        String voted = res.getString(R.string.profile_upvoted);
        String unvoted = res.getString(R.string.profile_upvote);
        boolean aVoted = TextUtils.equals(myVote, nameA);
        voteA.getContentView().setSelected(aVoted);
        voteA.setText(aVoted ? voted : unvoted);
        boolean bVoted = TextUtils.equals(myVote, nameB);
        voteB.getContentView().setSelected(bVoted);
        voteB.setText(bVoted ? voted : unvoted);
    }

    /**
     * Each bar shows a truncated percentage, for example 1 and 2 votes give 33 and 66, so the two
     * need not add up to 100. The zero-total branch sets both bars to 0 instead of dividing by
     * zero.
     */
    private void refreshWeaponBars() {
        if (votesA + votesB == 0) {
            weaponABar.getBar().setProgress(0, 0);
            weaponBBar.getBar().setProgress(0, 0);
        } else {
            weaponABar.getBar().setProgress((int) (votesA*100.0/(votesA + votesB)), 0);
            weaponBBar.getBar().setProgress((int) (votesB*100.0/(votesA + votesB)), 0);
        }
    }

    @EventTag(topic = "TOPIC_Get_Weapon_Compare_Data")
    public void onWeaponDetail(Map<String, Object> data) {
        contentLayout.bindData(data);

        // Both maps must be present and hold all five keys with numeric text. A missing key throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        Map weaponA = (Map) data.get("weaponA");
        Map weaponB = (Map) data.get("weaponB");

        // Both lists use the same order (damage, firing rate, stability, magazine size, range), so
        // the two series line up on the same radar axes.
        List<Float> data1 = new ArrayList<>();
        data1.add(Float.parseFloat(weaponA.get("Hit Damage").toString()));
        data1.add(Float.parseFloat(weaponA.get("Firing rate").toString()));
        data1.add(Float.parseFloat(weaponA.get("Stability").toString()));
        data1.add(Float.parseFloat(weaponA.get("Ammo Per Mag").toString()));
        data1.add(Float.parseFloat(weaponA.get("Range").toString()));

        List<Float> data2 = new ArrayList<>();
        data2.add(Float.parseFloat(weaponB.get("Hit Damage").toString()));
        data2.add(Float.parseFloat(weaponB.get("Firing rate").toString()));
        data2.add(Float.parseFloat(weaponB.get("Stability").toString()));
        data2.add(Float.parseFloat(weaponB.get("Ammo Per Mag").toString()));
        data2.add(Float.parseFloat(weaponB.get("Range").toString()));

        RadarView2 view = (RadarView2) contentLayout.findNode("radar_view");
        view.setData(data1, data2);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration from onCreate, so events on the topic stop reaching this
        // activity once it is destroyed.
        EventBusManager.getInstance().unregister(this);
    }
}
