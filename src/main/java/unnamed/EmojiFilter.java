package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES text codec of the wire format (the resText envelope, the H5 data= token) and the emoji check
 * of the nickname field. DES/CBC/PKCS5Padding, the key's first 8 bytes as key and IV, UTF-8 text,
 * Base64 without line breaks.
 */
public class EmojiFilter {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encrypt(String text, String key) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
	}

	public static String decrypt(String text, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT)), UTF8);
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyBytes = new DESKeySpec(key.getBytes(UTF8)).getKey();
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
				new IvParameterSpec(keyBytes));
		return cipher;
	}

	/** True when the text holds a character outside the Basic Multilingual Plane or a symbol/dingbat. */
	public static boolean containsEmoji(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); ) {
			int cp = text.codePointAt(i);
			if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)
					|| (cp >= 0x2300 && cp <= 0x23FF) || cp == 0xFE0F || cp == 0x200D) {
				return true;
			}
			i += Character.charCount(cp);
		}
		return false;
	}
}
