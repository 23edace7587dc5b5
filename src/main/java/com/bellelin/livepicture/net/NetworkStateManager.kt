/*
 * Keeps one connectivity broadcast receiver per lifecycle owner: it is registered on the owner's
 * activity on resume and unregistered on pause. The single shared instance receives these
 * callbacks only after it is added as an observer of an owner's lifecycle.
 */
package com.bellelin.livepicture.net

import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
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

    private val receivers = HashMap<LifecycleOwner, NetworkStateReceive>()

    override fun onResume(owner: LifecycleOwner) {
        // An owner that is neither a FragmentActivity nor a Fragment attached to one is skipped.
        val activity = activityOf(owner) ?: return
        receivers[owner] = NetworkStateReceive().also {
            ContextCompat.registerReceiver(activity, it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                ContextCompat.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        val activity = activityOf(owner) ?: return
        // If no receiver is stored for this owner, remove returns null and nothing is
        // unregistered.
        receivers.remove(owner)?.let { activity.unregisterReceiver(it) }
    }

    private fun activityOf(owner: LifecycleOwner): FragmentActivity? =
        owner as? FragmentActivity ?: (owner as? Fragment)?.activity

    companion object {
        val instance = NetworkStateManager()
    }
}
