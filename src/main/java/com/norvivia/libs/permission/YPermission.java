/*
 * Runtime permission helper. hasPermission checks permissions without asking; with(...) builds a
 * request that start() hands to the system. On a ComponentActivity the answer comes back through
 * the activity's ActivityResultRegistry, and the listener gets onSucceed with every permission
 * when all are granted, or onFailed with the refused ones otherwise. On any other Activity (a
 * Flutter host wrapped by YFlutter) a headless platform Fragment asks and hands the answer to the
 * listener by the same rules. Either way the request code is freed in the owning YActivity.
 */
package com.norvivia.libs.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.norvivia.activities.YActivity;
import com.norvivia.listeners.YPermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class YPermission {

    /**
     * Makes each registry key unique, so several requests can wait at the same time.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private final Activity activity;

    /**
     * The YActivity that handed out the request code: the activity itself or a wrapper around it.
     */
    private final YActivity<?> owner;

    private int requestCode = YPermissionListener.defaultRequestCode;

    private YPermissionListener listener;

    private String[] permissions;

    private YPermission(Activity activity, YActivity<?> owner) {
        this.activity = activity;
        this.owner = owner;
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
        return new YPermission(activity, activity instanceof YActivity ? (YActivity<?>) activity : null);
    }

    public static YPermission with(YActivity<?> owner) {
        return new YPermission(owner.context, owner);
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
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Permissions are granted at install, so the answer is what the app holds now.
                Map<String, Boolean> held = new HashMap<>();
                for (String permission : permissions) {
                    held.put(permission, hasPermission(activity, permission));
                }
                onResult(permissions, held);
                return;
            }
            ResultFragment fragment = new ResultFragment();
            fragment.request = this;
            activity.getFragmentManager().beginTransaction().add(fragment, "YPermission#" + nextKey.getAndIncrement()).commit();
            activity.getFragmentManager().executePendingTransactions();
            fragment.requestPermissions(permissions, requestCode);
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
        if (owner != null && owner.yPermissionCallBacks != null) {
            owner.yPermissionCallBacks.remove(requestCode);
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

    /**
     * Asks on an Activity that has no ActivityResultRegistry, receives the answer in its own
     * onRequestPermissionsResult and removes itself. One the system recreates has no request and
     * only removes itself.
     */
    public static class ResultFragment extends android.app.Fragment {
        private YPermission request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                Map<String, Boolean> result = new HashMap<>();
                for (int i = 0; i < names.length; i++) {
                    result.put(names[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                }
                request.onResult(request.permissions, result);
            }
        }
    }
}
