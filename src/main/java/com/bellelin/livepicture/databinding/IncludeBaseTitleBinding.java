/*
 * Base holder for a reusable title bar with a back icon and a divider view, plus bindable title
 * text and a back-click listener. Subclasses must implement setTitle and setClickBack, which are
 * the ways to change those two values.
 */
package com.bellelin.livepicture.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeBaseTitleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final View divider;

    /**
     * Both bindable values start null until they are set.
     */
    @Bindable
    public String title;

    @Bindable
    public View.OnClickListener clickBack;

    public IncludeBaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backIcon, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.divider = divider;
    }

    public abstract void setTitle(@Nullable String Title);

    public abstract void setClickBack(@Nullable View.OnClickListener ClickBack);

}
