package com.bellelin.publicmodel

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Application base: also the owner of the application-scoped view models (AppViewModel,
 * ProjectViewModel), which the screens get through ViewModelProvider(application, factory).
 */
open class BasicAppliction : Application(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: BasicAppliction
            private set
    }
}
