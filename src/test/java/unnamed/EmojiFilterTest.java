package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmojiFilterTest {

	/** The resText envelope and the H5 data= token: what encrypt gives, decrypt with the same key restores. */
	@Test
	public void desRoundTripWithTheKeyTheCodePasses() throws Exception {
		String json = "{\"code\":0,\"result\":{\"token\":\"abc\"},\"errorMsg\":\"操作成功\"}";
		String wire = EmojiFilter.encrypt(json, "YOUR_KEY");
		assertFalse(wire.contains("token"));
		assertEquals(json, EmojiFilter.decrypt(wire, "YOUR_KEY"));
		// Only the first 8 bytes of a longer key count (DES).
		assertEquals(wire, EmojiFilter.encrypt(json, "YOUR_KEY_AND_MORE"));
	}
}
