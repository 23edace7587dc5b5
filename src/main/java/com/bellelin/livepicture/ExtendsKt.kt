/*
 * Turns a same-typed MyTriple into a list and pairs any two values into MyPair.
 */
@file:JvmName("ExtendsKt")

package com.bellelin.livepicture

fun <T> MyTriple<T, T, T>.toList() = listOf(first, second, third)

fun <A, B> A.toMyPair(that: B): MyPair<A, B> {
    return MyPair(this, that)
}
