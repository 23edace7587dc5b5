package com.lannovo.base;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bellelin.publicmodel.UserInfoBean;
import com.tencent.mmkv.MMKV;

/**
 * Base of the app's screens: the stored user (MMKV), the sign-in and VIP state it gives, and
 * the activity's and application's view model factories.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private MMKV mmkv;
    private ViewModelProvider activityProvider;
    private ViewModelProvider.Factory factory;

    @NonNull
    public MMKV getMmkv() {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }

    /**
     * True when no user is signed in (no stored userId).
     */
    public boolean needsLogin() {
        return getMmkv().decodeInt("userId", -1) == -1;
    }

    /**
     * True when the stored user has a VIP grade above zero.
     */
    public boolean isVip() {
        UserInfoBean userInfo = getMmkv().decodeParcelable("userInfoBean", UserInfoBean.class);
        return userInfo != null && userInfo.getVipGrade() > 0;
    }

    /**
     * A view model scoped to this activity.
     */
    @NonNull
    public <T extends ViewModel> T getActivityViewModel(@NonNull Class<T> modelClass) {
        if (activityProvider == null) {
            activityProvider = new ViewModelProvider(this);
        }
        return activityProvider.get(modelClass);
    }

    /**
     * The factory for application-scoped view models, made once.
     */
    @NonNull
    public ViewModelProvider.Factory getAppFactory(@NonNull Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity is not yet attached to Application. "
                    + "You can't request ViewModel before onCreate call.");
        }
        if (factory == null) {
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return factory;
    }
}
