package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;

/**
 * Draws text as a QR code (byte mode, error correction level M, versions 1 to 10, mask 0) on a
 * bitmap with a 4-module quiet zone.
 */
public class QrCodeGenerator {

	private static final int[] ECC_PER_BLOCK = {10, 16, 26, 18, 24, 16, 18, 22, 22, 26};
	private static final int[] BLOCKS = {1, 1, 1, 2, 2, 4, 4, 4, 5, 5};
	private static final int SCALE = 8;

	private int size;
	private boolean[][] dark;
	private boolean[][] function;

	/** The bitmap of the text's QR code, or null when the text is too long for version 10. */
	public static Bitmap createQrBitmap(String text) {
		boolean[][] m = new QrCodeGenerator().encode(text.getBytes(Charset.forName("UTF-8")));
		if (m == null) {
			return null;
		}
		int n = m.length + 8;
		int[] pixels = new int[n * SCALE * n * SCALE];
		for (int y = 0; y < n * SCALE; y++) {
			for (int x = 0; x < n * SCALE; x++) {
				int mx = x / SCALE - 4, my = y / SCALE - 4;
				boolean on = mx >= 0 && my >= 0 && mx < m.length && my < m.length && m[my][mx];
				pixels[y * n * SCALE + x] = on ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, n * SCALE, n * SCALE, Bitmap.Config.ARGB_8888);
	}

	boolean[][] encode(byte[] data) {
		for (int ver = 1; ver <= 10; ver++) {
			int eccLen = ECC_PER_BLOCK[ver - 1], blocks = BLOCKS[ver - 1];
			int raw = rawModules(ver) / 8;
			int dataLen = raw - eccLen * blocks;
			int countBits = ver <= 9 ? 8 : 16;
			if (4 + countBits + data.length * 8 > dataLen * 8) {
				continue;
			}
			byte[] bytes = new byte[dataLen];
			int bit = 0;
			bit = put(bytes, bit, 4, 4);
			bit = put(bytes, bit, data.length, countBits);
			for (byte b : data) {
				bit = put(bytes, bit, b & 0xFF, 8);
			}
			bit = Math.min(bit + 4, dataLen * 8);
			for (int i = (bit + 7) / 8, pad = 0xEC; i < dataLen; i++, pad ^= 0xEC ^ 0x11) {
				bytes[i] = (byte) pad;
			}
			draw(ver, interleave(bytes, raw, eccLen, blocks));
			return dark;
		}
		return null;
	}

	private static int put(byte[] out, int bit, int value, int len) {
		for (int i = len - 1; i >= 0; i--, bit++) {
			if (((value >>> i) & 1) != 0) {
				out[bit >>> 3] |= 0x80 >>> (bit & 7);
			}
		}
		return bit;
	}

	private static int rawModules(int ver) {
		int result = (16 * ver + 128) * ver + 64;
		if (ver >= 2) {
			int align = ver / 7 + 2;
			result -= (25 * align - 10) * align - 55;
			if (ver >= 7) {
				result -= 36;
			}
		}
		return result;
	}

	private static byte[] interleave(byte[] data, int raw, int eccLen, int blocks) {
		int shortBlocks = blocks - raw % blocks;
		int shortLen = raw / blocks;
		byte[][] all = new byte[blocks][];
		byte[] divisor = divisor(eccLen);
		for (int i = 0, k = 0; i < blocks; i++) {
			int len = shortLen - eccLen + (i < shortBlocks ? 0 : 1);
			byte[] block = new byte[shortLen + 1];
			System.arraycopy(data, k, block, 0, len);
			k += len;
			byte[] ecc = remainder(block, len, divisor);
			System.arraycopy(ecc, 0, block, block.length - eccLen, eccLen);
			all[i] = block;
		}
		byte[] result = new byte[raw];
		int n = 0;
		for (int i = 0; i < shortLen + 1; i++) {
			for (int j = 0; j < blocks; j++) {
				if (i != shortLen - eccLen || j >= shortBlocks) {
					result[n++] = all[j][i];
				}
			}
		}
		return result;
	}

	private static byte[] divisor(int degree) {
		byte[] result = new byte[degree];
		result[degree - 1] = 1;
		int root = 1;
		for (int i = 0; i < degree; i++) {
			for (int j = 0; j < degree; j++) {
				result[j] = (byte) mul(result[j] & 0xFF, root);
				if (j + 1 < degree) {
					result[j] ^= result[j + 1];
				}
			}
			root = mul(root, 2);
		}
		return result;
	}

	private static byte[] remainder(byte[] data, int len, byte[] divisor) {
		byte[] result = new byte[divisor.length];
		for (int k = 0; k < len; k++) {
			int factor = (data[k] ^ result[0]) & 0xFF;
			System.arraycopy(result, 1, result, 0, result.length - 1);
			result[result.length - 1] = 0;
			for (int i = 0; i < result.length; i++) {
				result[i] ^= mul(divisor[i] & 0xFF, factor);
			}
		}
		return result;
	}

	private static int mul(int x, int y) {
		int z = 0;
		for (int i = 7; i >= 0; i--) {
			z = (z << 1) ^ ((z >>> 7) * 0x11D);
			z ^= ((y >>> i) & 1) * x;
		}
		return z;
	}

	private void set(int x, int y, boolean on) {
		dark[y][x] = on;
		function[y][x] = true;
	}

	private void draw(int ver, byte[] codewords) {
		size = ver * 4 + 17;
		dark = new boolean[size][size];
		function = new boolean[size][size];
		for (int i = 0; i < size; i++) {
			set(6, i, i % 2 == 0);
			set(i, 6, i % 2 == 0);
		}
		finder(3, 3);
		finder(size - 4, 3);
		finder(3, size - 4);
		if (ver >= 2) {
			int align = ver / 7 + 2;
			int step = (ver * 4 + align * 2 + 1) / (align * 2 - 2) * 2;
			int[] pos = new int[align];
			pos[0] = 6;
			for (int i = align - 1, p = size - 7; i >= 1; i--, p -= step) {
				pos[i] = p;
			}
			for (int i = 0; i < align; i++) {
				for (int j = 0; j < align; j++) {
					if (!(i == 0 && j == 0 || i == 0 && j == align - 1 || i == align - 1 && j == 0)) {
						for (int dy = -2; dy <= 2; dy++) {
							for (int dx = -2; dx <= 2; dx++) {
								set(pos[i] + dx, pos[j] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
							}
						}
					}
				}
			}
		}
		format();
		if (ver >= 7) {
			int rem = ver;
			for (int i = 0; i < 12; i++) {
				rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
			}
			int bits = ver << 12 | rem;
			for (int i = 0; i < 18; i++) {
				boolean on = ((bits >>> i) & 1) != 0;
				int a = size - 11 + i % 3, b = i / 3;
				set(a, b, on);
				set(b, a, on);
			}
		}
		int i = 0;
		for (int right = size - 1; right >= 1; right -= 2) {
			if (right == 6) {
				right = 5;
			}
			for (int vert = 0; vert < size; vert++) {
				for (int j = 0; j < 2; j++) {
					int x = right - j;
					int y = ((right + 1) & 2) == 0 ? size - 1 - vert : vert;
					if (!function[y][x]) {
						boolean on = i < codewords.length * 8 && ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
						dark[y][x] = on ^ ((x + y) % 2 == 0);
						i++;
					}
				}
			}
		}
	}

	private void finder(int x, int y) {
		for (int dy = -4; dy <= 4; dy++) {
			for (int dx = -4; dx <= 4; dx++) {
				int dist = Math.max(Math.abs(dx), Math.abs(dy));
				if (x + dx >= 0 && x + dx < size && y + dy >= 0 && y + dy < size) {
					set(x + dx, y + dy, dist != 2 && dist != 4);
				}
			}
		}
	}

	/** Level M (format bits 00) with mask 0. */
	private void format() {
		int data = 0;
		int rem = data;
		for (int i = 0; i < 10; i++) {
			rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
		}
		int bits = (data << 10 | rem) ^ 0x5412;
		for (int i = 0; i <= 5; i++) {
			set(8, i, bit(bits, i));
		}
		set(8, 7, bit(bits, 6));
		set(8, 8, bit(bits, 7));
		set(7, 8, bit(bits, 8));
		for (int i = 9; i < 15; i++) {
			set(14 - i, 8, bit(bits, i));
		}
		for (int i = 0; i < 8; i++) {
			set(size - 1 - i, 8, bit(bits, i));
		}
		for (int i = 8; i < 15; i++) {
			set(8, size - 15 + i, bit(bits, i));
		}
		set(8, size - 8, true);
	}

	private static boolean bit(int x, int i) {
		return ((x >>> i) & 1) != 0;
	}
}
