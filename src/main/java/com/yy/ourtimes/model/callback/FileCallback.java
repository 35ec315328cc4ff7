/*
 * Listener contracts for file work: unzip and download report bare success or failure, while
 * saveFile's beforeFileSaved takes a Bitmap and returns one.
 */
package com.yy.ourtimes.model.callback;

import android.graphics.Bitmap;

public interface FileCallback {

	interface UnZipFile {
		void unZipFileSuccess();

		void unZipFileFailed();
	}

	interface saveFile {
		void afterFileSaved();

		Bitmap beforeFileSaved(Bitmap Bitmap);
	}

	interface DownloadFile {
		void fileDownloadSuccess();

		void fileDownloadFailed();
	}
}
