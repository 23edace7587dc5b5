// The views of layout flow_fragment_subtitle_all, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_subtitle_all

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R
import com.google.android.material.tabs.TabLayout

val Fragment.viewPager: ViewPager2 get() = requireView().findViewById(R.id.viewPager)
val Fragment.tabMenu: TabLayout get() = requireView().findViewById(R.id.tabMenu)
