package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking multipart upload of one image to the image host; returns the host's answer
 * ({"error":"0000","url":...} on success). Run it off the main thread.
 */
public class UploadUtil {

	private static final String UPLOAD_URL = "http://image.app.example/upload";

	public static String upload(String token, String fileName, InputStream in) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1; ) {
			bos.write(buf, 0, n);
		}
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("token", token == null ? "" : token)
				.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("image/*"), bos.toByteArray()))
				.build();
		Response response = new OkHttpClient().newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).execute();
		try {
			return response.body().string();
		} finally {
			response.close();
		}
	}
}
