// The views of layout flow_fragment_subtitle_bubble, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_subtitle_bubble

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R

val Fragment.rvSort: RecyclerView get() = requireView().findViewById(R.id.rvSort)
val Fragment.viewpager: ViewPager2 get() = requireView().findViewById(R.id.viewpager)
