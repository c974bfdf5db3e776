package com.tencent.gamehelper.entity;

/**
 * A command a feed carries as button JSON text, opened like any server button.
 */
public class CommandEntry extends HomePageFunction {

    public CommandEntry(String button) {
        super(button);
    }
}
