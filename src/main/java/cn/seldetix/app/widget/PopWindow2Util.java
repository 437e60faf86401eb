/*
 * A full-width popup offers a camera shot, an image from the gallery, or cancel. Each choice
 * launches the matching Activity for a result on the passed Activity, with request code 1 for the
 * camera and 2 for the picker, then dismisses and clears ll_popup's animation. The camera path
 * stores its target file path in the static TEMP_PHOTO, and setmSelectPath supplies earlier picks,
 * which the picker receives as default_list.
 */
package cn.seldetix.app.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.seldetix.app.R;
import unnamed.AppUrls;
import unnamed.FileNameGenerator;

import com.pizidea.imagepicker.AndroidImagePicker;

import java.io.File;
import java.util.ArrayList;

/**
 * <p>
 * 照片选择对话框
 */
public class PopWindow2Util extends PopupWindow {

    private View conentView;
    /**
     * Public and static, so the path of the last requested photo can be read from any class after
     * this popup is gone. Each camera launch overwrites it.
     */
    public static String TEMP_PHOTO = null;

    public PopWindow2Util(final Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_popupwindows, null);
        final LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        // 设置SelectPicPopupWindow的View
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(view);

        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
        Button item_popupwindows_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button item_popupwindows_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        // A tap on the area around the panel dismisses the popup, like the cancel button.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                ll_popup.clearAnimation();
            }
        });
        item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera is launched before dismiss, on the Activity captured by the
                // constructor, so the request code and the result go to that Activity.
                gotoCamera(context);
                dismiss();
                ll_popup.clearAnimation();
            }
        });
        item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoSelectImgActivity(context);
                dismiss();
                ll_popup.clearAnimation();
            }
        });
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                ll_popup.clearAnimation();
            }
        });

    }

    /**
     * Previously selected paths. The null check in gotoSelectImgActivity also covers a null passed
     * to setmSelectPath.
     */
    private ArrayList<String> mSelectPath = new ArrayList<String>();

    public void gotoSelectImgActivity(Activity context) {
        // 单选模式
        AndroidImagePicker.getInstance().setSelectMode(1);
        Intent intent = new Intent();
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra("default_list",
                    mSelectPath);
        }
        intent.setClass(context, ImagesGridActivity.class);
        // The result arrives in the Activity's onActivityResult with request code 2.
        context.startActivityForResult(intent, 2);
    }

    /**
     * 拍照
     */
    private void gotoCamera(Activity context) {
        // Without mounted external storage, only a toast is shown, and neither the directory nor
        // TEMP_PHOTO is touched.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "SD卡不可用！",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(AppUrls.ROOT_DIR + "/" + AppUrls.APP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from FileNameGenerator.generate and sits under the directory created
        // above. The camera app is asked through EXTRA_OUTPUT to write its image to that file.
        TEMP_PHOTO = AppUrls.ROOT_DIR + "/" + AppUrls.APP_DIR + "/" + FileNameGenerator.generate();
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(TEMP_PHOTO)));
        context.startActivityForResult(intent, 1);
    }

    public void setmSelectPath(ArrayList<String> mSelectPath) {
        this.mSelectPath = mSelectPath;
    }

    private void pickPhoto() {
    }

}
