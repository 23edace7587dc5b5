// The views of layout music_fragment_music_collect, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.music_fragment_music_collect

import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.music.R

val Fragment.rvMusic: RecyclerView get() = requireView().findViewById(R.id.rvMusic)
val Fragment.noMusic: ViewStub get() = requireView().findViewById(R.id.noMusic)
