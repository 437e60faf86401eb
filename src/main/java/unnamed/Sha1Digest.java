package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha1Digest {
  /**
   * Returns the 20-byte SHA-1 digest of input, rethrowing an unavailable-algorithm error as an
   * unchecked RuntimeException.
   */
  public static byte[] sha1(byte[] input) {
    try {
      MessageDigest instance = MessageDigest.getInstance("SHA-1");
      return instance.digest(input);
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }
}
