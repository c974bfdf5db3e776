/*
 * Turns questionnaire JSON into serializable Question objects, each carrying its answer options.
 * Question.fromJson reads the question fields and sends each object in the "options" array through
 * AnswerItem.fromJson; answerIds is not filled here.
 */
package com.tencent.story.questionnaire

import com.tencent.story.utils.mapJsonObjects
import java.io.Serializable
import org.json.JSONObject

object QuestionnaireHelper {
    data class Question (
        var id: Int = 0,
        var question: String? = null,
        var answerItems: ArrayList<AnswerItem> = arrayListOf(),
        var isMultiChoice: Boolean = false,
        var answerIds: ArrayList<Int> = arrayListOf()
    ) : Serializable {
        data class AnswerItem(
            var id: Int = 0,
            var content: String? = null,
            var desc: String? = null
        ) : Serializable {
            companion object {
                fun fromJson(json: JSONObject): AnswerItem {
                    return AnswerItem().apply {
                        id = json.optInt("id")
                        // The option text comes from the "name" key. optString gives an empty
                        // string, not null, when a key is absent.
                        content = json.optString("name")
                        desc = json.optString("desc")
                    }
                }
            }
        }

        companion object {
            fun fromJson(json: JSONObject): Question {
                return Question().apply {
                    id = json.optInt("id")
                    question = json.optString("question")
                    // Only type 2 marks a multiple-choice question. Any other value counts as
                    // single choice, including a missing key, for which optInt gives 0.
                    isMultiChoice = json.optInt("type") == 2
                    val answers = json.optJSONArray("options")
                    // A missing "options" array leaves answerItems as an empty list instead of
                    // null.
                    answerItems = (answers?.mapJsonObjects { AnswerItem.fromJson(it) }
                            as ArrayList<AnswerItem>?) ?: arrayListOf()
                }
            }
        }
    }
}
