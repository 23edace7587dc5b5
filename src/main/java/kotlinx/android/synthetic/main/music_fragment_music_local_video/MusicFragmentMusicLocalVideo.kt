// The views of layout music_fragment_music_local_video, as kotlinx.android.synthetic gave them to
// a Fragment.
package kotlinx.android.synthetic.main.music_fragment_music_local_video

import android.view.ViewStub
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.music.R
import com.lannovo.widget.loading.CustomLoadingView

val Fragment.loading: CustomLoadingView get() = requireView().findViewById(R.id.loading)
val Fragment.rvVideo: RecyclerView get() = requireView().findViewById(R.id.rvVideo)
val Fragment.stubVideoNone: ViewStub get() = requireView().findViewById(R.id.stubVideoNone)
