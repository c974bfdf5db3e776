package com.tencent.gamehelper.entity;

/**
 * The "add a role" item at the end of a role list.
 */
public class AddRoleEntry {
}
