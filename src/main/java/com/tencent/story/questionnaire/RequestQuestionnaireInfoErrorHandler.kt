/*
 * Failure callback for the questionnaire-info request. It accepts the code, message and data and
 * does nothing.
 */
package com.tencent.story.questionnaire

internal object RequestQuestionnaireInfoErrorHandler : (Int, String, Any?) -> Unit {
    override fun invoke(code: Int, message: String, data: Any?) {
        // Request failures are ignored.
    }
}
