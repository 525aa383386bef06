/*
 * Checks and requests a single Android runtime permission for an activity.
 * checkAndrequestPermission calls the success callback at once when the permission is already
 * granted, and otherwise hands off to requestPermissions. requestPermissions either shows an
 * indefinite Snackbar with the rationale and requests only when its action is tapped, or requests
 * at once. After a request, the outcome reaches the activity's own permission-result handling
 * under the given request code; the success callback is only called in the already-granted branch.
 */
package com.quaralia.WMH.view.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.view.View;

public class PremissionsUtils {

    public static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static String PERMISSION_SEND_SMS = Manifest.permission.SEND_SMS;
    public static String PERMISSION_READ_SMS = Manifest.permission.READ_SMS;

    //权限请求码
    public static int PERMISSION_REQUEST_CAMERA = 50001;


    public static String camera_permission_denied = "相机许可请求被拒绝。";

    public static void checkAndrequestPermission(Activity activity, View view, String permission, String rationale, final int requestcode, PremissionSucces premissionSucces) {
        // 检查是否已被授予权限
        if (ActivityCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            premissionSucces.getPremissionSucces();
        } else {
            requestPermissions(view, activity, permission, rationale, requestcode);
        }
    }

    public static void requestPermissions(View view, final Activity activity, final String permission, String rationale,
                                 final int requestCode) {
        //需要向用户说明权限用途时，先显示提示
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            // LENGTH_INDEFINITE keeps the rationale on screen until the user taps the action, so
            // the system prompt waits for that tap.
            Snackbar.make(view, rationale,
                    Snackbar.LENGTH_INDEFINITE).setAction("ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(activity, new String[]{permission},
                            requestCode);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission},
                    requestCode);
        }
    }
}
