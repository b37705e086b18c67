/*
 * Hashes UTF-8 text with MD5 into upper-case hex.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 as the app computes it: 32 upper-case hex digits. */
public class Md5 {
	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
