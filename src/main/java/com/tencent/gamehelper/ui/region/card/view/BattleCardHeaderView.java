/*
 * Header over a player's battle card with a back button and an invite button. Once the fragment is
 * attached, the invite button is hidden when the card shows the signed-in user or the card is
 * visible, and shown otherwise. Tapping invite disables the button and sends an invitation scene
 * asynchronously. Its result is posted to the shared handler; on success the player is stored as a
 * contact and a one-second countdown starts from the server's countDown value, keeping the button
 * disabled until it reaches zero. Detaching from the window removes any pending countdown tick.
 */
package com.tencent.gamehelper.ui.region.card.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.JsonUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SendNearInvitationScene;
import com.tencent.gamehelper.storage.ContactStorage;
import com.tencent.gamehelper.ui.region.model.PlayerMapState;
import com.tencent.gamehelper.view.TGTToast;

import org.json.JSONObject;

public class BattleCardHeaderView extends BaseCardHeaderView implements View.OnClickListener
{

    private View     backButton;
    private TextView inviteButton;

    /**
     * Seconds left before inviting is allowed again; decremented once per tick.
     */
    private int        countDown;
    /**
     * Shared handler from GameConfig; countdown ticks and network results both run through it.
     */
    private Handler    handler;
    private Runnable   countDownTask;

    public BattleCardHeaderView(@NonNull Context context, int headerType)
    {
        super(context, headerType);
        handler = GameConfig.getInstance().getHandler();
        countDownTask = new Runnable()
        {
            @Override
            public void run()
            {
                // The counter is decremented before formatting, so a server value of 3 shows 2,
                // then 1, then the plain invite text, one second apart.
                inviteButton.setText(context.getString(R.string.region_invite_again_battle, --countDown));
                if (countDown <= 0)
                {
                    inviteButton.setText(context.getString(R.string.region_invite_battle));
                    inviteButton.setEnabled(true);
                    handler.removeCallbacks(countDownTask);
                } else
                {
                    inviteButton.setEnabled(false);
                    handler.postDelayed(this, 1000);
                }
            }
        };
    }

    private void startCountDown()
    {
        // The first tick fires after one second, so the button keeps its previous text until then.
        handler.postDelayed(countDownTask, 1000);
    }

    private void stopCountDown()
    {
        if (handler != null)
        {
            handler.removeCallbacks(countDownTask);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.battle_card_header_view_layout;
    }

    @Override
    public void bindViews(View root)
    {
        backButton = root.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        inviteButton = (TextView) root.findViewById(R.id.battle_invite_btn);
        inviteButton.setOnClickListener(this);
    }

    @Override
    protected void onFragmentAttached()
    {
        // Visibility changes only when card, player and account info all exist; otherwise the
        // button keeps its layout default.
        PlayerMapState card = fragment.getCardState();
        if (card != null && card.player != null)
        {
            AccountMgr.PlatformAccountInfo account = AccountMgr.getInstance().getPlatformAccountInfo();
            if (account != null)
            {
                // The account's userId is a string and is parsed to long before it is compared
                // with the player's id.
                if (card.player.userId == JsonUtil.parseLong(account.userId))
                {
                    inviteButton.setVisibility(GONE);
                } else if (card.visible)
                {
                    inviteButton.setVisibility(GONE);
                } else
                {
                    inviteButton.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.back)
        {
            fragment.close();
        }
        else if (id == R.id.battle_invite_btn)
        {
            // Disabled at once so repeated taps send no extra requests; each failure path below
            // enables it again.
            inviteButton.setEnabled(false);
            try
            {
                // Exceptions raised while building or sending the scene, such as a null card
                // state, go to the catch, which enables the button again.
                SendNearInvitationScene scene = new SendNearInvitationScene(fragment.getCardState().player.userId, fragment.getCardState().player.roleId);
                scene.setCallback(new NetEndCallback()
                {
                    @Override
                    public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject jsonObject, Object extra)
                    {
                        // The network result is moved onto the handler before views or the
                        // countdown are touched.
                        handler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                boolean successed = false;
                                // Success needs zero errType and errCode plus a JSON body with a
                                // data object; data's countDown defaults to 0 when absent.
                                if (errType == 0 && errCode == 0 && jsonObject != null)
                                {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    if (data != null)
                                    {
                                        int count = data.optInt("countDown");
                                        TGTToast.showToast("邀请成功");
                                        successed = true;
                                        Contact contact = Contact.convertFrom(fragment.getCardState().player);
                                        ContactStorage.getInstance().addOrUpdate(contact);
                                        // With countDown 0 the first tick drops it to -1 and
                                        // enables the button after one second.
                                        countDown = count;
                                        startCountDown();
                                    }
                                } else
                                {
                                    // The server message is shown as is; a null errMsg appears as
                                    // the text null.
                                    TGTToast.showToast("" + errMsg);
                                }
                                // Reached for errors and for a success reply without data; the
                                // latter enables the button again without any toast.
                                if (!successed)
                                {
                                    inviteButton.setEnabled(true);
                                }
                            }
                        });
                    }
                });
                SceneCenter.getInstance().sendAsync(scene);
            } catch (Exception e)
            {
                inviteButton.setEnabled(true);
            }
        }
    }
}
