/*
 * Lets the user pick an avatar from the camera or the gallery and uploads it. The title comes from
 * the "_TITLE" fragment argument read in onInit. Both buttons go through onClick to pickImage,
 * which passes 0 for the camera and 1 for the gallery to PhotoPicker. Its bitmap callback starts a
 * worker thread that encodes the bitmap as PNG and uploads it with the user's token. When the
 * reply carries error "0000", it stores the returned url as the avatar and shows a toast.
 */
package cn.seldetix.app.ui.fragment.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import cn.seldetix.app.BaseFragment;
import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

import luki.x.base.XLog;
import unnamed.UploadUtil;
import unnamed.UserPrefs;
import unnamed.PhotoPicker;

public class CameraFragment extends BaseFragment implements OnClickListener {

	private String title;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// Needs the fragment to be created with arguments; if getArguments returns null, this line
		// throws NullPointerException.
		title = getArguments().getString("_TITLE");
	}

	@Override
	protected String getTitle() {
		return title;
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_camera, null);
	}

	@Override
	protected void onViewCreated(View rootView) {
		rootView.findViewById(R.id.from_camera).setOnClickListener(this);
		rootView.findViewById(R.id.from_photo).setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Both ids map to a PhotoPicker source: from_photo picks type 1 and from_camera picks type
		// 0.
		switch (v.getId()) {

		case R.id.from_photo:
			pickImage(1);
			break;

		case R.id.from_camera:
			pickImage(0);
			break;
		}
	}

	private void pickImage(int type) {
		new PhotoPicker(getActivity(), new PhotoPicker.OnBitmapCallback() {

			@Override
			public void onBitmap(final Bitmap bitmap) {
				// The upload is blocking network I/O, so it runs on its own thread rather than the
				// callback's thread.
				final Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							// PNG is lossless, so Android ignores the quality value of 100 here.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
							final ByteArrayInputStream inputStream = new ByteArrayInputStream(bos.toByteArray());

							String url = UploadUtil.upload(UserPrefs.getToken(), "avatar.jpg", inputStream);
							XLog.d("Upload", url);

							// The upload result string is parsed as JSON; a reply that is not JSON
							// throws into the catch below, which only prints the stack trace.
							JSONObject json = new JSONObject(url);
							// Only "0000" counts as success; any other or missing code leaves the
							// stored avatar as it was and shows no message.
							if ("0000".equals(json.optString("error"))) {
								UserPrefs.setAvatar(json.optString("url"));

								// 在工作线程上显示提示需要 Looper
								Looper.prepare();
								showToast("上传头像成功");
								// The loop ends once the toast has had its time, and the thread with it.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										Looper.myLooper().quit();
									}
								}, 3500);
								Looper.loop();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();

			}
		}).pick(type);
	}
}
