/*
 * Shows the detail screen for one match. The static launcher packs the match identifiers and an
 * optional analysis URL into an intent. onCreate reads them back, builds a tab strip over a view
 * pager and sends one asynchronous request for the match data. When the response arrives on the UI
 * thread, the JSON is parsed into two team stat objects and two camps of players, ordered so the
 * caller's own player comes first, and handed to the fragment on page 0 through a
 * BattleDetailParams object. The share button and the one-time analysis dialog are offered only
 * when isOwner is set.
 */
package com.tencent.gamehelper.ui.smoba;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.base.ui.ResultCallback;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.PlayDetailScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.share.ImageShareActivity;
import com.tencent.gamehelper.ui.smoba.model.BattleDetailParams;
import com.tencent.gamehelper.ui.smoba.model.BattlePlayer;
import com.tencent.gamehelper.ui.smoba.model.BattlePlayerEntry;
import com.tencent.gamehelper.ui.smoba.model.BattleSummary2;
import com.tencent.gamehelper.ui.smoba.model.EquipmentItem;
import com.tencent.gamehelper.ui.smoba.model.HeroScoreGrade;
import com.tencent.gamehelper.ui.smoba.model.HeroScoreItem;
import com.tencent.gamehelper.ui.smoba.model.TeamStats;
import com.tencent.gamehelper.utils.WebViewRoleHelper;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TabIndicator;
import com.tencent.gamehelper.webview.WebViewDialogFragment;
import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.gamehelper.webview.WebViewParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattleDetailActivity extends BaseActivity {

    private TabIndicator<String> tabIndicator;
    private ViewPager viewPager;
    private int gameId;
    /**
     * These four public fields, with gameSvrId, relaySvrId and pvpType, identify the match; they
     * are passed unchanged to PlayDetailScene and written to and read from the saved-state bundle.
     */
    public int roleId;
    public int gameSvrId;
    public int relaySvrId;
    public int gameSeq;
    public int pvpType;
    private List<String> tabTitles;
    /**
     * Reused bundle: onSaveInstanceState fills it and nests it in the outgoing state, and
     * onRestoreInstanceState replaces it with the nested bundle it finds.
     */
    private Bundle savedState = new Bundle();
    private String heroUrl;
    private String equipmentUrl;
    private String equipDetailUrl;
    private String analysisUrl;
    /**
     * Mutated in place by each successful response, so the same object is the one passed on in
     * BattleDetailParams.
     */
    private BattleSummary2 battleSummary = new BattleSummary2();
    /**
     * Cleared and refilled by each successful response; getPlayerList hands out this list itself
     * rather than a copy.
     */
    private List<BattlePlayerEntry> playerEntries = new ArrayList<>();
    /**
     * Both team stat fields are replaced with freshly parsed objects on each response; these
     * defaults only cover the time before one arrives.
     */
    private TeamStats blueTeamStats = new TeamStats();
    private TeamStats redTeamStats = new TeamStats();
    /**
     * Number of players in the caller's camp; buildPlayerList uses it to decide which indices of
     * the combined list belong to the caller's team.
     */
    private int myTeamSize = 0;
    private boolean isOwner = false;


    private BattlePagerAdapter pagerAdapter;

    /**
     * When both fourUrl and infoDetail are present and a current role exists, fourUrl is rebuilt
     * through WebViewRoleHelper. The role-specific builder is used when the current role is the
     * one being shown; otherwise the roleId and jobName taken from infoDetail are used. If no
     * params come back, the URL passes through unchanged.
     */
    public static void launch(Context context, int gameId, int roleId, int gameSvrId, int relaySvrId, int gameSeq, int pvpType, boolean isOwner, String fourUrl, JSONObject infoDetail) {
        Intent intent = new Intent(context, BattleDetailActivity.class);
        if(!TextUtils.isEmpty(fourUrl) && infoDetail!=null){
            WebViewParams webViewParams = null;
            Role role = AccountMgr.getInstance().getCurrentRole();
            if(role!=null){
                if(role.f_roleId == roleId){
                    webViewParams = WebViewRoleHelper.buildGameRoleMessage(gameId, infoDetail,fourUrl);
                }else{
                    webViewParams = WebViewRoleHelper.buildRoleMessageByParams(infoDetail, infoDetail.optString("roleId"), infoDetail.optString("jobName"), fourUrl);
                }
            }
            if(webViewParams!=null){
                fourUrl = webViewParams.url;
            }
        }
        intent.putExtra("GAMEID_DATA", gameId);
        intent.putExtra("ROLEID_DATA", roleId);
        intent.putExtra("GAMESVRID_DATA", gameSvrId);
        intent.putExtra("RELAYSVRID_DATA", relaySvrId);
        intent.putExtra("GAMESEQ_DATA", gameSeq);
        intent.putExtra("PVPTPYE_DATA", pvpType);
        intent.putExtra("IS_OWNER_DATA", isOwner);
        intent.putExtra("ANALYSIS_URL_DATA", fourUrl);
        // toUserId stays 0 unless RoleManager knows this roleId and a platform account is
        // available; the value then comes from the current platform account, not from the
        // looked-up role.
        Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
        long toUserId = 0;
        if(role!=null){
            AccountMgr.PlatformAccountInfo platformAccountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
            if(platformAccountInfo!=null) {
                toUserId = JsonUtil.toLong(platformAccountInfo.userId);
            }
        }
        intent.putExtra("TO_USER_ID", toUserId);
        Log.i("jdoe", String.format("gameId:%d, roleId:%d, gameSvrId:%d, relaySrvId:%d, gameSeq:%d, pvpType:%d", gameId, roleId, gameSvrId, relaySvrId, gameSeq, pvpType));
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys match the intent extras, so the restore path reads the same names that onCreate
        // does.
        savedState.putInt("GAMEID_DATA", gameId);
        savedState.putInt("ROLEID_DATA", roleId);
        savedState.putInt("GAMESVRID_DATA", gameSvrId);
        savedState.putInt("RELAYSVRID_DATA", relaySvrId);
        savedState.putInt("GAMESEQ_DATA", gameSeq);
        savedState.putInt("PVPTPYE_DATA", pvpType);
        savedState.putBoolean("IS_OWNER_DATA", isOwner);
        savedState.putString("ANALYSIS_URL_DATA", analysisUrl);
        outState.putBundle("BattleDetailActivity", savedState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Keys missing from the nested bundle fall back to 0, or to false for isOwner and null for
        // the URL.
        if(savedInstanceState!=null){
            savedState = savedInstanceState.getBundle("BattleDetailActivity");
            if(savedState!=null){
                gameId = savedState.getInt("GAMEID_DATA");
                roleId = savedState.getInt("ROLEID_DATA");
                gameSvrId = savedState.getInt("GAMESVRID_DATA");
                relaySvrId = savedState.getInt("RELAYSVRID_DATA");
                gameSeq = savedState.getInt("GAMESEQ_DATA");
                pvpType = savedState.getInt("PVPTPYE_DATA");
                isOwner = savedState.getBoolean("IS_OWNER_DATA", false);
                analysisUrl = savedState.getString("ANALYSIS_URL_DATA");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_detail);
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();
        // Each extra defaults to 0 (or false/null) when absent, so a plain intent without launch()
        // yields a request for ids of 0.
        gameId = getIntent().getIntExtra("GAMEID_DATA", 0);
        roleId = getIntent().getIntExtra("ROLEID_DATA", 0);
        gameSvrId = getIntent().getIntExtra("GAMESVRID_DATA", 0);
        relaySvrId = getIntent().getIntExtra("RELAYSVRID_DATA", 0);
        gameSeq = getIntent().getIntExtra("GAMESEQ_DATA", 0);
        pvpType = getIntent().getIntExtra("PVPTPYE_DATA", 0);
        isOwner = getIntent().getBooleanExtra("IS_OWNER_DATA", false);
        analysisUrl = getIntent().getStringExtra("ANALYSIS_URL_DATA");
        // Order matters: the tab titles depend on analysisUrl, initViews needs the titles to size
        // the pager, and the request callback uses the pager adapter that initViews creates.
        initTabTitles();
        initViews();
        requestBattleDetail();
    }

    private void initTabTitles(){
        if(tabTitles == null){
            tabTitles = new ArrayList<>();
        }
        // Clearing first lets this run more than once without duplicating titles.
        if(tabTitles.size() != 0){
            tabTitles.clear();
        }
        tabTitles.add("战绩");
        tabTitles.add("数据");
        // The page count follows the title count, so the third page exists only when an analysis
        // URL was supplied.
        if(!TextUtils.isEmpty(analysisUrl)) {
            tabTitles.add("分析");
        }
    }

    private void initViews(){
        tabIndicator = (TabIndicator) findViewById(R.id.wzryPageIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View view = findViewById(R.id.viewShare);
        // INVISIBLE rather than GONE keeps the button's space in the layout for non-owners.
        if(isOwner) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBattle();
                }
            });
        }
        else {
            view.setVisibility(View.INVISIBLE);
        }
        tabIndicator.setItemLayout(R.layout.tab_smoba_battle_detail, new TabIndicator.TabItemRenderer(){
            @Override
            public void render(View v, int index, Object item, boolean selected) {
                // The selected tab gets one text colour and fake bold; every other tab is reset to
                // the second colour without bold, so a redraw after a selection change clears the
                // previous highlight.
                v.setSelected(selected);
                if(item != null){
                    TextView textView = (TextView)v.findViewById(R.id.tabName);
                    textView.setText(item.toString());
                    if(selected){
                        textView.setTextColor(Color.parseColor("#C39054"));
                        textView.getPaint().setFakeBoldText(true);
                    }else{
                        textView.setTextColor(Color.parseColor("#494949"));
                        textView.getPaint().setFakeBoldText(false);
                    }
                }
            }
        });
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabIndicator.setItems(tabTitles);
        pagerAdapter = new BattlePagerAdapter(getSupportFragmentManager());
        pagerAdapter.setAnalysisInfo(analysisUrl, gameId);
        // Must match tabTitles.size(), since the indicator and the pager are driven by the same
        // title list.
        pagerAdapter.setPageCount(tabTitles.size());
        viewPager.setAdapter(pagerAdapter);
        // With at most three pages, a limit of 2 keeps every created page in memory, so switching
        // tabs does not destroy the fragments that shareBattle or the response handler reach.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator.setViewPager(viewPager);
    }

    public List<BattlePlayerEntry> getPlayerList(){
        return playerEntries;
    }
    public int getMyTeamSize(){
        return myTeamSize;
    }

    public String getHeroUrl(){
        return heroUrl;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The kind of the currently shown fragment picks the share path. The two native fragments
     * render a bitmap asynchronously and dismiss the progress dialog in their callback, so a null
     * bitmap only closes the dialog. The web page path closes it at once and opens a ShareDialog
     * built from analysisUrl.
     */
    private void shareBattle(){
        Fragment fragment = pagerAdapter.getCurrentFragment();
        final TGTProgressDialog progressDialog = TGTProgressDialog.show(this, "正在加载");
        if(fragment instanceof SmobaPeformanceFragment){
            SmobaPeformanceFragment peformanceFragment = (SmobaPeformanceFragment)fragment;
            progressDialog.show();
            peformanceFragment.captureShareImage(new ResultCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    progressDialog.dismiss();
                    if(bitmap != null){
                        ImageShareActivity.startWithBitmapNoBottom(BattleDetailActivity.this, "我的表现", bitmap);
                    }
                }
            });
        }else if(fragment instanceof SmobaBattleFragment){
            SmobaBattleFragment battleFragment = (SmobaBattleFragment)fragment;
            progressDialog.show();
            battleFragment.captureShareBitmap(new ResultCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    progressDialog.dismiss();
                    if(bitmap != null){
                        ImageShareActivity.startWithBitmapNoBottom(BattleDetailActivity.this, "我的战绩", bitmap);
                    }
                }
            });
        } else if(fragment instanceof WebViewFragment) {
            progressDialog.dismiss();
            ShareDialog shareDialog = new ShareDialog(this,roleId);
            shareDialog.setImageShareParams(new int[]{8,5,1,2,3,4},analysisUrl,null);
            shareDialog.show();
        }
    }

    private void requestBattleDetail(){
        PlayDetailScene playDetailScene = new PlayDetailScene(roleId, gameSvrId, relaySvrId, gameSeq, pvpType);
        playDetailScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int code, final int subCode, final String msg, final JSONObject data, final Object extra) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response is used only when both codes are 0 and data is non-null;
                        // otherwise nothing on screen changes.
                        if(code == 0 && subCode == 0 && data != null){
                            // The callback may arrive after the user left the screen, so a
                            // finishing or destroyed activity ignores the result.
                            if(ActivityStateUtil.isFinishingOrDestroyed(BattleDetailActivity.this))
                                return;
                            JSONObject obj = data.optJSONObject("data");
                            if(obj != null){
                                TLog.d("BattleDetailActivity", "战绩数据："+obj);
                                playerEntries.clear();
                                battleSummary.eventTime = obj.optString("eventtime");
                                battleSummary.usedTime = obj.optInt("usedtime");
                                battleSummary.pvpTypeName = obj.optString("pvpTypename");
                                battleSummary.mapName = obj.optString("mapName");

                                String myPlayCamp = obj.optString("myPlayCamp");
                                heroUrl = obj.optString("heroUrl");
                                // equipmentUrl must be set before parsePlayers runs, because
                                // parseEquipments builds each icon URL from it.
                                equipmentUrl = obj.optString("equipmentUrl");
                                equipDetailUrl = obj.optString("equiDetailUrl");
                                String fourUrl = obj.optString("4sUrl");
                                JSONObject blueObj = obj.optJSONObject("dataBlue");
                                // Team stats are parsed before buildPlayerList, which attaches
                                // these two objects to every entry.
                                blueTeamStats = parseTeamStats(blueObj, true);
                                JSONObject redObj = obj.optJSONObject("dataRed");
                                redTeamStats = parseTeamStats(redObj, false);
                                JSONArray blueArr = obj.optJSONArray("acntcampBlue");
                                List<BattlePlayer> blueBattlePlayers = parsePlayers(blueArr);
                                JSONArray redArr = obj.optJSONArray("acntcampRed");
                                List<BattlePlayer> redBattlePlayers = parsePlayers(redArr);
                                buildPlayerList(blueBattlePlayers, redBattlePlayers, myPlayCamp);

                                // The adapter returns the fragment for page 0, which is treated as
                                // the battle fragment; the parsed data is pushed into it rather
                                // than pulled by it.
                                SmobaBattleFragment battleFragment = (SmobaBattleFragment) pagerAdapter.instantiateItem(viewPager, 0);
                                BattleDetailParams battleParams = new BattleDetailParams();
                                battleParams.setPlayerEntries(playerEntries);
                                battleParams.setMyTeamSize(myTeamSize);
                                battleParams.setHeroUrl(heroUrl);
                                battleParams.setEquipDetailUrl(equipDetailUrl);
                                battleParams.setOwner(isOwner);
                                battleParams.setBattleSummary(battleSummary);
                                battleFragment.setBattleDetailParams(battleParams);

                                // A non-empty "4sUrl" in the response can trigger the analysis
                                // dialog, independently of the URL that launch() supplied.
                                if(!TextUtils.isEmpty(fourUrl)){
                                    showAnalysisDialog(fourUrl);
                                }
                            }
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(playDetailScene);
    }

    // Per-battle key remembering that the analysis dialog was already shown
    private String get4sActivityKey(){
        // For example, gameSeq 12 and gameSvrId 3 give the prefix followed by "12-3", so each
        // match gets its own flag.
        return "smoba_activity_4s_activyty"+gameSeq+"-"+gameSvrId;
    }

    private void showAnalysisDialog(String fourUrl){
        // Shown only to the owner and only while the flag is unset; the flag is stored as true
        // right after showing, so the dialog appears at most once per match key.
        if(isOwner && !GlobalPrefs.getInstance().getBoolean(get4sActivityKey(), false)){
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            Role role = AccountMgr.getInstance().getCurrentRole();
            WebViewDialogFragment.show(this, com.tencent.gamehelper.webview.WebViewUtil.buildUrlWithUin(gameItem, fourUrl, role.f_uin, role.f_openId, role.f_openId, role, 0, false, false));
            GlobalPrefs.getInstance().putBoolean(get4sActivityKey(), true);
        }
    }

    // Self first, then the own camp, then the other camp
    private void buildPlayerList(List<BattlePlayer> blueBattlePlayers, List<BattlePlayer> redBattlePlayers, String myPlayCamp){
        List<BattlePlayer> battlePlayers = new ArrayList<>();
        // Records which camp came first in the combined list, so the self entry and the index
        // split pick the right stats.
        boolean isBlueFist;
        int index = -1;
        if(TextUtils.equals(myPlayCamp, "blue")) {
            index = findSelfIndex(blueBattlePlayers);
            battlePlayers.addAll(blueBattlePlayers);
            battlePlayers.addAll(redBattlePlayers);
            myTeamSize = blueBattlePlayers.size();
            isBlueFist = true;
        }else if(TextUtils.equals(myPlayCamp, "red")){
            index = findSelfIndex(redBattlePlayers);
            battlePlayers.addAll(redBattlePlayers);
            battlePlayers.addAll(blueBattlePlayers);
            myTeamSize = redBattlePlayers.size();
            isBlueFist = false;
        } else{
            isBlueFist = true;
            Log.e("BattleDetailActivity", "既不是红队，又不是蓝队，难道是观众！！");
        }
        // The self index is valid in the combined list because the caller's camp was added first.
        // Example: blue camp of 5 with self at 2, red camp of 5; the combined list has 10 entries
        // and myTeamSize is 5. The self entry comes first with blue stats, then indices 0, 1, 3
        // and 4 with blue stats and 5 to 9 with red stats, 10 entries in all.
        if(index != -1){
            BattlePlayerEntry selfEntry = new BattlePlayerEntry();
            selfEntry.player = battlePlayers.get(index);
            selfEntry.teamStats = isBlueFist?blueTeamStats:redTeamStats;
            selfEntry.isSelf = true;
            playerEntries.add(selfEntry);
        }
        int size = battlePlayers.size();
        // The self player was already added first, so it is skipped here. Stats are split at
        // myTeamSize: indices below it get the own camp's stats and the rest get the other
        // camp's.
        for (int i = 0; i < size; i++) {
            if(i != index) {
                BattlePlayerEntry playerEntry = new BattlePlayerEntry();
                playerEntry.player = battlePlayers.get(i);
                if(isBlueFist){
                    playerEntry.teamStats = i<myTeamSize?blueTeamStats:redTeamStats;
                }else{
                    playerEntry.teamStats = i<myTeamSize?redTeamStats:blueTeamStats;
                }
                playerEntry.isSelf = false;
                playerEntries.add(playerEntry);
            }
        }
    }
    /**
     * Called with either camp's list. It returns the first index whose isSelf equals exactly 1, or
     * -1 when none does; any other value counts as not self.
     */
    private int findSelfIndex(List<BattlePlayer> blueBattlePlayers) {
        int index = -1;
        for (int i = 0; i < blueBattlePlayers.size(); i++) {
            if(1 == blueBattlePlayers.get(i).isSelf){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Missing keys read as 0 through optInt; isBlue records which camp the counts belong to.
     */
    private TeamStats parseTeamStats(JSONObject obj, boolean isBlue){
        TeamStats teamStats = new TeamStats();
        teamStats.isBlue = isBlue;
        teamStats.killCnt = obj.optInt("killCnt");
        teamStats.deadCnt = obj.optInt("deadCnt");
        teamStats.assistCnt = obj.optInt("assistCnt");
        teamStats.ldragonCnt = obj.optInt("ldragonCnt");
        teamStats.bdragonCnt = obj.optInt("bdragonCnt");
        return teamStats;
    }

    /**
     * Copies each player object field by field. Absent keys become 0 for optInt, an empty string
     * for optString and NaN for optDouble, which stays NaN after the float casts.
     */
    private List<BattlePlayer> parsePlayers(JSONArray arr){
        List<BattlePlayer> battlePlayers = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            BattlePlayer player = new BattlePlayer();
            JSONObject obj = arr.optJSONObject(i);
            player.isSelf = obj.optInt("isSelf");
            player.isFriend = obj.optInt("isFriend");
            player.roleId = JsonUtil.optLong(obj, "roleId");
            player.vopenid = obj.optString("vopenid");
            player.winMvp = obj.optInt("winMvp");
            player.loseMvp = obj.optInt("loseMvp");
            player.hero1GhostLevel = obj.optInt("hero1GhostLevel");
            player.gradeLevel = obj.optString("gradeLevel");
            player.disGradeLevelId = obj.optInt("disGradeLevelId");
            player.heroSkillIcon = obj.optString("heroSkillIcon");
            player.killCnt = obj.optInt("killCnt");
            player.deadCnt = obj.optInt("deadCnt");
            player.assistCnt = obj.optInt("assistCnt");
            player.gradeGame = (float)obj.optDouble("gradeGame");
            player.heroIcon = obj.optString("heroIcon");
            player.heroId = obj.optInt("heroId");
            player.heroName = obj.optString("heroName");
            player.roleName = obj.optString("roleName");
            player.color = obj.optInt("color");
            player.godLikeCnt = obj.optInt("godLikeCnt");
            player.hero1RampageCnt = obj.optInt("hero1RampageCnt");
            player.hero1UltraKillCnt = obj.optInt("hero1UltraKillCnt");
            player.hero1TripleKillCnt = obj.optInt("hero1TripleKillCnt");
            player.maxKill = obj.optInt("maxKill");
            player.maxHurt = obj.optInt("maxHurt");
            player.maxAssist = obj.optInt("maxAssist");
            player.maxTower = obj.optInt("maxTower");

            player.maxBeHurt = obj.optInt("maxBeHurt");
            // Read from the same "godLikeCnt" key as godLikeCnt, so both fields hold the same
            // value.
            player.godLikeCntCopy = obj.optInt("godLikeCnt");
            player.isThrowEgg = obj.optInt("IsThrowEgg");
            player.userId = JsonUtil.optLong(obj, "userId");
            player.vest = obj.optInt("vest");
            player.jumpType = obj.optInt("jumpType");
            player.totalHurtPercent = obj.optDouble("totalHurtPercent");
            player.totalHurtHeroCntPercent = obj.optDouble("totalHurtHeroCntPercent");
            player.totalBeHurtedCntPercent = obj.optDouble("totalBeHurtedCntPercent");
            player.totalHurtHeroCntPerMin = obj.optInt("totalHurtHeroCntPerMin");
            player.totalOutputPerMin = obj.optInt("totalOutputPerMin");
            player.totalBeHurtedCntPerMin = obj.optInt("totalBeHurtedCntPerMin");

            player.equipments = parseEquipments(obj.optJSONArray("finalEquipmentInfo"));
            player.heroScoreGrade = parseHeroScore(obj.optJSONArray("heroScoreGrade"));
            // honorPercent is read from the player object itself, under the key spelled as shown,
            // and is written onto the grade object only after parseHeroScore has created it.
            player.heroScoreGrade.honorPercent = (float)obj.optDouble("hornorPercent");
            battlePlayers.add(player);
        }
        return battlePlayers;
    }
    // 装备
    private List<EquipmentItem> parseEquipments(JSONArray arr){
        List<EquipmentItem> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            EquipmentItem equipmentItem = new EquipmentItem();
            equipmentItem.equId = arr.optJSONObject(i).optInt("equId");
            String equipmentIconUrl = equipmentUrl.replace("*", String.valueOf(equipmentItem.equId));
            equipmentItem.iconUrl = equipmentIconUrl;
            list.add(equipmentItem);
        }
        return list;
    }
    // 评分相关
    private HeroScoreGrade parseHeroScore(JSONArray arr){
        HeroScoreGrade heroScoreGrade = new HeroScoreGrade();
        // Items keep the order of the JSON array.
        for (int i = 0; i < arr.length(); i++) {
            HeroScoreItem heroScoreItem = new HeroScoreItem();
            JSONObject obj = arr.optJSONObject(i);
            heroScoreItem.name = obj.optString("name");
            heroScoreItem.base = (float) obj.optDouble("base");
            heroScoreItem.letter = obj.optString("letter");
            heroScoreGrade.items.add(heroScoreItem);
        }
        return heroScoreGrade;
    }

}
