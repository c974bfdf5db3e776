/*
 * Plain holder for a title, subtitle and index, the index starting at zero.
 */
package com.tencent.qt.sns.activity.user.gun.obj;

public class GunRankMeta {
    public String title;
    public String subtitle;
    public int index = 0;
}
