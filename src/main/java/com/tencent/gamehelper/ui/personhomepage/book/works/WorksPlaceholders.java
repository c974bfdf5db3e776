/*
 * A list preloaded with five Works built by the no-argument constructor, so every field holds its
 * default value.
 */
package com.tencent.gamehelper.ui.personhomepage.book.works;

import java.util.ArrayList;

final class WorksPlaceholders extends ArrayList<Works> {

    WorksPlaceholders() {
        add(new Works());
        add(new Works());
        add(new Works());
        add(new Works());
        add(new Works());
    }
}
