/*
 * Checks that BaseActivity holds back init until the permissions returned by initPermissions are
 * granted. StorageActivity counts init calls and asks for READ_EXTERNAL_STORAGE. answer builds it,
 * taps the sure button of the explaining dialog, and feeds the system request a granted or denied
 * result. The tests then read the init count and, after a refusal, the dialog that offers settings
 * or exit.
 */
package com.dalrivio.common.base

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import com.dalrivio.common.R
import com.dalrivio.common.bean.Permission
import com.dalrivio.common.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The permission step of the SDK screens (the music library and the flow editor ask for storage
 * this way): init runs only once the permission is granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseActivityPermissionTest {
    /**
     * init only counts its calls, so a test can tell whether BaseActivity let the page start.
     */
    class StorageActivity : BaseActivity() {
        var inits = 0
        override fun getLayoutId() = R.layout.common_dialog_options
        override fun init() {
            inits++
        }

        /**
         * listOfNotNull drops a null returned by getPermission, so the list given to BaseActivity
         * may be empty.
         */
        override suspend fun initPermissions(): List<Permission> {
            return listOfNotNull(CommonUtils.getPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    private fun answer(granted: Int): StorageActivity {
        val activity = Robolectric.buildActivity(StorageActivity::class.java).setup().get()
        // Runs the looper so that the suspending initPermissions completes and the explaining
        // dialog shows; init must not have run before the answer.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, activity.inits)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnSure)!!.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Replies with the request's own code and permissions, with granted as the single result.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(granted))
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun grantedPermissionStartsThePage() {
        val activity = answer(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, activity.inits)
    }

    @Test
    fun refusedPermissionOffersSettingsOrExit() {
        val activity = answer(PackageManager.PERMISSION_DENIED)
        assertEquals(0, activity.inits)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.common_dialog_message_permission),
            dialog.findViewById<TextView>(R.id.tvMessage)!!.text.toString())
        // Cancel on the refusal dialog finishes the activity instead of opening settings.
        dialog.findViewById<TextView>(R.id.btnCancel)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
