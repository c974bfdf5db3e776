package com.tencent.story.home

/**
 * Declares the create and resume hooks a home activity calls, with a companion that hands out the
 * single shared initializer.
 */
interface HomeLifecycleCallback {
    fun onHomeCreate(page: HomeBaseActivity)

    fun onHomeResume(page: HomeBaseActivity)

    companion object {

        /**
         * Always return HomeInitializer.
         */
        fun getCallback(): HomeLifecycleCallback {
            return HomeInitializer
        }
    }
}
