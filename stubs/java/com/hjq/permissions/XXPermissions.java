// Stand-in for XXPermissions (com.hjq.permissions, not served here): answers from the real
// permission state. Permissions the context holds are granted at once; the others go through the
// activity's own permission request, and the answer comes back to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger sRequests = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) permissions.add(name);
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            // Each permission is checked and requested here as an ordinary runtime one;
            // XXPermissions itself sends special permissions such as MANAGE_EXTERNAL_STORAGE to
            // their own settings page while requesting, which this stub never does.
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) denied.add(name);
        }
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            answer(null, callback, denied);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "XXPermissions#" + sRequests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> stillDenied = new ArrayList<>();
                    for (String name : denied) {
                        if (!Boolean.TRUE.equals(result.get(name))) stillDenied.add(name);
                    }
                    answer(activity, callback, stillDenied);
                });
        launcher[0].launch(denied.toArray(new String[0]));
    }

    private void answer(Activity activity, OnPermissionCallback callback, List<String> denied) {
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (denied.isEmpty()) return;
        boolean never = false;
        if (activity != null) {
            for (String name : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) never = true;
            }
        }
        callback.onDenied(denied, never);
    }

    /** Opens the system page where the user can grant the app's permissions by hand. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        String action = permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")
                ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        Intent intent = new Intent(action, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
