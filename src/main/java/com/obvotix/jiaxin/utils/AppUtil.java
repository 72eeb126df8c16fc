/*
 * Static helpers that query system services. One reports whether location is on. The other checks
 * an AppOps operation, first through reflection and then through the compat API.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import androidx.core.app.AppOpsManagerCompat;

import java.lang.reflect.Method;

public class AppUtil {

    /**
     * 开启定位服务是否开启
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True if either the GPS provider or the network provider is on. A device with both off
        // returns false.
        return gps || network;
    }

    /**
     * 检查指定的 AppOps 权限
     * Build.VERSION.SDK_INT >= 19 使用反射api >= 23使用原生接口
     */
    public static int checkOp(Context context, int op, String opName) {
        if (Build.VERSION.SDK_INT >= 19) {
            Object manager = context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = manager.getClass();
            try {
                // The method is looked up by reflection on the AppOpsManager's runtime class.
                // Binder.getCallingUid gives this process's own uid when the call is not inside a
                // binder transaction.
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                return (int) method.invoke(manager, op,
                        Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                // If reflection fails, control continues to the fallback instead of returning.
                e.printStackTrace();
            }

            // This fallback takes the op by its name in opName, and noteOp also records the
            // access.
            if (Build.VERSION.SDK_INT >= 23) {
                return AppOpsManagerCompat.noteOp(context, opName,
                        context.getApplicationInfo().uid, context.getPackageName());
            }
        }
        // -1 is returned below API 19, or on API 19 to 22 when reflection failed, because no
        // fallback runs there.
        return -1;
    }

}
