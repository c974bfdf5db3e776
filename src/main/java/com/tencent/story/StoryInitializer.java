/*
 * Logs one debug message when the story module is initialized.
 */
package com.tencent.story;

import android.util.Log;

public class StoryInitializer {

    public static void initStory(){
        Log.d("InitStory", "initA--------------------------------------------------");
    }

}
