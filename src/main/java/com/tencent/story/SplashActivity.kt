/*
 * Splash screen that inflates its layout on creation.
 */
package com.tencent.story

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.tencent.story.base.BaseActivity

class SplashActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
    }

    /**
     * Runnables posted here run on the main thread, whichever thread posts them.
     */
    private val handler = Handler(Looper.getMainLooper())
}
