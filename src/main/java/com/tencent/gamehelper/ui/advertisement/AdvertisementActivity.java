/*
 * Full-screen advertisement pop-up that receives a JSON array of ads in the "AD_JSON" extra.
 * onCreate parses each ad, records its display frequency by "buttonId" and requires a locally
 * cached bitmap for it. A missing bitmap or a parse error finishes the activity before any layout
 * is set. Otherwise it builds an auto-scrolling pager over the ads with AdFragmentAdapter and
 * records in GlobalPrefs that each ad was shown, according to its frequency. It also wires a close
 * button and a check box that rewrites the once-only flag for all ads, and stops auto-scroll when
 * the activity stops or is destroyed.
 */
package com.tencent.gamehelper.ui.advertisement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.TranslucentBaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gamehelper.view.pagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementActivity extends TranslucentBaseActivity {

    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * This same list instance is handed to the pager adapter, which reads ads from it by position.
     */
    private List<JSONObject> adList = new ArrayList<>();

    private AutoScrollViewPager adViewPager;
    private AdFragmentAdapter pagerAdapter;
    private IconPageIndicator indicator;

    private ImageView closeButton;
    private CheckBox selectCheckBox;

    /**
     * Maps each ad's buttonId to its frequency; when a buttonId repeats, the last ad with that id
     * wins.
     */
    private SparseIntArray frequencyMap = new SparseIntArray();

    /**
     * Stays 0 when no current game is known, and that 0 then becomes part of every preference key
     * below.
     */
    private int gameId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            gameId = gameItem.f_gameId;
        }
        String adJson = getIntent().getStringExtra("AD_JSON");
        if (TextUtils.isEmpty(adJson)) {
            finish();
        } else {
            bitmaps.clear();
            adList.clear();
            boolean isAds = true;
            JSONArray array = null;
            try {
                array = new JSONArray(adJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject advertisment = array.optJSONObject(i);
                    adList.add(advertisment);
                    int buttonId = advertisment.optInt("buttonId");
                    String param = advertisment.optString("param");
                    int frequency = 1;
                    // "param" is itself a JSON string. Its "frequent" field defaults to 1 when
                    // absent, and an unparsable param throws into the catch below.
                    if(!TextUtils.isEmpty(param)){
                        JSONObject json = new JSONObject(param);
                        frequency = json.optInt("frequent", 1);
                    }
                    // The entry is stored before the bitmap check. A rejected ad still gets an
                    // entry, but nothing is written to preferences because the activity then
                    // finishes.
                    frequencyMap.put(buttonId, frequency);
                    Bitmap bitmap = BitmapFileUtils.getBitmap(advertisment.optString("sAdvertisementUrl"));
                    if (bitmap == null) {
                        isAds = false;
                        break;
                    } else {
                        bitmaps.add(bitmap);
                    }
                }
            } catch (JSONException e) {
                // A parse error rejects the whole list, as a missing bitmap does.
                isAds = false;
                e.printStackTrace();
            }
            if(!isAds){
                finish();
            }else{
                setContentView(R.layout.advertisement_layout);
                adViewPager = (AutoScrollViewPager) findViewById(R.id.ad_viewpager);
                adViewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
                // Pages advance every 5000 ms, and the factor of 3.0 stretches each scroll
                // animation to three times its normal duration.
                adViewPager.setInterval(5000);
                adViewPager.setAutoScrollDurationFactor(3.0);
                indicator = (IconPageIndicator) findViewById(R.id.ad_indicator);
                pagerAdapter = new AdFragmentAdapter(getSupportFragmentManager(), adList,
                        adViewPager);
                adViewPager.setAdapter(pagerAdapter);
                indicator.setViewPager(adViewPager);
                adViewPager.startAutoScroll();
                // With more than one ad, the dots are shown and the pager starts in the middle of
                // the adapter's 1000000 virtual pages so it can be swiped both ways. For 3 ads:
                // 1000000/3 = 333333, half is 166666, times 3 is 499998, and 499998 % 3 = 0, so
                // the first ad is shown.
                if (array != null && array.length() > 1) {
                    indicator.setVisibility(View.VISIBLE);
                    adViewPager.startAutoScroll();
                    int count = 1000000 / array.length();
                    int position = (count / 2) * array.length();
                    adViewPager.setCurrentItem(position);
                } else {
                    // A single ad is not scrolled and needs no indicator.
                    adViewPager.stopAutoScroll();
                    adViewPager.setCurrentItem(0);
                    indicator.setVisibility(View.GONE);
                }
                selectCheckBox = (CheckBox) findViewById(R.id.select);
                for(int i = 0;i < frequencyMap.size(); i++) {
                    int b_settings_idKey = frequencyMap.keyAt(i);
                    int frequency = frequencyMap.get(b_settings_idKey);
                    // Frequency 1 sets the ONCE flag, 2 stores today's date key and 3 sets the
                    // START_APP flag; any other value records nothing. Each key joins the prefix,
                    // the game id and the buttonId, e.g. "ADVERTISEMENT_ONCE_0_7" for game 0 and
                    // button 7.
                    if(frequency == 1){
                        GlobalPrefs.getInstance().putBoolean("ADVERTISEMENT_ONCE_" + gameId + "_" + b_settings_idKey, true);
                    }else if(frequency == 2){
                        GlobalPrefs.getInstance().putDateKey("ADVERTISEMENT_DAILY_" + gameId + "_" + b_settings_idKey, TimeUtils.getDateKey());
                    }else if(frequency == 3){
                        GlobalPrefs.getInstance().putBoolean("ADVERTISEMENT_START_APP_" + gameId + "_" + b_settings_idKey, true);
                    }
                }
                closeButton = (ImageView) findViewById(R.id.closebtn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The box sets or clears the ONCE flag for every ad, whatever its
                        // frequency. Unchecking therefore also clears the flag just written for
                        // frequency-1 ads.
                        if(isChecked){
                            for(int i = 0;i < frequencyMap.size(); i++) {
                                int b_settings_idKey = frequencyMap.keyAt(i);
                                GlobalPrefs.getInstance().putBoolean("ADVERTISEMENT_ONCE_" + gameId + "_" + b_settings_idKey, true);
                            }
                        }else {
                            for(int i = 0;i < frequencyMap.size(); i++) {
                                int b_settings_idKey = frequencyMap.keyAt(i);
                                GlobalPrefs.getInstance().putBoolean("ADVERTISEMENT_ONCE_" + gameId + "_" + b_settings_idKey, false);
                            }
                        }
                    }
                });
                findViewById(R.id.check_box_father).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggling the box here fires the listener above, so tapping the
                        // surrounding area acts the same as tapping the box.
                        selectCheckBox.setChecked(!selectCheckBox.isChecked());
                    }
                });
            }
        }
    }


    @Override
    protected void onStop() {
        // adViewPager is only assigned when the ads were accepted; on the early-finish paths it
        // stays null.
        if (adViewPager != null) {
            adViewPager.stopAutoScroll();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (adViewPager != null) {
            adViewPager.stopAutoScroll();
        }
        super.onDestroy();
    }
}
