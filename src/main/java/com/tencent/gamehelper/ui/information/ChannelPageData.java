/*
 * Holds one information channel page's state in public mutable fields: the channel and game,
 * paging counters, loaded items, pager views and a listener. It has no logic, and callers read and
 * write the fields directly.
 */
package com.tencent.gamehelper.ui.information;

import com.tencent.gamehelper.model.Channel;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.view.ParentViewPager;

import java.util.List;

public class ChannelPageData {

    public Channel channel;

    public GameItem gameItem;

    public int channelIndex;

    public int loadedPages;

    public List<InformationBean> infos;

    public List<ParentViewPager> pagers;

    /**
     * Defaults to a listener whose cancel-collect callback does nothing, so code can call it
     * without a null check until a real listener is assigned.
     */
    public InfoListener infoListener = new InfoListener() {
        @Override
        public void onCancelCollect(InformationBean info) {
            //won't do anything
        }
    };

    public int totalCount;

    public int pageSize;

    public boolean autoRefresh;

}
