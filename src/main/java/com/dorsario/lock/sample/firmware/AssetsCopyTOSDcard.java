/*
 * Copies an asset tree to a file-system path by recursion: AssetToSD lists the asset path, treats
 * a non-empty listing as a folder to create and descend into, and otherwise streams that single
 * asset into a file at the target path. getDirectory separately creates, one level at a time, each
 * folder of a relative path under the external storage root.
 */
package com.dorsario.lock.sample.firmware;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsCopyTOSDcard {

	public Context context;

	public AssetsCopyTOSDcard(Context context) {
		this.context = context;
	}

	public void AssetToSD(String assetPath, String sdPath) {

		AssetManager assetManager = context.getAssets();
		String[] files = null;
		try {
			files = assetManager.list(assetPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An asset that is a file lists no children, which sends it to the copy branch.
		if (files.length > 0) {
			new File(sdPath).mkdirs();
			for (String file : files) {
				AssetToSD(assetPath + "/" + file, sdPath + "/" + file);
			}
		} else {

			InputStream is = null;
			OutputStream os = null;
			try {
				File folderName = new File(sdPath);
				if (!folderName.exists())
					folderName.createNewFile();
				is = assetManager.open(assetPath);
				os = new FileOutputStream(folderName);
				// Copies in 1 KB chunks until read returns -1 at the end of the asset.
				byte[] mbyte = new byte[1024];
				int i;
				while ((i = is.read(mbyte)) != -1) {
					os.write(mbyte, 0, i);
				}
				os.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}

			finally {
				// Closing in finally releases both streams even after a failed read or write.
				try {
					if (os != null)
						os.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * 根据路径创建文件目录
	 */
	public void getDirectory(String sdPath) {
		String[] files = sdPath.split("/");
		String directory = Environment.getExternalStorageDirectory().toString();
		for (int i = 0; i < files.length; i++) {
			// For "a/b" this builds root/a and then root/a/b, since mkdir creates only one level
			// per call.
			directory += "/" + files[i];
			File folderName = new File(directory);
			if (!folderName.exists()) {
				folderName.mkdir();
			}

		}
	}
}
