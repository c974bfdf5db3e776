/*
 * Shows a questionnaire as a pager of pages and sends the answers to the server after the last
 * page. The pages are an optional intro page built from a prompt, followed by one page per
 * question. start packs the prompt and question list into the intent, onCreate unpacks them, and
 * setupPages turns them into Page entries for MyAdapter. Each page's button click comes back
 * through onAnswerClick with that page's position; it then warns about a missing answer, advances
 * the pager, or submits on the final page. The fragments get the same Question objects that the
 * list holds, so the selections they record in answerIds are what submit serializes.
 */
package com.tencent.story.questionnaire

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import com.tencent.gamehelper.view.TGTToast
import com.tencent.story.R
import com.tencent.story.base.BaseActivity
import com.tencent.story.net.BaseRequester
import com.tencent.story.net.buildParams
import com.tencent.story.questionnaire.QuestionnaireHelper.Question
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

class QuestionnaireActivity: BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideInternalActionBar()
        setContentView(R.layout.activity_questionnaire)
        intent?.apply {
            // A missing prompt becomes empty, so no intro page is added.
            val prompt = getStringExtra("prompt") ?: ""
            @Suppress("UNCHECKED_CAST")
            val question = getSerializableExtra("question") as ArrayList<Question>
            setupPages(prompt, question)
        }
    }

    // Back navigation is disabled while the questionnaire is shown
    override fun onBackPressed() {

    }

    private fun setupPages(prompt: String, list: ArrayList<Question>) {
        val viewPager: NoTouchEventViewPager = findViewById(R.id.view_pager)
        val pageList = mutableListOf<Page>()
        // The intro page holds only the prompt text and is not part of list, so submit never sends
        // it.
        if (prompt.isNotEmpty()) {
            pageList.add(
                Page(
                    "接受", Question(
                        question = prompt
                    )
                )
            )
        }

        pageList.addAll(list.mapIndexed { index, question ->
            val text = if (index == list.size - 1) "提交" else "下一题"
            Page(text, question)
        })

        val adapter = MyAdapter(supportFragmentManager, pageList)
        adapter.onAnswerClick = { _, pageCount, question ->
            if (isAnswerMissing(question)) {
                TGTToast.showToast("请选择一个选项")
            } else if (pageCount == adapter.count - 1) {
                submit(list)
            } else {
                goToPage(pageCount)
            }
        }
        viewPager.adapter = adapter
    }

    // A question with answer options needs at least one selected answer
    private fun isAnswerMissing(question: Question?): Boolean {
        // A null question, or one whose answerItems is null or empty, never counts as missing.
        return if (question?.answerItems?.isEmpty() == false) question.answerIds.size == 0 else false
    }

    private fun goToPage(index: Int) {
        val viewPager2: NoTouchEventViewPager = findViewById(R.id.view_pager)
        // Moves to the page right after the one whose button was clicked.
        viewPager2.setCurrentItem(index + 1, true)
    }

    private fun submit(list: ArrayList<Question>) {
        // Loading is hidden in both callbacks, but only success finishes the activity. After a
        // failure the user stays on the final page and can press submit again.
        showLoading()

        // Each question becomes {"id": id, "answer": [selected ids]} in one JSON array, sent as a
        // string under the answer parameter. A question with no selection is sent with an empty
        // array.
        BaseRequester.requestWithParamBuilder<Any?>("/book/submitSurvey", buildParams {
            val arr = JSONArray()
            list.forEach { question ->
                val item = JSONObject()
                item.put("id", question.id)
                val ans = JSONArray()
                question.answerIds.forEach { ans.put(it) }
                item.put("answer", ans)
                arr.put(item)
            }
            this["answer"] = arr.toString()
        }, success = {
            TGTToast.showToast("提交成功!")
            finish()
            hideLoading()
        }, fail = { _, msg, _ ->
            TGTToast.showToast("提交失败:$msg")
            hideLoading()
        })
    }

    @Suppress("MemberVisibilityCanBePrivate")
    class MyAdapter(fm: FragmentManager, private val pages: List<Page>) : FragmentStatePagerAdapter(fm) {
        /**
         * Builds a new fragment on each call and wraps its click with position c, so the activity
         * knows which page sent it.
         */
        override fun getItem(c: Int): Fragment {
            val b = pages[c]
            val fragment = QuestionnaireFragment()
            fragment.question = b.question
            fragment.nextButtonText = b.btnText
            fragment.onItemClick = { v, question ->
                onAnswerClick?.invoke(v, c, question)
            }
            return fragment
        }

        override fun getCount(): Int {
            return pages.size
        }

        /**
         * Read at click time, so assigning it after construction, as setupPages does, still takes
         * effect.
         */
        var onAnswerClick: ((View, Int, Question?) -> Unit)? = null
    }

    data class Page(
        val btnText: String = "",
        val question: Question = Question()
    )


    @Suppress("UNCHECKED_CAST")
    companion object {
        fun start(ctx: Context, prompt: String?, questions: ArrayList<Question>) {
            val intent = Intent(ctx, QuestionnaireActivity::class.java)
            intent.putExtra("prompt", prompt)
            // The cast selects the Serializable overload of putExtra, which matches
            // getSerializableExtra in onCreate.
            intent.putExtra("question", questions as Serializable)
            ctx.startActivity(intent)
        }
    }
}
