/*
 * Form body holding an ordered list of parts, each with a name, a string value and an optional
 * nested RequestBase as its file.
 */
package com.tencent.bible.net.http;

import java.util.ArrayList;

public class FormRequest
        extends RequestBase
{
    private ArrayList<FormPart> parts = new ArrayList<FormPart>();

    public ArrayList<FormPart> getParts()
    {
        return parts;
    }

    public static class FormPart
    {
        public RequestBase file;
        public String name;
        public String value;
    }
}
