/*
 * Interface for a cycle choice: starting cycle, chosen type and cancel.
 */
package com.dalrivio.veflow.listener.menu

interface OnMenuCycleListener {
    fun onCancel()

    fun getInitCycle(): Int

    fun onCycleType(type: Int)
}
