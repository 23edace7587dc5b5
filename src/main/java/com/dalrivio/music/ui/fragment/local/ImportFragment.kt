/*
 * Lets the user pick one audio document through the system document picker and passes its resolved
 * path to the listener set with setListener. initRegisterContract must assign the launcher before
 * a click on the import button calls launch, because the lateinit field throws if it is read
 * unassigned. While no listener is set, picked files are ignored.
 */
package com.dalrivio.music.ui.fragment.local

import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.vecore.utils.UriUtils
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.music.R
import com.dalrivio.music.listener.OnMusicListener

class ImportFragment : BaseFragment() {
    private lateinit var mMusicContracts: ActivityResultLauncher<Array<String>>

    private var mListener: OnMusicListener? = null

    override fun getLayoutId(): Int {
        return R.layout.music_fragment_music_local_import
    }

    override fun init() {
        requireView().findViewById<Button>(R.id.btnImport).setOnClickListener {
            mMusicContracts.launch(arrayOf("audio/*"))
        }
    }

    override fun initRegisterContract() {
        mMusicContracts =
            registerForActivityResult(ActivityResultContracts.OpenDocument()) { result ->
                result?.let {
                    mListener?.onUseMusic(
                        UriUtils.getUriLegacyPath(
                            requireContext(),
                            it
                        )
                    )
                }
            }
    }

    fun setListener(listener: OnMusicListener?) {
        mListener = listener
    }

    companion object {
        @JvmStatic
        fun newInstance(): ImportFragment = ImportFragment()
    }
}
