/*
 * Computes checksums of a file given by its path: CRC32 as uppercase hex, and MD5 or SHA-1 as
 * lowercase hex through byte2hex. Each method reads the whole file in a loop and feeds it to the
 * checksum. On failure CRC32 and SHA-1 return null, while MD5 returns an empty string.
 */
package cn.seldetix.app.utils;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

public class FileCheckUtil {

	@SuppressLint("DefaultLocale")
	public static String getCRC32(String fileUri) {
		CRC32 crc32 = new CRC32();
		String crcVlue = null;
		FileInputStream fileinputstream = null;
		CheckedInputStream checkedinputstream = null;
		try {
			fileinputstream = new FileInputStream(new File(fileUri));
			checkedinputstream = new CheckedInputStream(fileinputstream, crc32);
			/* read file */
			while (checkedinputstream.read() != -1) {
			}
			// Long.toHexString drops leading zeros, so the result can be shorter than eight
			// characters: 0x0000ABCD gives ABCD.
			crcVlue = Long.toHexString(crc32.getValue()).toUpperCase();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileinputstream != null)
					fileinputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (checkedinputstream != null)
					checkedinputstream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return crcVlue;
	}

	public static String getMd5(String fileUri) {
		MessageDigest digest = null;
		String md5TxT = "";
		File file = new File(fileUri);
		FileInputStream in = null;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Reads in 256 KB chunks; the loop ends when read returns -1 at end of file.
			byte[] buffer = new byte[256 * 1024];
			int byteCount;
			while ((byteCount = in.read(buffer)) > 0) {
				digest.update(buffer, 0, byteCount);
			}
		} catch (Exception e) {
			// An empty string marks failure here; the finally block still runs, and if the stream
			// was never opened, closing it throws an exception that the empty catch swallows.
			return md5TxT;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}

		byte[] bytesMd5 = digest.digest();

		return byte2hex(bytesMd5);
	}
	
	public static String getSha1(String fileUri) {
		File file = new File(fileUri);
		FileInputStream in;
		MessageDigest messagedigest = null;
		try {
			in = new FileInputStream(file);
			messagedigest = MessageDigest.getInstance("SHA-1");
			// Allocates a 10 MB buffer on every call.
			byte[] buffer = new byte[1024 * 1024 * 10];
			int len;
			while ((len = in.read(buffer)) > 0) {
				messagedigest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			return null;
		}
		return byte2hex(messagedigest.digest());
	}

	/**
	 * Two lowercase hex digits per byte, padding single digits with 0, so the bytes 0x0A and 0xFF
	 * give 0aff. Masking with 0xFF turns negative bytes into 0 to 255 before conversion.
	 */
	public static String byte2hex(byte[] b) // 二进制转字符串
	{
		StringBuffer hs = new StringBuffer(b.length);
		String stmp = "";
		int len = b.length;
		for (int n = 0; n < len; n++) {
			stmp = Integer.toHexString(b[n] & 0xFF);
			if (stmp.length() == 1)
				hs = hs.append("0").append(stmp);
			else
				hs = hs.append(stmp);

		}
		return String.valueOf(hs);
	}

	/**
	 * Prints the MD5 and SHA-1 of a fixed local file path when run as a plain Java program.
	 */
	public static void main(String[] args) {
		System.out
				.println(FileCheckUtil
				 .getMd5("/usr/workspace/TastyFood/bin/TastyFood.apk"));
		System.out
		.println(FileCheckUtil
		 .getSha1("/usr/workspace/TastyFood/bin/TastyFood.apk"));
	}
}
