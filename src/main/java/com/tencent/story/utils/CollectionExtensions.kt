/*
 * Both helpers stop at the first element the predicate accepts and return false when none does,
 * including on an empty collection.
 */
package com.tencent.story.utils

fun <E> MutableCollection<E>.removeFirstMatching(filter: (E) -> Boolean): Boolean {
  val iterator = iterator()
  while (iterator.hasNext()) {
    val element = iterator.next()

    if (filter(element)) {
      // Removing through the iterator removes only this one element and keeps the loop valid.
      iterator.remove()
      return true
    }
  }
  return false
}

fun <E> Collection<E>.containsMatch(filter: (E) -> Boolean): Boolean {
  forEach {
    if(filter(it)) {
      return true
    }
  }
  return false
}
