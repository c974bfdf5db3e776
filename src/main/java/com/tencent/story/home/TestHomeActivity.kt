/*
 * Test activity with a single button that opens BookAdvertActivity. onCreate inflates the test
 * layout and wires the button to start that activity with an explicit intent.
 */
package com.tencent.story.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.Button
import com.tencent.gamehelper.R
import com.tencent.story.advert.BookAdvertActivity

class TestHomeActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_home)

        val btn = findViewById(R.id.btn) as Button
        btn.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@TestHomeActivity, BookAdvertActivity::class.java))
            }
        })
    }
}
