/*
 * Chooses how an information list item is drawn. typeFromChannel and toPromoType turn a channel
 * type, an info style string or a promotion type into an integer view type. That code is stored in
 * viewType together with the item and its position. createItemView then maps the code to the
 * InfoItemView subclass it instantiates. The integers are the only link between the two sides, so
 * a new code needs both a mapping method and a case in the switch.
 */
package com.tencent.gamehelper.ui.information;

import android.content.Context;

import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.view.InfoAuthorVideoColumnView;
import com.tencent.gamehelper.ui.information.view.InfoDoubleColumnItemView;
import com.tencent.gamehelper.ui.information.view.InfoEmptyView;
import com.tencent.gamehelper.ui.information.view.InfoHeroEntryItemView;
import com.tencent.gamehelper.ui.information.view.InfoItemView;
import com.tencent.gamehelper.ui.information.view.InfoLongPicItemView;
import com.tencent.gamehelper.ui.information.view.InfoMultiPicItemView;
import com.tencent.gamehelper.ui.information.view.InfoNormalItemView;
import com.tencent.gamehelper.ui.information.view.InfoPkItemView;
import com.tencent.gamehelper.ui.information.view.InfoPlayableVideoItemView;
import com.tencent.gamehelper.ui.information.view.InfoPromoButtonItemView;
import com.tencent.gamehelper.ui.information.view.InfoPromoInfoItemView;
import com.tencent.gamehelper.ui.information.view.InfoPromoUserItemView;
import com.tencent.gamehelper.ui.information.view.InfoSingleLargePicItemView;
import com.tencent.gamehelper.ui.information.view.InfoVideoItemView;
import com.tencent.gamehelper.ui.information.view.InfoVoteItemView;

public class InfoItemModel {

    public InformationBean info;

    /**
     * View type code produced by typeFromChannel or toPromoType and read by createItemView; codes
     * without a case render as InfoEmptyView.
     */
    public int viewType;

    public int position;

    /**
     * Builds a fresh view on every call and caches nothing. Code 5, which toPromoType returns for
     * unknown promotion types, has no case, so it falls to the default InfoEmptyView, as does any
     * other unlisted value.
     */
    public static InfoItemView createItemView(Context context, InfoItemModel model) {
        InfoItemView view = null;
        switch (model.viewType) {
            case 0:
                view = new InfoNormalItemView(context);
                break;
            case 1:
                view = new InfoVideoItemView(context);
                break;
            case 2:
                view = new InfoPkItemView(context);
                break;
            case 3:
                view = new InfoVoteItemView(context);
                break;
            case 4:
                view = new InfoMultiPicItemView(context);
                break;
            case 7:
                view = new InfoSingleLargePicItemView(context);
                break;
            case 8:
                view = new InfoPlayableVideoItemView(context);
                break;
            case 9:
                view = new InfoLongPicItemView(context);
                break;
            case 10:
                view = new InfoDoubleColumnItemView(context);
                break;
            // Codes 11 and 15 share one view class, so both live channel kinds and the mergeLive
            // and window styles get the same view.
            case 11:
            case 15:
                view = new InfoAuthorVideoColumnView(context);
                break;
            case 6:
                view = new InfoHeroEntryItemView(context);
                break;
            case 12:
                view = new InfoPromoButtonItemView(context);
                break;
            case 13:
                view = new InfoPromoInfoItemView(context);
                break;
            case 14:
                view = new InfoPromoUserItemView(context);
                break;
            default:
                view = new InfoEmptyView(context);
                break;
        }
        return view;
    }

    /**
     * The channel type is checked before infoStyle, so a video channel yields 1 even when
     * infoStyle is "pk". Comparisons are case-sensitive and null-safe because the literal is the
     * receiver; a null or unknown style yields 0, the normal item.
     */
    public static int typeFromChannel(String channelType, String infoStyle) {
        int viewType;
        if (Channel.isVideo(channelType)) {
            viewType = 1;
        } else if (Channel.isLive2(channelType)) {
            viewType = 11;
        } else if (Channel.isLive3(channelType)) {
            viewType = 15;
        } else if ( "pk".equals(infoStyle) ){
            viewType = 2;
        } else if ( "vote".equals(infoStyle) ){
            viewType = 3;
        } else if ( "multiPic".equals(infoStyle) ){
            viewType = 4;
        } else if ("squarePic".equals(infoStyle)) {
            viewType = 7;
        } else if ("videoPic".equals(infoStyle)) {
            viewType = 8;
        } else if ("widePic".equals(infoStyle)) {
            viewType = 9;
        } else if ("mergePic".equals(infoStyle)) {
            viewType = 10;
        } else if ("mergeLive".equals(infoStyle)) {
            // mergeLive gives the same code as a live2 channel, and window below gives the same
            // code as live3.
            viewType = 11;
        } else if ("window".equals(infoStyle)) {
            viewType = 15;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    /**
     * Maps promotion types 0, 1 and 2 to view codes 12, 13 and 14. Any other value returns 5; for
     * example toPromoType(7) is 5, which createItemView shows as an empty view.
     */
    public static int toPromoType(int promoteType){
        int viewType = 5;
        switch (promoteType){
            case 0:
                viewType = 12;
                break;
            case 1:
                viewType = 13;
                break;
            case 2:
                viewType = 14;
                break;
            default:
                break;
        }

        return viewType;
    }
}
