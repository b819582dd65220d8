/*
 * Builds a path under the external storage's download folder for a file name.
 */
package obbenex.download;

import android.content.Context;
import android.os.Environment;

public class Downloader
{
	public static void test(Context c)
	{
	}

	private static String getFullFilename(String filename)
	{
		return Environment.getExternalStorageDirectory().toString() + "/download/" + filename;
	}
}
