/*
 * Stand-in for the TedPermission 2.x API (TedPermission.with(context)...check()), which no
 * registry serves any more (2.x was on JCenter only). This is this project's own stand-in, built on
 * the served io.github.ParkSangGwon:tedpermission:3.3.0 core (PermissionBuilder, PermissionListener),
 * adapted from /work/shared/recipe/example-src.
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import com.gun0912.tedpermission.provider.TedPermissionProvider;
import java.util.ArrayList;
import java.util.List;

public final class TedPermission {
    /** Not in the 2.x API: what the last check() reported denied (empty: all granted), for tests. */
    public static volatile List<String> lastDenied;

    private TedPermission() {}

    public static Builder with(Context context) {
        // The 3.x core takes its Context from TedPermissionProvider, which only a merged manifest
        // would start; PermissionBuilder's constructor reads it.
        Context app = context.getApplicationContext();
        TedPermissionProvider.context = app != null ? app : context;
        return new Builder(context);
    }

    /**
     * The 3.3.0 core's builder (setDeniedMessage, setRationaleMessage, ... as served) with a
     * {@link #check()} that reports the current permission state straight to the listener:
     * {@code onPermissionGranted()} when every permission is granted, else
     * {@code onPermissionDenied(the denied ones)}. It asks the user nothing.
     */
    public static final class Builder extends PermissionBuilder<Builder> {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions;

        Builder(Context context) {
            this.context = context;
        }

        @Override
        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return super.setPermissionListener(listener);
        }

        @Override
        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return super.setPermissions(permissions);
        }

        /**
         * The listener runs synchronously inside this call, before check() returns, whereas the
         * library delivers it only after its permission request screen closes; rationale and
         * denied messages set on the builder are never displayed.
         */
        public void check() {
            if (listener == null) {
                throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            }
            if (permissions == null || permissions.length == 0) {
                throw new IllegalArgumentException("You must setPermissions() on TedPermission");
            }
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            // Each call replaces lastDenied, so overlapping checks leave only the latest result
            // visible.
            lastDenied = denied;
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
