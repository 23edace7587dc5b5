/*
 * Lists local drafts that can be backed up, lets the user tick them, and hands the ticked ones to
 * an activity-scoped BackupViewModel for upload. The adapter is built over the view model's
 * dataList, and the dataLiveData observer fills that list with BackupInfo entries. For this reason
 * init creates the adapter before observing and calls refresh last. If a ticked draft already has
 * a cloudId, a dialog chooses between two upload modes before uploading starts. Closing is
 * delegated to the host's OnDraftListener when the host implements it.
 */
package com.dalrivio.veflow.ui.fragment.home

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.common.listener.PopupDialogListener
import com.dalrivio.common.ui.dialog.OptionsDialog
import com.dalrivio.common.utils.PathUtils
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.type.UploadStatue
import com.dalrivio.veflow.listener.OnDraftListener
import com.dalrivio.veflow.ui.adapter.BackupDraftAdapter
import com.dalrivio.veflow.viewmodel.BackupViewModel
import java.io.File

class BackupFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): BackupFragment {
            return BackupFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_backup
    }

    private lateinit var mBackupDraftAdapter: BackupDraftAdapter

    private var mListener: OnDraftListener? = null

    /**
     * The view model is scoped to the activity, so the upload list and its state outlive this
     * fragment after it closes.
     */
    private val mBackupViewModel: BackupViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BackupViewModel::class.java)
    }

    override fun init() {
        // The host context becomes the listener only if it implements OnDraftListener. Otherwise
        // mListener stays null and back presses fall to super.onBackPressed.
        if (requireContext() is OnDraftListener) {
            mListener = requireContext() as OnDraftListener
        }
        initDraft()
        requireView().findViewById<Button>(R.id.btnBackup).setOnClickListener {
            //开始备份
            val temp = ArrayList<BackupInfo>()
            var isCover = false
            // Only items that are ticked and pass isCancelCloud are queued and marked WAIT. For
            // example, three ticked drafts where one has a cloudId give a temp list of size 3 with
            // isCover true, so the dialog opens instead of uploading at once.
            for (data in mBackupDraftAdapter.data) {
                if (data.isSelected && data.draft.isCancelCloud()) {
                    data.uploadStatue = UploadStatue.WAIT
                    temp.add(data)

                    if (!isCover && data.draft.cloudId != null) {
                        isCover = true
                    }
                }
            }
            if (temp.size > 0) {
                if (isCover) {
                    showDialog(temp)
                } else {
                    mBackupViewModel.setUploadList(temp)
                    mBackupViewModel.startUpload()
                    mListener?.onCancel(this)
                }
            } else {
                onToast(getString(R.string.flow_backup_selected))
            }
        }
        requireView().findViewById<TextView>(R.id.btnExport).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            onBackPressed()
        }
        mBackupViewModel.dataLiveData.observe(this) {
            it?.let {
                val temp = ArrayList<BackupInfo>()
                for (draft in it) {
                    // A draft is kept only if both isCancelCloud and isCanUpload accept it. Each
                    // kept entry records the folder size of its localpath in totalSize.
                    if (draft.isCancelCloud() && mBackupViewModel.isCanUpload(draft)) {
                        val backup = BackupInfo(draft)
                        backup.totalSize = PathUtils.getFolderSize(File(draft.localpath))
                        temp.add(backup)
                    }
                }
                mBackupViewModel.addDataList(temp)
            }
            // This runs even when the emitted value is null, redrawing from the view model's list
            // as it currently stands.
            mBackupDraftAdapter.notifyDataSetChanged()
        }
        mBackupViewModel.refresh()
    }

    private fun initDraft() {
        mBackupDraftAdapter = BackupDraftAdapter(mBackupViewModel.dataList)
        val rvDraft = requireView().findViewById<RecyclerView>(R.id.rvDraft)
        rvDraft.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvDraft.adapter = mBackupDraftAdapter

        mBackupDraftAdapter.addChildClickViewIds(R.id.cbSelected)
        mBackupDraftAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.cbSelected) {
                val backup = mBackupDraftAdapter.getItem(position)
                // Tapping the checkbox flips isSelected in place on the shared item and then
                // redraws the whole list.
                backup.isSelected = !backup.isSelected
                mBackupDraftAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun showDialog(backup: List<BackupInfo>) {
        val dialog = OptionsDialog.create(
            requireContext(),
            getString(R.string.flow_upload_prompt_title),
            getString(R.string.flow_upload_prompt),
            getString(R.string.flow_upload_cover),
            getString(R.string.flow_upload_new),
            isMatchWidth = false,
            isCancelCanTouch = false,
            listener = object : PopupDialogListener {
                override fun onDialogCancel() {
                    mBackupViewModel.setUploadList(backup)
                    mBackupViewModel.startUpload()
                    mListener?.onCancel(this@BackupFragment)
                }

                // The positive button sets update to true on every entry before uploading. The
                // cancel button uploads the same list with update left as it was. Both paths close
                // the fragment through the listener afterwards.
                override fun onDialogSure() {
                    for (b in backup) {
                        b.update = true
                    }
                    mBackupViewModel.setUploadList(backup)
                    mBackupViewModel.startUpload()
                    mListener?.onCancel(this@BackupFragment)
                }

            }, null
        )
        dialog.show()
    }

    override fun onBackPressed(): Int {
        // When a listener exists, closing is left to its onCancel and 0 is returned. Otherwise the
        // base class handles the back press.
        mListener?.let {
            it.onCancel(this)
            return 0
        }
        return super.onBackPressed()
    }
}
