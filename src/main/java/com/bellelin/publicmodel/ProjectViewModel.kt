package com.bellelin.publicmodel

import androidx.lifecycle.ViewModel

/**
 * Application-wide state shared by the app and its SDK screens: the edit quota being used up
 * (consumptionCount) and a general change notice (notify).
 */
class ProjectViewModel : ViewModel() {
    val consumptionCount = UnPeekLiveData<Boolean>()
    val notify = UnPeekLiveData<Boolean>()
}
