package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Blocking multipart upload of one image as the user's avatar (NetApi's user/uploadAvatar.json);
 * returns {"error":"0000","url":...} on success, the error code otherwise. Run it off the main thread.
 */
public class UploadUtil {

	private static final String UPLOAD_URL = "https://api.lending.example/user/uploadAvatar.json";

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
			// The upload answer comes in the resText envelope (as ApiRequest.postWithBuilder reads it).
			JSONObject envelope = new JSONObject(response.body().string());
			String text = envelope.getString("resText");
			JSONObject answer = new JSONObject("Y".equals(envelope.optString("isEnc")) ? EmojiFilter.decrypt(text, "YOUR_KEY") : text);
			return new JSONObject().put("error", answer.optInt("code", -1) == 0 ? "0000" : answer.optString("code"))
					.put("url", "http://image.app.example/Uploads/" + answer.optString("result")).toString();
		} finally {
			response.close();
		}
	}
}
