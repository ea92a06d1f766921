/*
 * Computes MD5 digests of a string or an input stream and returns them as 32-character lowercase
 * hex, or null when hashing fails.
 */
package com.example.haier.talkdog.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	public static String encode(String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("md5");
			// getBytes uses the platform default charset, so for non-ASCII text the hash depends
			// on that charset.
			byte[] result = digest.digest(password.getBytes());
			StringBuffer sb = new StringBuffer();
			// 处理每一个byte
			for (byte b : result) {
				// 与运算
				int number = b & 0xff;
				String str = Integer.toHexString(number);
				// toHexString drops a leading zero, so a byte 0x0a gives "a" and is padded to
				// "0a", keeping two digits per byte.
				if (str.length() == 1) {
					sb.append("0");
				}
				sb.append(str);
			}
			// 标准的md5加密后的结果
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	// 计算输入流的MD5值，结束后关闭输入流
	public static String encode(InputStream is) {
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			byte[] buff = new byte[8192];
			int len = 0;
			// Reads in 8192-byte chunks until read returns no bytes. Any exception, I/O included,
			// ends in the null return below.
			while ((len = is.read(buff)) > 0) {
				algorithm.update(buff, 0, len);
			}
			byte[] digest = algorithm.digest();
			StringBuffer sb = new StringBuffer();
			// 处理每一个byte
			for (byte b : digest) {
				// 与运算
				int number = b & 0xff;
				String str = Integer.toHexString(number);
				if (str.length() == 1) {
					sb.append("0");
				}
				sb.append(str);
			}
			// 标准的md5加密后的结果
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
