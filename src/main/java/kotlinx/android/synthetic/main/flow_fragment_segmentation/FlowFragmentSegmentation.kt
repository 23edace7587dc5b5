// The views of layout flow_fragment_segmentation, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_segmentation

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R

/**
 * btnGallery is a TextView while the other buttons here are ImageViews. The view with this id must
 * be a TextView, or a subclass such as Button, for the cast to hold.
 */
val Fragment.btnGallery: TextView get() = requireView().findViewById(R.id.btnGallery)
val Fragment.btnPlay: ImageView get() = requireView().findViewById(R.id.btnPlay)
val Fragment.btnShrink: ImageView get() = requireView().findViewById(R.id.btnShrink)
val Fragment.btnSure: ImageView get() = requireView().findViewById(R.id.btnSure)
/**
 * ivNone has the same name and type in the filter package, and both resolve to the same shared id.
 */
val Fragment.ivNone: ImageView get() = requireView().findViewById(R.id.ivNone)
val Fragment.llMenu: LinearLayout get() = requireView().findViewById(R.id.llMenu)
val Fragment.rvSort: RecyclerView get() = requireView().findViewById(R.id.rvSort)
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
val Fragment.viewpager: ViewPager2 get() = requireView().findViewById(R.id.viewpager)
