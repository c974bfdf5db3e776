/*
 * Reuses StoryWebViewActivity unchanged under a separate activity class.
 */
package com.tencent.story.webview

class StoryLandscapeWebViewActivity: StoryWebViewActivity()
