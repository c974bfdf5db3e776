/*
 * Same screen as its parent, started when landscape is requested.
 */
package com.tencent.story.webview.demo

class DemoStoryLandscapeWebViewActivity : DemoStoryWebViewActivity() {
}
