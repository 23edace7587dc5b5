/*
 * Standalone main that prints the file-private value abc, which is 10.
 */
@file:JvmName("TestclassKt")

package com.bellelin.livepicture

private val abc = 10

fun main(){
    val abc = abc
    println(abc)
}
