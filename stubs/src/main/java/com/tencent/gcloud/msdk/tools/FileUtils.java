// Stand-in for the Tencent GCloud MSDK FileUtils.
package com.tencent.gcloud.msdk.tools;

import android.app.Activity;
import android.os.Environment;

import com.tencent.gcloud.msdk.api.MSDKPlatform;

import java.io.File;

public class FileUtils {
    /** The MSDK folder under the app's files (external when asked and mounted). */
    public File filePathForMSDK(boolean external) {
        Activity activity = MSDKPlatform.getActivity();
        File base = external && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? activity.getExternalFilesDir(null) : activity.getFilesDir();
        File dir = new File(base, "msdk");
        dir.mkdirs();
        return dir;
    }

    public boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!(child.isDirectory() ? deleteDir(child) : child.delete())) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
