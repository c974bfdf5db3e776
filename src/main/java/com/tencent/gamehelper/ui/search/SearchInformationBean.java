/*
 * Pairs a search keyword with an optional information item and a label.
 */
package com.tencent.gamehelper.ui.search;

import com.tencent.gamehelper.model.InformationBean;

public class SearchInformationBean{
    public String keyword;
    public InformationBean information;
    public String label;

    public SearchInformationBean(String keyword){
        this.keyword = keyword;
    }
}
