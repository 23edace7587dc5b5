package com.bellelin.livepicture.net

import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.FragmentActivity
import com.bellelin.publicmodel.UnPeekLiveData

/**
 * Watches the network while a screen is in front: registers [NetworkStateReceive] on resume and
 * removes it on pause; [networkStateCallback] carries the changes to the fragments.
 */
class NetworkStateManager private constructor() : DefaultLifecycleObserver {

    val networkStateCallback = UnPeekLiveData<NetState>()

    private var receiver: NetworkStateReceive? = null

    override fun onResume(owner: LifecycleOwner) {
        val activity = activityOf(owner) ?: return
        receiver = NetworkStateReceive().also {
            activity.registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        val activity = activityOf(owner) ?: return
        receiver?.let { activity.unregisterReceiver(it) }
        receiver = null
    }

    private fun activityOf(owner: LifecycleOwner): FragmentActivity? =
        owner as? FragmentActivity ?: (owner as? Fragment)?.activity

    companion object {
        val instance = NetworkStateManager()
    }
}
