package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * Gets one picture from the camera (type 0) or the gallery (type 1) and hands it over as a
 * Bitmap. A headless fragment added to the activity starts the picker and receives its result.
 */
public class PhotoPicker {

    public interface OnBitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    private final Activity activity;
    private final OnBitmapCallback callback;

    public PhotoPicker(Activity activity, OnBitmapCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void pick(int type) {
        ResultFragment fragment = new ResultFragment();
        fragment.picker = this;
        fragment.type = type;
        activity.getFragmentManager().beginTransaction().add(fragment, "PhotoPicker").commit();
    }

    /** Starts the camera or gallery once attached and passes the picture back. */
    public static class ResultFragment extends Fragment {

        PhotoPicker picker;
        int type;

        @Override
        public void onStart() {
            super.onStart();
            if (picker != null && type >= 0) {
                Intent intent = type == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                type = -1;
                startActivityForResult(intent, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Bitmap bitmap = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getData() != null) {
                    try {
                        InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (data.getExtras() != null) {
                    // The camera without an output file returns a small picture in "data".
                    bitmap = (Bitmap) data.getExtras().get("data");
                }
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            if (bitmap != null && picker != null) {
                picker.callback.onBitmap(bitmap);
            }
        }
    }
}
