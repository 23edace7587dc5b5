// The views of layout flow_fragment_subtitle_flower, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_subtitle_flower

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.R

val Fragment.rvFlower: RecyclerView get() = requireView().findViewById(R.id.rvFlower)
