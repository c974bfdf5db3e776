/*
 * format prepends an empty unknown tag, so Html.fromHtml calls Parser.handleTag before any other
 * element. On that first call Parser keeps the output and the reader's ContentHandler, then
 * installs itself as the reader's handler. From then on every SAX event reaches Parser. It offers
 * start and end tags to the FormatCallback and forwards declined tags, and all other events, to
 * the kept handler. Each format call builds a new Parser.
 */
package com.tencent.story.html

import android.text.Editable
import android.text.Html
import android.text.Spanned
import org.xml.sax.Attributes
import org.xml.sax.ContentHandler
import org.xml.sax.Locator
import org.xml.sax.XMLReader

/**
 * Html.fromHtml that lets a FormatCallback handle tags with their attributes; tags the callback
 * does not consume are formatted as Html does.
 */
object HtmlParser {

    interface FormatCallback {
        /** @return true when the tag was handled and Html must not format it */
        fun handleTag(opening: Boolean, tag: String, output: Editable?, attributes: Attributes?): Boolean
    }

    /**
     * A null text is formatted as an empty string.
     */
    fun format(text: CharSequence?, callback: FormatCallback): Spanned {
        // The leading unknown tag reaches the TagHandler first, which then takes over the reader.
        return Html.fromHtml("<inject/>" + (text ?: ""), null, Parser(callback))
    }

    private class Parser(private val callback: FormatCallback) : Html.TagHandler, ContentHandler {
        private var wrapped: ContentHandler? = null
        /**
         * This is the Editable that Html is building, passed to the callback so it can add text or
         * spans.
         */
        private var output: Editable? = null

        override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
            // Only the first call swaps handlers. Later calls come from the wrapped handler for
            // unknown tags the callback declined, including the closing inject tag. They do
            // nothing, so such tags are dropped.
            if (wrapped == null) {
                this.output = output
                wrapped = xmlReader.contentHandler
                xmlReader.contentHandler = this
            }
        }

        override fun startElement(uri: String?, localName: String, qName: String?, atts: Attributes?) {
            if (!callback.handleTag(true, localName, output, atts)) {
                wrapped!!.startElement(uri, localName, qName, atts)
            }
        }

        override fun endElement(uri: String?, localName: String, qName: String?) {
            // SAX gives no attributes for end tags, so the callback gets null here.
            if (!callback.handleTag(false, localName, output, null)) {
                wrapped!!.endElement(uri, localName, qName)
            }
        }

        /**
         * These forward events unchanged and rely on wrapped, which is set before any event
         * reaches this handler.
         */
        override fun setDocumentLocator(locator: Locator?) = wrapped!!.setDocumentLocator(locator)
        override fun startDocument() = wrapped!!.startDocument()
        override fun endDocument() = wrapped!!.endDocument()
        override fun startPrefixMapping(prefix: String?, uri: String?) = wrapped!!.startPrefixMapping(prefix, uri)
        override fun endPrefixMapping(prefix: String?) = wrapped!!.endPrefixMapping(prefix)
        override fun characters(ch: CharArray?, start: Int, length: Int) = wrapped!!.characters(ch, start, length)
        override fun ignorableWhitespace(ch: CharArray?, start: Int, length: Int) = wrapped!!.ignorableWhitespace(ch, start, length)
        override fun processingInstruction(target: String?, data: String?) = wrapped!!.processingInstruction(target, data)
        override fun skippedEntity(name: String?) = wrapped!!.skippedEntity(name)
    }
}
