/*
 * Holds process-wide static paths for the loaded category's media, plus two helpers: a network
 * check and a reflective lookup of resource ids. The path fields are plain statics with no
 * locking. LandingActivity sets basePath before loading, and the tests expect the load to set
 * imagePath and folderName, so all screens read whichever category was loaded last.
 */
package com.bratetia.bodybuilding;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class DeviceUtils {
    /** The app's own storage, with a trailing slash; each category unpacks into a folder here. */
    public static String basePath;
    /** Where the loaded category's media are kept, with a trailing slash. */
    public static String imagePath;
    /** The loaded category's folder in the S3 buckets. */
    public static String folderName;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when there is no active network at all, which is how the tests take the device
        // offline.
        return info != null && info.isConnected();
    }

    /**
     * The value of the static int field of that name in the class, such as R.id.btn0; -1 when
     * there is none.
     */
    public static int getResId(String name, Class c) {
        try {
            // getField finds public fields only, and getInt(null) reads a static one. A missing
            // name, a non-int field or an instance field all throw, and each becomes -1.
            return c.getField(name).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }
}
