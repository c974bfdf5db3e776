/*
 * A pair of callbacks an implementer receives when a book list is shown or hidden.
 */
package com.tencent.story.bookrepository

interface BookListCallback {

    fun onShow()

    fun onHide()

}
