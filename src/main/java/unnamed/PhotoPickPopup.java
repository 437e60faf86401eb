/*
 * Shows a popup built from item_popupwindows whose camera and photo buttons start the activities
 * themselves from the given Activity, with request codes 1 and 2. A camera launch publishes its
 * output path in the static imagePath, so the activity can find the photo when the result arrives.
 * A gallery launch limits the picker to one image through PickerManager and can pass a previous
 * selection set through setSelectedImages.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.seldetix.app.R;
import cn.seldetix.app.widget.ImagesGridActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;

/**
 * 弹出的Popupwindow的实现
 */
public class PhotoPickPopup extends PopupWindow {
    /**
     * Static and overwritten by each camera launch, so it holds only the most recent output path.
     */
    public static String imagePath;

    private View rootView;
    /**
     * Starts empty. setSelectedImages may replace it with null, which openGallery checks for.
     */
    private ArrayList<String> selectedImages = new ArrayList<String>();

    /**
     * The layout is inflated with a null root, which drops its root layout params; the width and
     * height set just below take their place.
     */
    public PhotoPickPopup(final Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_popupwindows, null);
        final LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);

        // 设置SelectPicPopupWindow的View
        this.setContentView(view);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the window dismiss it.
        this.setOutsideTouchable(true);

        RelativeLayout mRelativeLayoutMain = (RelativeLayout) view.findViewById(R.id.parent);
        Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        mRelativeLayoutMain.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
                popupLayout.clearAnimation();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The captured constructor Activity launches the camera before the popup is
                // dismissed.
                openCamera(context);
                dismiss();
                popupLayout.clearAnimation();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openGallery(context);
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

    private void clearState() {
    }

    /**
     * 打开照相
     */
    private void openCamera(Activity context) {
        // If external storage is not mounted, only a toast appears and no camera is launched.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast toast = Toast.makeText(context, "SD卡不可用！", Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 下面这句指定调用相机拍照后的照片存储的路径
            File file = new File(AppUrls.ROOT_DIR + "/" + AppUrls.APP_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The generated name is appended to the app directory. The full path is stored before
            // the launch so the result handling for request code 1 can read it.
            imagePath = AppUrls.ROOT_DIR + "/" + AppUrls.APP_DIR + "/" + FileNameGenerator.generate();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
            context.startActivityForResult(intent, 1);
        }
    }

    public void openGallery(Activity context) {
        // 从相册选取图片
        PickerManager.getInstance().setMaxCount(1);
        Intent intent = new Intent();
        // The previous selection is sent only when it is non-null and non-empty; otherwise no
        // "default_list" extra is added.
        if (selectedImages != null && selectedImages.size() > 0) {
            intent.putExtra("default_list", selectedImages);
        }
        intent.setClass(context, ImagesGridActivity.class);
        // Request code 2 marks a gallery result.
        context.startActivityForResult(intent, 2);
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it reach the next
     * openGallery call.
     */
    public void setSelectedImages(ArrayList<String> selectedImages) {
        this.selectedImages = selectedImages;
    }


}
