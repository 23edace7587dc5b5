/*
 * Shows the paging footer row for a paged list, with a message and click behaviour chosen by the
 * current LoadState. Paging asks displayLoadStateAsItem whether a footer row should exist at all.
 * When it does, onBindViewHolder fills in the text and then starts an animation on it through
 * msgJumping. Only an Error state makes the message clickable, and the click calls the retry
 * callback.
 */
package com.dalrivio.music.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lannovo.widget.text.JumpingBeans
import com.dalrivio.music.R

class FootAdapter(val context:Context, private val retry: () -> Unit) :LoadStateAdapter<FootAdapter.ViewHolder>(){

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvMsg: TextView = view.findViewById(R.id.tvMsg)
    }

    /**
     * Holds the one animation the adapter tracks, which is the one for the most recently bound
     * message, so the next bind can stop it before starting another.
     */
    private var mJumpingBeans: JumpingBeans? = null
    private fun msgJumping(textView: TextView) {
        val text = textView.text
        // Empty text makes this return before it stops the previous animation, so any earlier
        // animation keeps running.
        if (TextUtils.isEmpty(text)) return
        mJumpingBeans?.stopJumping()
        // The jump covers the whole text, from index 0 to text.length, and uses the wave flag, a
        // 0.25 duty cycle and a 2000 loop duration.
        mJumpingBeans = JumpingBeans.with(textView)
            .makeTextJump(0, text.length)
            .setIsWave(true)
            .setAnimatedDutyCycle(0.25f)
            .setLoopDuration(2000)
            .build()
    }

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        if (loadState is LoadState.NotLoading) {
            holder.tvMsg.text = context.getString(R.string.music_loading_end)
            // An empty listener replaces any retry listener left on a reused holder from an
            // earlier Error bind.
            holder.tvMsg.setOnClickListener {  }
        } else if (loadState is LoadState.Loading) {
            holder.tvMsg.text = context.getString(R.string.music_loading)
            holder.tvMsg.setOnClickListener {  }
        } else if (loadState is LoadState.Error) {
            holder.tvMsg.text = context.getString(R.string.music_loading_retry)
            holder.tvMsg.setOnClickListener { retry() }
        }
        msgJumping(holder.tvMsg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.music_item_foot, parent, false)
        return ViewHolder(view)
    }

    // The footer is also shown once the end of the list has been reached
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState is LoadState.Loading || loadState is LoadState.Error || loadState is LoadState.NotLoading && loadState.endOfPaginationReached
    }
}
