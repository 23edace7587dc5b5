/*
 * Shows the upload queue from the activity-scoped BackupViewModel in a RecyclerView and follows
 * its progress. init wires the close button, builds the adapter over uploadList, then observes
 * uploadProgressLiveData. A non-null value moves the progress bar and refreshes one row. A null
 * value, or no adapter yet, hides the bar, redraws the list and shows the empty prompt once the
 * queue is empty. Tapping a row's status icon either cancels that upload or queues a failed one
 * for retry.
 */
package com.dalrivio.veflow.ui.fragment.home

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dalrivio.common.base.BaseFragment
import com.lannovo.uisdk.layoutmanager.WrapContentLinearLayoutManager
import com.dalrivio.veflow.R
import com.dalrivio.veflow.bean.info.BackupInfo
import com.dalrivio.veflow.bean.type.UploadStatue
import com.dalrivio.veflow.listener.OnDraftListener
import com.dalrivio.veflow.ui.adapter.UploadAdapter
import com.dalrivio.veflow.viewmodel.BackupViewModel
import com.dalrivio.veflow.viewmodel.HomeViewModel
import com.dalrivio.veflow.widget.LineProView

class UploadFragment: BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): UploadFragment {
            return UploadFragment()
        }
    }

    /**
     * Both view models come from the activity's provider, so the upload list and draft state are
     * shared with the activity's other fragments.
     */
    private val mHomeViewModel by lazy {
        ViewModelProvider(requireActivity())[HomeViewModel::class.java]
    }

    private val mBackupViewModel by lazy {
        ViewModelProvider(requireActivity())[BackupViewModel::class.java]
    }
    /**
     * Since a ViewStub is replaced when inflated, later calls to draftNull only toggle this view's
     * visibility. It is cleared in onDestroyView so a new view inflates its own stub.
     */
    private var mNotMedia: View? = null
    private var mUploadAdapter: UploadAdapter? = null
    /**
     * While set, the close button hands cancelling to the host instead of the base back handling.
     */
    private var mListener: OnDraftListener? = null

    override fun getLayoutId() = R.layout.flow_fragment_upload

    override fun init() {

        // Reset because onDestroyView leaves it true when this instance later gets a new view.
        mIsOnDestroy = false
        if (requireContext() is OnDraftListener)
            mListener = requireContext() as OnDraftListener
        initView()
        initDraft()
        // The fragment, not its view, is the lifecycle owner here, so callbacks can arrive after
        // the view is gone. The mIsOnDestroy check keeps them away from requireView.
        mBackupViewModel.uploadProgressLiveData.observe(this) {
            if(!mIsOnDestroy) {
                var repeat = false// 每次之刷新一个项
                if (null!= it) {
                    requireView().findViewById<LineProView>(R.id.progress).visibility = View.VISIBLE
                    requireView().findViewById<LineProView>(R.id.progress).setMaxProgress(it.totalSize)
                    requireView().findViewById<LineProView>(R.id.progress).setProgress(it.progress)
                    mUploadAdapter?.let { adapter ->
                        adapter.refreshItem(it)
                        repeat = true// 每次之刷新一个项
                    }
                }
                // Runs when there is no progress value or no adapter: the queue may have shrunk,
                // so the whole list is redrawn.
                if(!repeat) {
                    requireView().findViewById<LineProView>(R.id.progress).visibility = View.INVISIBLE
                    mUploadAdapter?.notifyDataSetChanged()
                    if (mBackupViewModel.uploadList.size <= 0) draftNull()
                }
            }
        }
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.btnExport).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initDraft() {
        mUploadAdapter = UploadAdapter(mBackupViewModel.uploadList)
        requireView().findViewById<RecyclerView>(R.id.rvDraft).apply {
            layoutManager = WrapContentLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = mUploadAdapter
        }
        // Only taps on the status icon reach the child click listener below.
        mUploadAdapter?.addChildClickViewIds(R.id.ivStatue)
        mUploadAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ivStatue -> {
                    mUploadAdapter?.let {
                        val bean = it.getItem(position) as BackupInfo?
                        bean?.let { info ->
                        when {
                            // WAIT and FAIL_AGAIN both drop the item and ask HomeViewModel to
                            // reload drafts. FAIL instead bumps failNum, switches to FAIL_AGAIN
                            // and restarts uploading, so a second tap on the same row cancels it.
                            info.uploadStatue == UploadStatue.WAIT -> {
                                mBackupViewModel.deleteUpload(info)
                                mHomeViewModel.freshDraft()
                            }
                            info.uploadStatue == UploadStatue.FAIL_AGAIN -> {
                                mBackupViewModel.deleteUpload(info)
                                mHomeViewModel.freshDraft()
                            }
                            info.uploadStatue == UploadStatue.FAIL -> {
                                info.uploadStatue = UploadStatue.FAIL_AGAIN
                                info.failNum = info.failNum+1
                                mBackupViewModel.startUpload()
                            }
                        }
                            // A full redraw covers both a changed status icon and a removed row;
                            // with the last one cancelled the empty prompt shows.
                            it.notifyDataSetChanged()
                            if (mBackupViewModel.uploadList.size <= 0) draftNull()
                        }
                    }
                }
            }
        }
    }

    private fun draftNull() {
        if(mNotMedia==null)
        {
            mNotMedia = requireView().findViewById<ViewStub>(R.id.draftNone).inflate()
            view?.findViewById<TextView>(R.id.tvPrompt)?.text = getString(R.string.flow_draft_upload_none)
        }
        else
            mNotMedia?.visibility = View.VISIBLE
    }

    override fun onBackPressed(): Int {
        mListener?.let {
            it.onCancel(this)
            return 0
        }
        return super.onBackPressed()
    }

    private var mIsOnDestroy = false

    override fun onDestroyView() {
        super.onDestroyView()
        mIsOnDestroy = true
        mNotMedia = null
    }

}
