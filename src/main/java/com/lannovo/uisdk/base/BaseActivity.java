/*
 * Gives the photo editor's screens a typed view lookup and short toast messages.
 */
package com.lannovo.uisdk.base;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the photo editor's screens: view lookup and short messages.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the simple name of the running subclass, so each screen logs under its own name.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * The cast is unchecked: a view of another type fails with ClassCastException where the result
     * is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    public void onToast(@StringRes int id) {
        onToast(getString(id));
    }

    public void onToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
