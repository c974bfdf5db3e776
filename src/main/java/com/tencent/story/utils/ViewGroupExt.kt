/*
 * Index-based helpers that walk a ViewGroup's children in order; forEachChild and
 * forEachIndexedChild both delegate to forEachChildIndexed, and mapChildren collects each action's
 * result into a list.
 */
package com.tencent.story.utils

import android.view.View
import android.view.ViewGroup

fun <T> ViewGroup.mapChildren(action: (Int, View) -> T): List<T>{
    val result = ArrayList<T>()
    for (i in 0 until childCount){
        result.add(action(i, getChildAt(i)))
    }
    return result
}

fun ViewGroup.forEachChildIndexed(action: (Int, View) -> Unit) {
    for (i in 0 until childCount) {
        action(i, getChildAt(i))
    }
}

fun ViewGroup.forEachChild(action: (Int, View) -> Unit) = forEachChildIndexed(action)

fun ViewGroup.forEachIndexedChild(action: (Int, View) -> Unit) = forEachChildIndexed(action)
