/*
 * Feeds a BattleRoleItem card through its overridden getters with a role's head image, nickname,
 * area name and best gun-rank level name and icon, and adds a VIP badge and click routing to the
 * nickname. setRole, setGunRank and setVipInfo each store their value and call refresh(), so the
 * card rebinds from whatever has arrived so far. vipEnabled is fixed at construction and decides
 * whether a nickname tap opens any VIP page. The ladder tap opens the gun-king page with the gun
 * rank, the role and whether the role belongs to the signed-in account.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.user.VipInfo;
import com.tencent.qt.sns.activity.user.gun.GunKingActivity;
import com.tencent.qt.sns.activity.user.gun.obj.GunRank;
import com.tencent.qt.sns.activity.user.vip.CFNotVipActivity;
import com.tencent.qt.sns.activity.user.vip.CFVipActivity;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.zone.GameRole;

public class MilitaryRankItem  extends BattleRoleItem{

    private GameRole gameRole;
    private VipInfo vipInfo;
    boolean vipEnabled;

    public MilitaryRankItem(Context context, boolean vipEnabled) {
        super(context);
        this.vipEnabled = vipEnabled;
    }

    public void setRole(GameRole gameRole) {
        this.gameRole = gameRole;
        refresh();
    }

    private GunRank gunRank;

    public void setGunRank(GunRank gunRank) {
        this.gunRank = gunRank;
        refresh();
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
        refresh();
    }

    @Override
    protected String getRankPicUrl() {
        return GameRoleUtils.getHeadUrl(gameRole);
    }

    @Override
    protected String getNickName() {
        return GameRoleUtils.getRoleNickName(gameRole);
    }

    /**
     * Returns the role's area name rather than any rank name or level.
     */
    @Override
    protected String getRankNameAndLevel() {
        return GameRoleUtils.getAreaName(gameRole);
    }

    @Override
    protected String getLadderText() {
        String levelName = null;
        // The result stays null unless both a role and a gun rank are set and the gun rank has a
        // best item. The role is required even though no value is read from it.
        if (gameRole != null && gunRank != null) {
            GunRank.GunRankItem gunRankItem = gunRank.getBestItem();
            if (gunRankItem != null) {
                levelName = gunRankItem.getLevelName();
            }
        }
        return levelName;
    }

    /**
     * Same null rules as getLadderText(): it needs a role, a gun rank and a best item.
     */
    @Override
    protected String getLadderIconUrl() {
        String iconUrl = null;
        if (gameRole != null && gunRank != null) {
            GunRank.GunRankItem gunRankItem = gunRank.getBestItem();
            if (gunRankItem != null) {
                iconUrl = gunRankItem.getBigRankIconResouces();
            }
        }
        return iconUrl;
    }

    /**
     * Each call returns a new listener that opens one fixed web page, whatever the role.
     */
    @Override
    protected View.OnClickListener getRankPicClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = getContext();
                ActivityLauncher.openWebView(context, "https://game-portal.example/cfip/grade/militaryrankpc");
            }
        };
    }


    @Override
    protected void onBind(ViewHolder holder, boolean isLastItemInSection) {
        super.onBind(holder, isLastItemInSection);
        final TextView nickNameTv = (TextView) holder.findView(R.id.nick_name_view);
        // getVipIconRes always yields a resource, falling back to ic_vip0, so the null check only
        // guards the drawable lookup.
        Drawable rightIcon = getContext().getResources().getDrawable(getVipIconRes(vipInfo));
        if (rightIcon != null) {
            nickNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);
        }
        // With vipEnabled false a tap does nothing. Otherwise a VIP opens CFVipActivity with its
        // info, and a non-VIP or missing VipInfo opens CFNotVipActivity, but only when a role is
        // set.
        nickNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vipEnabled) {
                    if (vipInfo != null && vipInfo.isVip) {
                        CFVipActivity.start(getContext(), vipInfo);
                    } else if (gameRole != null) {
                        CFNotVipActivity.start(getContext(), gameRole.buildEx());
                    }
                }
            }
        });
    }

    /**
     * VIP levels 1 to 6 map to ic_vip1 through ic_vip6. Any other level, a non-VIP or null info
     * gives ic_vip0, so level 7 and level 0 both give ic_vip0.
     */
    private int getVipIconRes(VipInfo vipInfo) {

        int vipIcon;

        if (vipInfo != null && vipInfo.isVip) {

            switch (vipInfo.level) {
                case 1:
                    vipIcon = R.drawable.ic_vip1;
                    break;
                case 2:
                    vipIcon = R.drawable.ic_vip2;
                    break;
                case 3:
                    vipIcon = R.drawable.ic_vip3;
                    break;
                case 4:
                    vipIcon = R.drawable.ic_vip4;
                    break;
                case 5:
                    vipIcon = R.drawable.ic_vip5;
                    break;
                case 6:
                    vipIcon = R.drawable.ic_vip6;
                    break;
                default:
                    vipIcon = R.drawable.ic_vip0;
                    break;
            }
        } else {
            vipIcon = R.drawable.ic_vip0;
        }
        return vipIcon;
    }

    @Override
    protected View.OnClickListener getLadderClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameRole != null) {
                    // isMine is true when the signed-in account's uuid equals the role's uuid.
                    // gunRank is passed on as it is and may be null.
                    String myUuid = CfAccountHelper.getInstance().getCfAccountUuid();
                    boolean isMine = myUuid.equals(gameRole.getUuid());
                    GunKingActivity.start(getContext(), gunRank, gameRole, isMine);
                }
            }
        };
    }
}
