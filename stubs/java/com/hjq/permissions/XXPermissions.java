// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves:
// the members the app calls. It checks the real permission state and asks Android for the
// missing permissions through an invisible fragment on the caller's activity.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Collects permission names, reports at once when all are held, and otherwise adds an invisible
 * RequestFragment that asks Android and reports the answer through OnPermissionCallback.
 */
public final class XXPermissions {
    private final Context context;
    private final Fragment fragment;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context, null);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(null, fragment);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    /**
     * Reports at once when every permission is already held; otherwise asks Android for them and
     * reports the answer (onGranted for the held ones, onDenied for the refused ones).
     */
    public void request(OnPermissionCallback callback) {
        Context ctx = fragment != null ? fragment.requireContext() : context;
        if (missing(ctx, permissions).isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        FragmentActivity activity = fragment != null ? fragment.requireActivity() : findActivity(ctx);
        // Special permissions such as REQUEST_INSTALL_PACKAGES go through the same runtime request
        // here, whereas the library sends the user to that permission's settings page.
        RequestFragment request = new RequestFragment();
        request.asked = permissions.toArray(new String[0]);
        request.callback = callback;
        activity.getSupportFragmentManager().beginTransaction()
                .add(request, "XXPermissions.request").commitAllowingStateLoss();
    }

    /** Opens this app's page in the system settings, where the user can grant permissions. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions list is ignored here: this stub always opens the app details page, while
        // the library picks a settings page that fits the permissions given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, String permission) {
        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Before Android 13 notifications are an app setting, not a runtime permission.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> missing(Context context, List<String> names) {
        List<String> result = new ArrayList<>();
        for (String name : names) {
            if (!isGranted(context, name)) {
                result.add(name);
            }
        }
        return result;
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("permission request needs a FragmentActivity context");
    }

    /** Invisible fragment that asks Android once and removes itself when the answer arrives. */
    public static final class RequestFragment extends Fragment {
        String[] asked;
        OnPermissionCallback callback;
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onAnswer);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system after the caller went away: nobody to report to.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (savedInstanceState == null) {
                launcher.launch(asked);
            }
        }

        private void onAnswer(Map<String, Boolean> answer) {
            if (callback == null) {
                return;
            }
            FragmentActivity activity = requireActivity();
            List<String> denied = missing(activity, Arrays.asList(asked));
            List<String> granted = new ArrayList<>(Arrays.asList(asked));
            granted.removeAll(denied);
            boolean never = false;
            for (String name : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, name)) {
                    never = true;
                }
            }
            OnPermissionCallback target = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) {
                target.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                target.onDenied(denied, never);
            }
        }
    }
}
