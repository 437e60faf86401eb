package unnamed;

import com.pizidea.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the picture grid (ImagesGridActivity) may pick and what it picked last.
 */
public class PickerManager {

    private static final PickerManager INSTANCE = new PickerManager();

    private final List<ImageItem> selectedImages = new ArrayList<>();
    private int maxCount = 1;

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<ImageItem> getSelectedImages() {
        return selectedImages;
    }
}
