/*
 * A pair whose two fields can be reassigned; it prints as (first, second).
 */
package com.bellelin.livepicture

/*自定义 MyPair*/

data class MyPair<A, B>(var first: A, var second: B) {

    override fun toString(): String = "($first, $second)"
}
