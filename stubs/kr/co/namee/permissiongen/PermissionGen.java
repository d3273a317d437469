// Stand-in for the PermissionGen library (not served on any registry): asks the Activity for the permissions.
package kr.co.namee.permissiongen;

import android.app.Activity;

public class PermissionGen {

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** the answer comes to the Activity's onRequestPermissionsResult with the request code */
    public void request() {
        // Real PermissionGen calls the success method directly below Android 6.0 or when nothing
        // is denied, but this always asks.
        activity.requestPermissions(permissions, requestCode);
    }
}
