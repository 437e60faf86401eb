/*
 * Shows a bottom popup with camera, photo and cancel choices for an avatar, and reports the tapped
 * choice as an int through OnSourceSelectedListener; the listener does the actual capture or pick.
 * The static helpers then store a picked image. saveAvatarFromUri decodes a content URI through
 * the shared appContext and hands the bitmap to saveAvatar, which writes one fixed PNG file on
 * external storage and returns its file URI. saveAvatarFromUri reads appContext, so an AvatarPopup
 * must have been constructed before it is called.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.seldetix.app.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 弹出的Popupwindow的实现
 */
public class AvatarPopup extends PopupWindow {
	/**
	 * Path the camera is told to write to. It is static, so the latest launch from any instance
	 * overwrites it, and it stays null until a launch happens.
	 */
	public static String capturedPath;
	/**
	 * Static so the static saveAvatarFromUri can reach a content resolver; each constructor
	 * overwrites it with its context's application context, so no activity is held.
	 */
	private static Context appContext;
	/**
	 * The camera and photo buttons pass the literals 1 and 2, which match sourceCamera and
	 * sourcePhoto only while these fields keep their initial values.
	 */
	public static int sourceCamera = 1;
	public static int sourcePhoto = 2;
	public static int sourceOther = 3;
	public static Uri avatarUri = null;


	private View contentView;

	private ArrayList<String> selectedImages = new ArrayList<String>();

	// 用于来源相册、拍照
	private OnSourceSelectedListener listener;

	
	/**
	 * popupView must already contain ll_popup, parent and the three button ids, because each
	 * lookup is used without a null check. The constructor only configures the window and does not
	 * show it.
	 */
	public AvatarPopup(final Context context, View popupView, OnSourceSelectedListener itemsOnClick) {
		this.appContext = context.getApplicationContext();
		this.listener = itemsOnClick;

		final LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.ll_popup);

		// 设置SelectPicPopupWindow的View
		this.setContentView(popupView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// With both flags set, a touch outside the window dismisses it.
		this.setOutsideTouchable(true);

		RelativeLayout mRelativeLayoutMain = (RelativeLayout) popupView.findViewById(R.id.parent);
		Button btnCamera = (Button) popupView.findViewById(R.id.item_popupwindows_camera);
		Button btnPhoto = (Button) popupView.findViewById(R.id.item_popupwindows_Photo);
		Button btnCancel = (Button) popupView.findViewById(R.id.item_popupwindows_cancel);

		// A tap on the parent layout outside the buttons closes the popup without calling the
		// listener, just like cancel.
		mRelativeLayoutMain.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				// Each handler first reports the click through VdsAgent, then acts.
				VdsAgent.onClick(this, v);
				dismiss();
				// Clearing the panel's animation after dismiss stops any running animation from
				// continuing on the hidden view.
				popupLayout.clearAnimation();
			}
		});

		btnCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
                // The listener is called before dismiss(). itemsOnClick must be non-null, or this
                // tap throws.
                listener.onSourceSelected(1);
				dismiss();
				popupLayout.clearAnimation();
			}
		});
		btnPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
                listener.onSourceSelected(2);
				dismiss();
				popupLayout.clearAnimation();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
				popupLayout.clearAnimation();
			}
		});


	}

	/**
	 * The directory and file name are fixed, so each call overwrites the previous avatar file. The
	 * method returns null if opening or writing fails.
	 */
	public static Uri saveAvatar(Bitmap image) {

		Uri zoomUri = null;//最终保存路径

		// mkdir creates only the last directory level, beneath the external storage root.
		File destDir = new File(Environment.getExternalStorageDirectory() + "/com.example.avater");
		if (!destDir.exists()) {
			destDir.mkdir();
		}

		File f = new File(destDir, "avater.png");

		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream(f);
			// PNG is lossless, so Bitmap.compress ignores the quality value 85.
			image.compress(Bitmap.CompressFormat.PNG, 85, fos);

			fos.flush();
			fos.close();
			// The URI is set only after the stream is flushed and closed. Any exception before
			// this line leaves the method returning null.
			zoomUri = Uri.fromFile(f);
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// This close is reached when the try failed before its own close, so the file handle
			// is released either way.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return zoomUri;
	}

	/**
	 * Returns null when the URI cannot be opened, the data is not a decodable image, or saveAvatar
	 * fails.
	 */
	public static Uri saveAvatarFromUri(Uri uri){
		InputStream inputStream;
		Uri bitmapUri = null;//最终保存路径

		try {
			inputStream = appContext.getContentResolver().openInputStream(uri);
			// decodeStream returns null for non-image data, and then nothing is written.
			Bitmap image = BitmapFactory.decodeStream(inputStream);

			inputStream.close();

			if (image != null) {
				bitmapUri = saveAvatar(image);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmapUri;
	}


	public static void encodeBitmapToBase64(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		image.compress(Bitmap.CompressFormat.PNG, 60,  baos);

		byte[] b = baos.toByteArray();

		String temp = Base64.encodeToString(b,  0);

	}


	/**
	 * 打开照相
	 */
	private void openCamera(Activity context) {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast toast = Toast.makeText(context, "SD卡不可用！", Toast.LENGTH_SHORT);
			if(!(toast instanceof Toast)){
				toast.show();
			}else{
				VdsAgent.showToast(toast);
			}
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 下面这句指定调用相机拍照后的照片存储的路径
			File file = new File(AppUrls.ROOT_DIR + "/" + AppUrls.APP_DIR);
			if (!file.exists()) {
				file.mkdirs();
			}
			// With EXTRA_OUTPUT set, the camera writes to this path and its result intent need not
			// carry the image, so the path is kept in the static field.
			capturedPath = AppUrls.ROOT_DIR + "/" + AppUrls.APP_DIR + "/" + FileNameGenerator.generate();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturedPath)));

			// Request code 1 equals sourceCamera.
			context.startActivityForResult(intent, 1);
		}
	}

	/**
	 * Called with 1 for the camera button and 2 for the photo button.
	 */
	public interface OnSourceSelectedListener
	{
		void onSourceSelected(int sourceType);
	}

}
