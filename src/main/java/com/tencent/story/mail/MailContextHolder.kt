/*
 * Holds a nullable reference to the MailContext given at construction.
 */
package com.tencent.story.mail

class MailContextHolder(contextWrapper: MailContext) {
    private var context : MailContext? = contextWrapper
    interface MailContext
}
