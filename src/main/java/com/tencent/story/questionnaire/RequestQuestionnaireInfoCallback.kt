/*
 * Handles the questionnaire-info response by parsing its "list" array into Questions. It opens
 * QuestionnaireActivity with the prompt only when isPop equals 1 and the Context is still
 * reachable. A null response does nothing.
 */
package com.tencent.story.questionnaire

import android.content.Context
import com.tencent.story.questionnaire.QuestionnaireHelper.Question
import com.tencent.story.utils.mapJsonObjects
import java.lang.ref.WeakReference
import org.json.JSONObject

internal class RequestQuestionnaireInfoCallback(private val contextRef: WeakReference<Context>) :
    (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        json?.let {
            val list = (it.optJSONArray("list").mapJsonObjects {
                Question.fromJson(it)
            } as ArrayList<Question>?) ?: arrayListOf()
            val prompt = it.optString("prompt")
            val isPop = it.optInt("isPop") == 1
            // Because the Context is held weakly, it may have been collected by the time the
            // response arrives. In that case no screen is opened.
            val context = contextRef.get()
            if (isPop && context != null) {
                QuestionnaireActivity.start(context, prompt, list)
            }
        }
    }
}
