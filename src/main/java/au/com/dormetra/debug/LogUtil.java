/*
 * Wraps Android logging so that nothing is written unless CommonUtils.hasSession is true, and
 * deletes the contents and folder of OZ_DATA under external storage.
 */
package au.com.dormetra.debug;

import android.os.Environment;
import android.util.Log;

import au.com.dormetra.core.CommonUtils;

import java.io.File;

public class LogUtil {

    public static void debug(String tag, String message) {
        // Messages are dropped while CommonUtils.hasSession is false. The tag gets a Debug_
        // prefix, or Warning_ in warning().
        if (CommonUtils.hasSession)
            Log.d("Debug_" + tag, message);
    }

    public static void warning(String tag, String message, Throwable cause) {
        if (CommonUtils.hasSession)
            Log.w("Warning_" + tag, message, cause);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
	public static void clearDataFolder()
    {
        LogUtil.debug("DELETE", "called");

        File directory = new File(Environment.getExternalStorageDirectory(), "OZ_DATA");
        if (directory.isDirectory())
        {
            String[] children = directory.list();
            // Only direct children are deleted. File.delete returns false for a non-empty
            // subdirectory, and every result is ignored, so a nested folder survives and then the
            // directory.delete() after the loop also fails silently.
            for (int i = 0; i < children.length; i++)
                (new File(directory, children[i])).delete();

            directory.delete();
        }
    }
}
