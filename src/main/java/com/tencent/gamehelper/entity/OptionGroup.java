/*
 * Holds a titled group of name/value options whose list starts empty instead of null.
 */
package com.tencent.gamehelper.entity;

import java.util.ArrayList;
import java.util.List;

public class OptionGroup {
    public String title;
    public String subtitle;
    public List<Option> options = new ArrayList<>();

    public static class Option {
        public String name;
        public String value;
    }
}
