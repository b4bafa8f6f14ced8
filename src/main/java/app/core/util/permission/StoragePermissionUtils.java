package app.core.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Storage read / write permission before a job that needs it. Granted already: the callback is
 * called at once; else the system asks the user, and the answer reaches the callback.
 */
public class StoragePermissionUtils {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final String TAG = "storage_permission_request";

    public interface PermissionCallback {
        void onGranted(int resultCode);

        void onRefuse();
    }

    public static boolean hasPermission(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param fragment when given, the request is made from it, else from the activity
     */
    public static void requestPermission(FragmentActivity activity, @Nullable Fragment fragment,
                                         PermissionCallback callback, int requestCode) {
        if (hasPermission(activity)) {
            callback.onGranted(requestCode);
            return;
        }
        FragmentManager manager = fragment != null ? fragment.getChildFragmentManager()
                : activity.getSupportFragmentManager();
        RequestFragment request = new RequestFragment();
        request.callback = callback;
        request.requestCode = requestCode;
        manager.beginTransaction().add(request, TAG).commitNow();
    }

    /** A view-less fragment that asks for the permissions and hands the answer on. */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        int requestCode;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created by the system: the caller that waited is gone.
                getParentFragmentManager().beginTransaction().remove(this).commit();
                return;
            }
            requestPermissions(PERMISSIONS, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commit();
            if (granted) {
                callback.onGranted(code);
            } else {
                callback.onRefuse();
            }
        }
    }
}
