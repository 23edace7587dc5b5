/*
 * A triple whose fields can be reassigned; it prints as (first, second, third).
 */
package com.bellelin.livepicture

/*自定义 MyTriple*/

data class MyTriple<A, B, C>(var first: A, var second: B, var third: C) {

    override fun toString(): String = "($first, $second, $third)"
}
