/*
 * Builds the gift panel in code once it has been inflated: a grid of gifts fed by an inner
 * adapter, and a bar holding the balance, a recharge button, a count button that cycles through
 * the offered counts, and a send button. setData fills the gift list and balance. The selected
 * position, countIndex and balance are the state send reads. send checks the choice against free
 * stock or balance and hands gift and count to the callback; recharge opens Midas payment and
 * reports the new balance through the same callback. onFinishInflate must run before
 * setGiftCounts, setBalance or resetLayout, which use the views it creates.
 */
package com.tencent.gamehelper.ui.chat.liveroom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasGameRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The audience's gift panel: a grid of the room's gifts, a count to send, the balance and a
 * recharge through Midas (offer and pf from the room's gift config).
 */
public class LiveroomGiftView extends LinearLayout {

    public static class Gift implements Serializable {
        public long giftId;
        public String giftName;
        public String icon;
        /**
         * Price in coins; zero or less marks a free gift, which is limited by remain instead of
         * balance.
         */
        public int price;
        /** Free gifts left to the user; countdown is the seconds until the next one. */
        public int remain;
        public int countdown;
    }

    public interface GiftCallback {
        void sendGift(Gift gift, int count);

        void updateBalance(int balance);
    }

    /** Null for a missing object or one without a giftId. */
    public static Gift parseGift(JSONObject obj) {
        // Missing keys other than giftId take defaults: an empty string from optString, 0 from
        // optInt and optLong.
        if (obj == null || !obj.has("giftId")) {
            return null;
        }
        Gift gift = new Gift();
        gift.giftId = obj.optLong("giftId");
        gift.giftName = obj.optString("giftName");
        gift.icon = obj.optString("icon");
        gift.price = obj.optInt("price");
        gift.remain = obj.optInt("remain");
        gift.countdown = obj.optInt("countdown");
        return gift;
    }

    private final List<Gift> gifts = new ArrayList<>();
    /**
     * Counts offered per send, kept as strings; setGiftCounts only replaces this with a non-empty
     * array, so index 0 always exists.
     */
    private String[] giftCounts = {"1"};
    private int countIndex;
    /**
     * Grid position of the chosen gift, or -1 when none is chosen.
     */
    private int selected = -1;
    private int balance;
    private int rate;
    private String midasAppId;
    private String midasPf;
    private GiftCallback callback;
    private GridView gridView;
    private TextView balanceView;
    private Button countButton;

    public LiveroomGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        gridView = new GridView(getContext());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only records the position and redraws, so that getView can highlight the
                // chosen cell.
                selected = position;
                adapter.notifyDataSetChanged();
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        balanceView = new TextView(getContext());
        balanceView.setTextColor(Color.WHITE);
        bar.addView(balanceView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button recharge = new Button(getContext());
        recharge.setText("充值");
        recharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
        bar.addView(recharge);
        countButton = new Button(getContext());
        countButton.setText("x" + giftCounts[0]);
        countButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps around: with counts {"1", "10", "66"}, presses show 10, 66, then 1 again.
                countIndex = (countIndex + 1) % giftCounts.length;
                countButton.setText("x" + giftCounts[countIndex]);
            }
        });
        bar.addView(countButton);
        Button send = new Button(getContext());
        send.setText("赠送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Sets the column count for the current orientation before the first layout.
        resetLayout();
    }

    public void setGiftCallback(GiftCallback callback) {
        this.callback = callback;
    }

    /** The counts offered for one send, e.g. {"1", "10", "66"}; null or empty keeps "1". */
    public void setGiftCounts(String[] counts) {
        if (counts != null && counts.length > 0) {
            giftCounts = counts;
        }
        // The choice goes back to the first count even when counts is null or empty.
        countIndex = 0;
        countButton.setText("x" + giftCounts[0]);
    }

    /** rate: coins per currency unit of a recharge. */
    public void setData(List<Gift> gifts, int balance, long roleId, int rate, String midasAppId, String midasPf) {
        this.gifts.clear();
        // The gifts are copied into the panel's own list, so later changes to the caller's list do
        // not show here.
        this.gifts.addAll(gifts);
        this.rate = rate;
        this.midasAppId = midasAppId;
        this.midasPf = midasPf;
        // A selection past the end of the new list is dropped; a smaller index is kept and may now
        // point at a different gift.
        if (selected >= this.gifts.size()) {
            selected = -1;
        }
        setBalance(balance);
        refresh();
    }

    public void setBalance(int balance) {
        this.balance = balance;
        balanceView.setText("余额: " + balance);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** Four gifts a row in portrait, eight in landscape. */
    public void resetLayout() {
        boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        gridView.setNumColumns(portrait ? 4 : 8);
    }

    private void send() {
        // A missing callback gets the same prompt as a missing selection.
        if (selected < 0 || callback == null) {
            TGTToast.showToast("请选择礼物");
            return;
        }
        Gift gift = gifts.get(selected);
        int count = 1;
        try {
            count = Integer.parseInt(giftCounts[countIndex]);
        } catch (NumberFormatException e) {
            count = 1;
        }
        // A free gift needs remain of at least count (3 left fails for x10); a paid one needs
        // price*count within balance (20 coins x10 = 200 fails at a balance of 150).
        if (gift.price <= 0 && gift.remain < count) {
            TGTToast.showToast("免费礼物不足");
        } else if (gift.price * count > balance) {
            TGTToast.showToast("余额不足，请先充值");
        } else {
            // Neither balance nor remain is lowered here; they change only through setBalance or
            // setData.
            callback.sendGift(gift, count);
        }
    }

    /** A paid recharge adds the currency units Midas reports, times rate, to the balance. */
    private void recharge() {
        // launchPay is given the context cast to an Activity, so from any other context the button
        // does nothing.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        APMidasGameRequest request = new APMidasGameRequest();
        request.offerId = midasAppId;
        request.pf = midasPf;
        // The payer is identified by the platform account's user id.
        request.openId = AccountMgr.getInstance().getPlatformAccountInfo().userId;
        request.zoneId = "1";
        request.acctType = "common";
        request.isCanChange = true;
        APMidasPayAPI.launchPay((Activity) getContext(), request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                if (response.resultCode == APMidasResponse.PAYRESULT_SUCC && callback != null) {
                    // The new total is reported, not stored: 6 units at rate 10 on a balance of
                    // 150 passes 210, and the panel shows it only after setBalance is called.
                    callback.updateBalance(balance + response.realSaveNum * rate);
                } else {
                    TGTToast.showToast("充值未完成");
                }
            }

            @Override
            public void MidasPayNeedLogin() {
                TGTToast.showToast("请重新登录后充值");
            }
        });
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Gift getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is the gift's own id rather than its position.
            return gifts.get(position).giftId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell was built by this method, so the cast holds; a new cell gets a 40 dp
            // icon at child 0 and a label at child 1, the indexes read below.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(parent.getContext());
                cell.setOrientation(VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                cell.addView(new ImageView(parent.getContext()), new LayoutParams(size, size));
                TextView text = new TextView(parent.getContext());
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                cell.addView(text);
            }
            Gift gift = getItem(position);
            ImageLoader.getInstance().displayImage(gift.icon, (ImageView) cell.getChildAt(0));
            // Paid gifts show their coin price; free ones show how many remain, or with none left
            // the countdown as HH:mm:ss, so 90 seconds shows 00:01:30.
            String price = gift.price > 0 ? gift.price + "金币" : (gift.remain > 0 ? "剩" + gift.remain : LiveRoomUtils.formatDuration(gift.countdown));
            ((TextView) cell.getChildAt(1)).setText(gift.giftName + "\n" + price);
            // The chosen cell is tinted; every other cell is reset to transparent, because
            // recycled cells may carry an old highlight.
            cell.setBackgroundColor(position == selected ? 0x44FFFFFF : Color.TRANSPARENT);
            return cell;
        }
    };
}
