package com.bellelin.publicmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for events: an observer gets only the values set after it started observing, never
 * the last value from before (which a plain LiveData replays to every new observer).
 */
class UnPeekLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        var seen = version
        return Observer { value ->
            // LiveData replays the current value on subscription: skip it, and any value already
            // delivered to this observer.
            if (version > seen) {
                seen = version
                observer.onChanged(value)
            }
        }
    }
}
