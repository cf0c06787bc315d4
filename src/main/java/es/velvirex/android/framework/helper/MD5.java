package es.velvirex.android.framework.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of the login key, sent as the "h" parameter of the login requests.
 */
public class MD5 {

	/**
	 * Returns the MD5 digest of the UTF-8 bytes of the text as 32 lower-case hex characters, or
	 * null when the digest cannot be computed.
	 */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder result = new StringBuilder(32);
			for (byte b : digest) {
				result.append(String.format("%02x", b & 0xff));
			}
			return result.toString();
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
