// Small working replacement for XXPermissions (com.hjq.permissions), written from the app's calls: asks through
// Android's own runtime permission calls and hands the answer to the callback.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /** Calls back at once when everything is granted already, otherwise after the system dialog. */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.missing = missing;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Opens the app's page in the system settings, where the user can grant them. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored here, so this stub always opens the app's details
        // page; XXPermissions instead picks a settings page that fits the listed permissions, such
        // as a special-access screen.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static boolean isGranted(Context context, String permission) {
        int sdk = Build.VERSION.SDK_INT;
        // Permissions newer than the running system are not asked for there.
        if (sdk < Build.VERSION_CODES.S && permission.startsWith("android.permission.BLUETOOTH_")
                || sdk < Build.VERSION_CODES.TIRAMISU && permission.startsWith("android.permission.READ_MEDIA_")) {
            return true;
        }
        // From Android 13 the system never grants this one; it no longer guards anything.
        if (sdk >= Build.VERSION_CODES.TIRAMISU && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Invisible fragment that receives the system dialog's answer. */
    public static final class RequestFragment extends Fragment {

        private List<String> permissions;
        private List<String> missing;
        private OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
            if (savedInstanceState == null) {
                requestPermissions(missing.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String permission : permissions) {
                if (isGranted(activity, permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never |= !activity.shouldShowRequestPermissionRationale(permission);
                }
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied, never);
            }
        }
    }
}
