/*
 * Base holder for a profile screen with settings and logout buttons, a progress bar, a container
 * layout and a root constraint layout. It also has a bindable click proxy and view model. The
 * constructor stores these five views as final fields. The two bindable fields start null until
 * assigned.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.bellelin.livepicture.state.MyViewModel;
import com.bellelin.livepicture.ui.fragment.MyFragment;

public abstract class FragmentMyBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton settingsButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton logoutButton;

    /**
     * This class declares no setters for these bindable fields, so it has no code of its own that
     * reacts when they change.
     */
    @Bindable
    public MyFragment.ClickProxy mClickProxy;

    @Bindable
    public MyViewModel mViewModel;

    public FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6,
        MaterialButton settingsButton, ImageView avatarImage, ProgressBar progressBar,
        TextView usernameText, LinearLayout containerLayout, ConstraintLayout rootLayout,
        MaterialButton logoutButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsButton = settingsButton;
        this.progressBar = progressBar;
        this.containerLayout = containerLayout;
        this.rootLayout = rootLayout;
        this.logoutButton = logoutButton;
    }

}
