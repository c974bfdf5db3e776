// Stand-in for the Tencent TDM data-reporting SDK TDataMaster: it reports nothing, lifecycle calls are accepted.
package com.tencent.tdm;

import android.content.Intent;

public class TDataMaster {
    private static final TDataMaster INSTANCE = new TDataMaster();

    public static TDataMaster getInstance() {
        return INSTANCE;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
