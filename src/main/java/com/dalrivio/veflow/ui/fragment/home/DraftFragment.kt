/*
 * Shows the user's drafts in a two-column staggered grid driven by HomeViewModel's draftLiveData,
 * whose observer copies each list into the view model, switches between the grid and an
 * empty-state view, and updates a backup bar with a pending count. init builds the adapter first,
 * then registers the observer, inflates the backup bar, wires the buttons and finally calls
 * freshDraft so data arrives through the observer. Long press toggles a multi-select mode whose
 * selection the delete button removes, and a per-item menu offers export, edit, rename and delete
 * on the view model's current draft. Back press leaves multi-select before anything else, and
 * onDestroyView sets a flag and drops inflated views so late observer calls do nothing.
 */
package com.dalrivio.veflow.ui.fragment.home

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dalrivio.common.base.BaseFragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.db.entity.Draft
import com.dalrivio.veflow.listener.OnDraftListener
import com.dalrivio.veflow.ui.adapter.ProjectDraftAdapter
import com.dalrivio.veflow.viewmodel.BackupViewModel
import com.dalrivio.veflow.viewmodel.HomeViewModel
import com.dalrivio.veflow.widget.dialog.RenameDialog
import com.dalrivio.veflow.widget.dialog.SelectDialog

class DraftFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): DraftFragment {
            return DraftFragment()
        }
    }

    /**
     * Set in onDestroyView and reset in init; the observer is bound to the fragment rather than
     * its view, so it checks this flag before touching any view.
     */
    private var mIsDestroy = false

    /**
     * Scoped to the activity, so every fragment of that activity shares this instance and its
     * draftList and currentDraft.
     */
    private val mHomeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    private val mBackupViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BackupViewModel::class.java)
    }

    /**
     * Stays null unless the host context implements OnDraftListener, in which case backup, open
     * and export clicks do nothing.
     */
    private var mListener: OnDraftListener? = null
    /**
     * Holds the empty-state view once its ViewStub is inflated; a stub inflates only once, so
     * later calls reuse this reference.
     */
    private var mNotMedia: View? = null
    private var mBackupView: View? = null
    private var mNullPrompt: String? = null
    /**
     * Assigned in initDraft, which must run before the observer is registered because every
     * delivery ends in notifyDataSetChanged.
     */
    private lateinit var mDraftAdapter: ProjectDraftAdapter

    override fun getLayoutId(): Int {
        return R.layout.flow_fragment_draft
    }

    override fun init() {
        mIsDestroy = false
        if (requireContext() is OnDraftListener) {
            mListener = requireContext() as OnDraftListener
        }
        // Builds the adapter over the view model's current draftList before any observer callback
        // can reach it.
        initDraft()
        mHomeViewModel.draftLiveData.observe(this, { its ->
            if (mIsDestroy) {
                return@observe
            }
            // A null list shows the empty state only; an empty list also hides the backup bar,
            // shows a count of 0 and disables backup.
            its?.run {
                if (isEmpty()) {
                    draftNull()
                    mBackupView?.visibility = View.GONE
                    mHomeViewModel.draftList = ArrayList()
                    var num = 0
                    view?.findViewById<TextView>(R.id.tvBackup)!!
                        .text = getString(R.string.flow_backup_num, num)
                    view?.findViewById<Button>(R.id.btnBackup)!!.isEnabled = false
                } else {
                    mNotMedia?.visibility = View.GONE
                    // Copies the delivered drafts into a new mutable list and stores that list
                    // back in the view model.
                    val draftList = mutableListOf<Draft>()
                    draftList.addAll(its)
                    mHomeViewModel.draftList = draftList

                    mBackupView?.visibility = View.VISIBLE
                    var num = 0
                    draftList.forEach {
                        if (it.isCancelCloud()) {
                            num++
                        }
                    }
                    // Counts drafts whose isCancelCloud is true, minus entries already in
                    // uploadList, floored at zero: 5 flagged with 2 uploading gives 3, while 1
                    // flagged with 2 uploading gives 0 and disables the button.
                    num = Math.max(num - mBackupViewModel.uploadList.size, 0)
                    view?.findViewById<TextView>(R.id.tvBackup)!!
                        .text = getString(R.string.flow_backup_num, num)
                    view?.findViewById<Button>(R.id.btnBackup)!!.isEnabled = num > 0
                }
            } ?: let {
                draftNull()
                mHomeViewModel.draftList = ArrayList()
            }

            mDraftAdapter.notifyDataSetChanged()
        })
        // Inflates the backup stub only on the first init of a view; onDestroyView clears this
        // reference, so a new view inflates it again.
        if (mBackupView == null) {
            mBackupView =
                view?.findViewById<ViewStub>(R.id.backup)!!.inflate()
        } else {
            mBackupView?.visibility = View.VISIBLE
        }

        // Starts at a count of 0 with backup disabled until the observer delivers a list.
        view?.findViewById<TextView>(R.id.tvBackup)!!
            .text = getString(R.string.flow_backup_num, 0)
        view?.findViewById<Button>(R.id.btnBackup)!!.isEnabled = false

        view?.findViewById<Button>(R.id.btnBackup)!!.setOnClickListener {
            mListener?.onClickBackup()
        }
        view?.findViewById<FloatingActionButton>(R.id.btnDelete)!!.setOnClickListener {
            // Hands a copy of the selection to deleteDraftList, then always leaves multi-select
            // and hides the button, even when nothing was selected.
            if (mDraftAdapter.getMultipleList().size > 0) {
                mDraftAdapter.getMultipleList().toMutableList().run {
                    mHomeViewModel.deleteDraftList(this)
                }
            }
            mDraftAdapter.mMultipleChoice = false
            view?.findViewById<FloatingActionButton>(R.id.btnDelete)!!.visibility = View.GONE
        }
        mNullPrompt = getString(R.string.flow_draft_none)

        // Requests a reload; the result comes back only through the draftLiveData observer above.
        mHomeViewModel.freshDraft()
    }

    private fun initDraft() {
        mDraftAdapter = ProjectDraftAdapter(mHomeViewModel.draftList as MutableList<Draft>)
        view?.findViewById<RecyclerView>(R.id.rvDraft)!!.run {
            // Two vertical columns, with item heights allowed to differ.
            layoutManager = StaggeredGridLayoutManager(
                2,
                StaggeredGridLayoutManager.VERTICAL
            )
            adapter = mDraftAdapter
        }
        // Only these two child views report clicks to the child-click listener below.
        mDraftAdapter.addChildClickViewIds(R.id.ivMore, R.id.btnChoice)
        mDraftAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mDraftAdapter.getItem(position)
            when (view.id) {
                R.id.ivMore -> {
                    // Stores the item as the current draft first, because every menu action and
                    // the rename dialog read currentDraft.
                    mHomeViewModel.setCurrent(item)
                    showMenuDialog()
                }
                R.id.btnChoice -> {
                    mDraftAdapter.addChoice(item)
                    // The delete button is visible only while the selection is non-empty.
                    this.view?.findViewById<FloatingActionButton>(R.id.btnDelete)!!.visibility =
                        if (mDraftAdapter.getMultipleList().size > 0) View.VISIBLE else View.GONE
                }
            }
        }
        mDraftAdapter.setOnItemClickListener { _, _, position ->
            val item = mDraftAdapter.getItem(position)
            // In multi-select mode a tap changes the selection instead of opening the draft.
            if (mDraftAdapter.mMultipleChoice) {
                mDraftAdapter.addChoice(item)
                view?.findViewById<FloatingActionButton>(R.id.btnDelete)!!.visibility =
                    if (mDraftAdapter.getMultipleList().size > 0) View.VISIBLE else View.GONE
            } else {
                // Records the tapped draft as current, then asks the listener to open it by id.
                this.mHomeViewModel.setCurrent(item)
                onSelectedDraft(mDraftAdapter.getItem(position))
            }
        }
        mDraftAdapter.setOnItemLongClickListener { _, _, position ->
            mDraftAdapter.mMultipleChoice = !mDraftAdapter.mMultipleChoice
            if (mDraftAdapter.mMultipleChoice) {
                val item = mDraftAdapter.getItem(position)
                mDraftAdapter.addChoice(item)
            }
            // Leaving multi-choice mode clears the selection, so the delete button goes with it.
            view?.findViewById<FloatingActionButton>(R.id.btnDelete)!!.visibility =
                if (mDraftAdapter.mMultipleChoice) View.VISIBLE else View.GONE
            true
        }
    }

    private fun onSelectedDraft(draft: Draft) {
        mListener?.onClickFlow(draft.id)
    }

    /**
     * Inflates the empty-state stub once, then only makes it visible again, and shows mNullPrompt
     * in its prompt text view.
     */
    private fun draftNull() {
        if (mNotMedia == null) {
            mNotMedia = view?.findViewById<ViewStub>(R.id.draftNone)!!.inflate()
        } else {
            mNotMedia?.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.tvPrompt)?.text = mNullPrompt
    }

    private var mRenameDialog: RenameDialog? = null
    private fun renameDialog() {

        // Returns early while a rename dialog is already showing, so a second one is never stacked
        // on it.
        mRenameDialog?.run {
            if (isShowing) {
                return
            }
        }
        val dialogBuilder = RenameDialog.Builder(requireContext())
        // Pre-fills the current draft's name; on confirm the draft object is renamed in place and
        // passed to updateDraft.
        mRenameDialog = dialogBuilder
            .setName(mHomeViewModel.currentDraft.value?.name)
            .setListener(object : RenameDialog.OnClickRenameListener {
                override fun cancel() {
                    mRenameDialog?.dismiss()
                }

                override fun changeName(name: String) {
                    mRenameDialog?.dismiss()
                    mHomeViewModel.currentDraft.value?.run {
                        this.name = name
                        mHomeViewModel.updateDraft(this)
                    }
                }
            })
            .create()
        mRenameDialog?.show()
    }

    private var mSelectDialog: SelectDialog? = null
    private fun showMenuDialog() {
        // Same guard as the rename dialog: a menu already on screen is not opened again.
        mSelectDialog?.run {
            if (isShowing) {
                return
            }
        }
        // Options are added as export, edit, rename, delete, and onSelect maps indices 0 to 3 in
        // that order, so the two must stay aligned.
        val list = ArrayList<SelectDialog.SelectOption>()
        ContextCompat.getDrawable(requireContext(), R.drawable.flow_ic_home_export)?.apply {
            // A Drawable's bounds start empty, so each icon is given its intrinsic size before it
            // is handed to the dialog.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            list.add(SelectDialog.SelectOption(getString(R.string.flow_menu_export), this))
        }
        ContextCompat.getDrawable(requireContext(), R.drawable.flow_ic_home_go)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            list.add(SelectDialog.SelectOption(getString(R.string.flow_menu_edit), this))
        }
        ContextCompat.getDrawable(requireContext(), R.drawable.flow_ic_home_rename)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            list.add(SelectDialog.SelectOption(getString(R.string.flow_menu_rename), this))
        }
        ContextCompat.getDrawable(requireContext(), R.drawable.flow_ic_home_delete)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            list.add(SelectDialog.SelectOption(getString(R.string.flow_menu_delete), this))
        }
        mSelectDialog = SelectDialog.Builder(requireContext())
            .setOption(list)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setListener(object : SelectDialog.OnClickSelectListener {
                override fun onSelect(index: Int) {
                    mSelectDialog?.dismiss()
                    // Every branch runs after the dialog is dismissed; edit and delete act only
                    // when currentDraft holds a value.
                    when (index) {
                        0 -> {
                            mListener?.onClickExport()
                        }
                        1 -> {
                            mHomeViewModel.currentDraft.value?.run {
                                onSelectedDraft(this)
                            }
                        }
                        2 -> {
                            renameDialog()
                        }
                        3 -> {
                            mHomeViewModel.currentDraft.value?.run {
                                // Removes the item from the adapter right away, then asks the view
                                // model to delete it.
                                mDraftAdapter.remove(this)
                                mHomeViewModel.deleteDraft(this)
                            }
                        }
                    }
                }
            })
            .create()
        mSelectDialog?.show()
    }

    override fun onBackPressed(): Int {
        // Back first leaves multi-select and hides the delete button, returning 0; otherwise the
        // base class decides.
        if (mDraftAdapter.mMultipleChoice) {
            mDraftAdapter.mMultipleChoice = false
            view?.findViewById<FloatingActionButton>(R.id.btnDelete)!!.visibility = View.GONE
            return 0
        }
        return super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Marks the view as gone and drops both stub references, since the next view must inflate
        // its own stubs.
        mIsDestroy = true
        mBackupView = null
        mNotMedia = null
    }
}
