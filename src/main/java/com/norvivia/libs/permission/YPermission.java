/*
 * Runtime permission helper. hasPermission checks permissions without asking; with(...) builds a
 * request that start() hands to the system. On a ComponentActivity the answer comes back through
 * the activity's ActivityResultRegistry, and the listener gets onSucceed with every permission
 * when all are granted, or onFailed with the refused ones otherwise. Any other Activity receives
 * the answer in its own onRequestPermissionsResult under the given request code.
 */
package com.norvivia.libs.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norvivia.activities.YActivity;
import com.norvivia.listeners.YPermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class YPermission {

    /**
     * Makes each registry key unique, so several requests can wait at the same time.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Activity activity;

    private int requestCode = YPermissionListener.defaultRequestCode;

    private YPermissionListener listener;

    private String[] permissions;

    private YPermission(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when every given permission is granted to the app.
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static YPermission with(Activity activity) {
        return new YPermission(activity);
    }

    public YPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public YPermission callback(YPermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public YPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks the system for the permissions. The launcher is registered for this one request and
     * unregistered when its answer arrives; a permission missing from the answer (the request was
     * cancelled) counts as refused.
     */
    public void start() {
        if (!(activity instanceof ComponentActivity)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return;
        }
        final String[] requested = permissions;
        final ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("YPermission#" + nextKey.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        (Map<String, Boolean> result) -> {
                            holder[0].unregister();
                            onResult(requested, result);
                        });
        holder[0] = launcher;
        launcher.launch(requested);
    }

    private void onResult(String[] requested, Map<String, Boolean> result) {
        // The request code is free again for YActivity.yDoPermissionThing.
        if (activity instanceof YActivity && ((YActivity<?>) activity).yPermissionCallBacks != null) {
            ((YActivity<?>) activity).yPermissionCallBacks.remove(requestCode);
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : requested) {
            if (Boolean.TRUE.equals(result.get(permission))) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}
