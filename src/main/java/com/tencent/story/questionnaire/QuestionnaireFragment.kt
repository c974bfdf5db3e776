/*
 * Renders one questionnaire page: the question text, one tappable row per answer item, and a next
 * button. The adapter sets question, nextButtonText and onItemClick before the view exists, and
 * bindQuestion builds the rows once it does. Row taps go to toggleAnswer, which keeps each row's
 * selected state in step with the question's answerIds. The button only hands the click and the
 * question to onItemClick, and the activity decides what happens next.
 */
package com.tencent.story.questionnaire

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.story.R
import com.tencent.story.base.BaseFragment
import com.tencent.story.questionnaire.QuestionnaireHelper.Question
import com.tencent.story.utils.forEachChild

class QuestionnaireFragment : BaseFragment() {
    /**
     * Created in onCreate from the fragment's context and used for the answer rows; onCreateView
     * uses its own parameter instead.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * The same object the activity's list holds, so edits to its answerIds are what gets
     * submitted.
     */
    var question: Question? = null
    var onItemClick: ((View, Question?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_questionnaire_qa, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindQuestion()
    }

    private fun bindQuestion() {
        question?.let {
            val tvQues = requireView().findViewById<TextView>(R.id.tv_question)
            tvQues.text = it.question
            // Clearing first keeps rows from being added twice if the view is bound again.
            requireView().findViewById<LinearLayout>(R.id.vg_answer_item_container).removeAllViews()
            it.answerItems.forEach { item ->
                val itemView =
                    inflater.inflate(
                        R.layout.fragment_questionnaire_answer_item,
                        requireView().findViewById<LinearLayout>(R.id.vg_answer_item_container),
                        false
                    )
                val tvAnswer = itemView.findViewById<TextView>(R.id.tv_answer)
                val tvAnswerSub = itemView.findViewById<TextView>(R.id.tv_answer_sub)
                tvAnswer.text = item.content
                tvAnswerSub.text = item.desc
                // The sub text is hidden when desc is null or empty.
                tvAnswerSub.visibility = if (item.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
                itemView.setOnClickListener { _ ->
                    toggleAnswer(
                        item.id,
                        itemView,
                        requireView().findViewById(R.id.vg_answer_item_container),
                        it.isMultiChoice
                    )
                }
                requireView().findViewById<LinearLayout>(R.id.vg_answer_item_container)
                    .addView(itemView)
            }
        }
        requireView().findViewById<Button>(R.id.btn_next)?.let { btn ->
            btn.text = nextButtonText
            btn.setOnClickListener { v ->
                onItemClick?.invoke(v, question)
            }
        }
    }

    // Single choice clears all other selections before toggling the clicked answer
    private fun toggleAnswer(id: Int, view: View, rv: ViewGroup, allowMulti: Boolean) {
        // Single choice example: with A selected, tapping B clears every row and the ids, then
        // selects B, leaving ids [B]. Tapping A while it is selected clears it and then reselects
        // it, so a single-choice answer cannot be emptied by tapping. Multi-choice just toggles
        // the tapped row and adds or removes its id.
        if (!allowMulti) {
            rv.forEachChild { _, v -> v.isSelected = false }
            question?.apply { answerIds?.clear() }
        }
        view.isSelected = !view.isSelected
        question?.apply { if (view.isSelected) answerIds.add(id) else answerIds.remove(id) }
    }

    /**
     * Default label, overwritten by the adapter before bindQuestion reads it.
     */
    var nextButtonText:String = "下一题"
    companion object
}
