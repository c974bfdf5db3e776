// Stand-in for the Tencent LBS search SDK SuggestionParam.
package com.tencent.lbssearch.object.param;

public class SuggestionParam {
    private String keyword;

    public SuggestionParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        return "keyword=" + keyword;
    }
}
