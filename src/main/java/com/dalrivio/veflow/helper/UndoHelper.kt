/*
 * Keeps two stacks of UndoInfo, undo and reduction, each capped at 30 entries with the newest at
 * the front, plus matching HistoryInfo lists that hold the same entries' names with the newest at
 * the end. saveStep pushes onto the undo stack and drops the oldest entry when the stack is full.
 * Unless its reduction flag is true, it also empties the reduction stack. saveReduction pushes
 * onto the reduction stack. onClickAddUndo and onClickReduction pop the newest entry together with
 * its history record. Every other change posts to undoLiveData so observers can refresh.
 */
package com.dalrivio.veflow.helper

import androidx.lifecycle.MutableLiveData

import com.dalrivio.veflow.bean.info.HistoryInfo
import com.dalrivio.veflow.bean.info.UndoInfo
import com.dalrivio.veflow.listener.UndoListener

import java.util.Deque
import java.util.concurrent.LinkedBlockingDeque

class UndoHelper : UndoListener {
    /**
     * A capacity of 30 means offerFirst returns false instead of blocking when the deque is full.
     */
    private val mUndoInfoList: Deque<UndoInfo> = LinkedBlockingDeque(30)

    private val mReductionInfoList: Deque<UndoInfo> = LinkedBlockingDeque(30)

    /**
     * This list runs in the opposite order to mUndoInfoList: index 0 pairs with the deque's last
     * (oldest) entry, so trimming removes index 0 and popping removes the last index.
     */
    private val mHistoryUndoList = mutableListOf<HistoryInfo>()

    private val mHistoryReductionList = mutableListOf<HistoryInfo>()

    /**
     * The value is always "0"; only the act of posting matters, as a change signal.
     */
    val undoLiveData = MutableLiveData("0")


    /**
     * Discards the newest undo entry without returning it, unlike onClickAddUndo.
     */
    override fun deleteStep() {
        if (!mUndoInfoList.isEmpty()) {
            mUndoInfoList.pollFirst()
            if (mHistoryUndoList.size > 0)
                mHistoryUndoList.removeAt(mHistoryUndoList.size - 1)
            undoLiveData.postValue("0")
        }
    }

    /**
     * Pops the newest undo entry but posts nothing to undoLiveData.
     */
    override fun onClickAddUndo(): UndoInfo? {
        return if (!mUndoInfoList.isEmpty()) {
            if (mHistoryUndoList.size > 0)
                mHistoryUndoList.removeAt(mHistoryUndoList.size - 1)
            mUndoInfoList.pollFirst()
        } else
            null
    }

    override fun onClickReduction(): UndoInfo? {
        return if (!mReductionInfoList.isEmpty()) {
            if (mHistoryReductionList.size > 0)
                mHistoryReductionList.removeAt(mHistoryReductionList.size - 1)
            mReductionInfoList.pollFirst()
        } else
            null
    }

    override fun saveReduction(info: UndoInfo?) {
        info?.let {
            // When the reduction stack already holds 30 entries, offerFirst fails and the entry is
            // dropped with no history record, yet the signal below still posts.
            if (mReductionInfoList.offerFirst(info)) {
                mHistoryReductionList.add(HistoryInfo(false, it.name))
            }
            undoLiveData.postValue("0")
        }
    }

    override fun saveStep(info: UndoInfo?, reduction: Boolean ) {
        info?.let {
            // A new step made with reduction false invalidates every pending reduction entry.
            if(!reduction){
                mReductionInfoList.clear()
                mHistoryReductionList.clear()
            }
            // Example: with 30 entries, pollLast removes the oldest and leaves 29, so the
            // offerFirst below has room.
            if (mUndoInfoList.size >= 30) {
                mUndoInfoList.pollLast()
                if (mHistoryUndoList.size > 0)
                    mHistoryUndoList.removeAt(0)
            }
            // If the insert still fails, one more oldest entry is dropped and the insert is
            // retried once.
            if (!mUndoInfoList.offerFirst(info)) {
                mUndoInfoList.pollLast()
                if (mHistoryUndoList.size > 0)
                    mHistoryUndoList.removeAt(0)
                if (mUndoInfoList.offerFirst(info)) {
                    mHistoryUndoList.add(HistoryInfo(true, it.name))
                }
            } else {
                mHistoryUndoList.add(HistoryInfo(true, it.name))
            }
            undoLiveData.postValue("0")
        }
    }

    /**
     * Undo entries (oldest first) followed by redo entries (the next redo first).
     */
    fun getHistoryList(): List<HistoryInfo> {
        val list = arrayListOf<HistoryInfo>()
        mHistoryUndoList.forEach { list.add(it) }
        mHistoryReductionList.asReversed().forEach { list.add(it) }
        return list
    }

    fun getReductionSize(): Int {
        return mReductionInfoList.size
    }

    fun getUndoSize(): Int {
        return mUndoInfoList.size
    }

}
