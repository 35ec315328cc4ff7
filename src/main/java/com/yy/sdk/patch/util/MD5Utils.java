/*
 * Computes MD5 and SHA-1 digests of streams or files and returns them as lowercase hex strings.
 * The File and path overloads check their input, open a FileInputStream and pass it to the stream
 * overload, which reads in chunks of the given buffer size. Every failure yields an empty string
 * instead of an exception.
 */
package com.yy.sdk.patch.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5Utils {


	public static String getFileMD5(InputStream in, int buffSize) {
		String ret = "";
		// An empty string is the failure value throughout this class, so callers cannot tell a bad
		// argument from a read error.
		if (in == null || buffSize <= 0) {
			return ret;
		}

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder(32);
			byte buf[] = new byte[buffSize]; // 从流中读取数据
			while (true) {
				int read = in.read(buf);
				if (read == -1)
					break;
				md.update(buf, 0, read);
			}
			byte[] m = md.digest();// 计算摘要

			for (int i = 0; i < m.length; i++) {
				// Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair.
				// For example, byte 0x0a gives 266, then "10a", then "0a"; byte -1 gives
				// 255+256=511, then "1ff", then "ff". Sixteen digest bytes give 32 characters.
				sb.append(Integer.toString((m[i] & 0xff) + 0x100, 16).substring(1));
			}
			ret = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static String getFileMD5(File file) {
		return getFileMD5(file, 1024);
	}

	public static String getFileMD5(String path) {
        String ret = "";
        
        if(TextUtils.isEmpty(path)){
            return ret;
        }
        
        File f = new File(path);
        if(f.exists()){
            // A missing file yields an empty string rather than a hash.
            ret = getFileMD5(f,202400);
        }else{
            ret = "";
        }
        return ret;
	}

	public static String getFileMD5(File file, int buffSize) {
		String ret = "";
		if (file == null || buffSize <= 0 || !file.exists()) {
			return ret;
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);

			// The stream overload does not close the stream, so it is closed in the finally block
			// below.
			ret = getFileMD5(fis, buffSize);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(fis);
		}

		return ret;
	}

	public static String getFileHash1(String path) {
		String ret = "";

		File f = new File(path);
		// An empty file returns an empty string rather than the digest of no data.
		if (f.exists() && f.length() != 0) {
			FileInputStream input = null;
			try {
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				StringBuilder sb = new StringBuilder(32);
				int nSize = 100 * 1024;
				byte buf[] = new byte[nSize]; // 从文件中读取数据
				input = new FileInputStream(path);
				while (true) {
					int read = input.read(buf);
					if (read == -1)
						break;
					md.update(buf, 0, read);
				}

				byte[] sha1 = md.digest();// 计算摘要
				for (int i = 0; i < sha1.length; i++) {
					// Uses the same zero-padding trick as the MD5 path; twenty bytes give 40 hex
					// characters.
					sb.append(Integer.toString((sha1[i] & 0xff) + 0x100, 16).substring(1));
				}

				ret = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				FileUtils.closeQuietly(input);
			}
		}

		return ret;
	}

}
