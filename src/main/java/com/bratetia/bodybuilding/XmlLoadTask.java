package com.bratetia.bodybuilding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Loads a category's XML from the assets in the background and unpacks the
 * category's bundled images when they are not there yet.
 */
public class XmlLoadTask extends AsyncTask<String, Void, String>
{
	Context context;
	SharedPreferences prefs;
	LoadListener listener;
	String category;

	public XmlLoadTask(Context context, String category) {
		this.context = context;
		this.category = category;
		prefs = Prefs.getPrefs(context);
	}

	/**
	 * Returns false only on an IOException. A partial extraction can still return true.
	 */
	private boolean unzipAssets(String source, String target) {
		try {
			InputStream file = context.getAssets().open(source);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(file));
			ZipEntry ze;
			int size;
			byte[] buffer = new byte[1024];

			while ((ze = zis.getNextEntry()) != null) {
				String filename = ze.getName();
				if (ze.isDirectory()) {
					File fmd = new File(target + "/" + filename);
					// File.delete fails on a non-empty directory, so an existing populated folder
					// is kept.
					if (fmd.exists()) fmd.delete();
					fmd.mkdirs();
					continue;
				} else {
					// a failed path check stops the extraction but still counts as done
					try {
						File destinationFile = new File(target, filename);
						String canonicalPath = destinationFile.getCanonicalPath();
						if (!canonicalPath.startsWith(new File(target).getCanonicalPath())) {
							throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalPath));
						}
					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}
				}

				// Parent folders are not created here, so the archive must list directory entries
				// before the files inside them.
				FileOutputStream fout = new FileOutputStream(target + "/" + filename);
				while ((size = zis.read(buffer)) != -1) {
					fout.write(buffer, 0, size);
				}
				fout.close();
				zis.closeEntry();
			}
			zis.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	private static void deleteFolder(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) deleteFolder(child);
		file.delete();
	}

	/**
	 * The category comes from the constructor. The params are ignored.
	 */
	protected String loadXml(String... params)
	{
		String content = "failed";
		try
		{
			// For category "female" this reads category_female.xml and later
			// images_local_female.zip.
			InputStream is = context.getAssets().open("category_" + category + ".xml");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null)
			{
				// readLine drops line endings. Each line gets '\n' back, so CRLF becomes LF and
				// the text always ends with a newline.
				sb.append(line).append('\n');
			}
			br.close();
			content = sb.toString();
			prefs.edit().putString("xml", content).apply();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			content="failed";
			// On failure the stored XML is cleared to "" while the caller receives "failed".
			prefs.edit().putString("xml", "").apply();
		}

		if (!content.equals("failed")) {
			// These are process-wide statics, so the last task to reach here wins.
			DeviceUtils.imagePath = DeviceUtils.basePath + category + "/";
			// "female" gives "fitness_female". Every other category gives "fitness".
			DeviceUtils.folderName = "fitness" + (category.equals("female") ? "_female" : "");
			// Images are unpacked only when the folder is missing. An existing folder is never
			// refreshed here, so a failed unpacking removes what it left, to be tried again.
			if (!new File(DeviceUtils.imagePath).exists()) {
				if (unzipAssets("images_local_" + category + ".zip", DeviceUtils.imagePath)) {
					prefs.edit().putBoolean("default_res", true).apply();
					prefs.edit().putInt("asset_version", 0).apply();
				} else {
					deleteFolder(new File(DeviceUtils.imagePath));
				}
			}

			String[] files = new File(DeviceUtils.imagePath).list();
			if (files != null) {
				for (String file : files) {
					Log.wtf("xmlload", file);
				}
			}
		}

		return content;
	}

	/**
	 * Delivers data to any observer
	 * 
	 * @param result
	 *            The data to deliver
	 */
	protected void deliverResult(String result)
	{
		// Runs on the main thread. With no listener the result is dropped.
		super.onPostExecute(result);
		if (listener != null) listener.onResult(result);
	}

	/**
	 * Set this before execute(), or onStart is missed.
	 */
	public void setListener(LoadListener l)
	{
		listener = l;
	}

	@Override
	protected String doInBackground(String... strings)
	{
		return loadXml(strings);
	}

	@Override
	protected void onPostExecute(String s) {
		deliverResult(s);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) listener.onStart();
	}

	public static interface LoadListener
	{
		public void onStart();
		/**
		 * Delivers the resulting data to the observer. Note that onStart and onResult
		 * are always delivered from the same thread and can therefore be safely
		 * used to initialize and update views
		 *
		 * @param result
		 *            The string containing the xml data, or "failed"
		 */
		public void onResult(String result);
	}
}
