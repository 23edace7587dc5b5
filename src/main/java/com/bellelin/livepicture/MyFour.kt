/*
 * Mutable four-value data class whose toString prints the values in parentheses.
 */
package com.bellelin.livepicture

/*自定义 MyFour*/

data class MyFour<A, B, C, D>(var first: A, var second: B, var third: C, var fourth: D) {

    override fun toString(): String = "($first, $second, $third, $fourth)"
}
