package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The days the user has signed in on ("yyyy-MM-dd"), shared with the calendar that marks them.
 */
public class SignDataHelper {

    private static final SignDataHelper INSTANCE = new SignDataHelper();

    private final List<String> signDates = new ArrayList<>();
    private Runnable changeListener;

    public static SignDataHelper getInstance() {
        return INSTANCE;
    }

    public void setSignDates(List<String> dates) {
        signDates.clear();
        signDates.addAll(dates);
        notifyChange();
    }

    public void clear() {
        signDates.clear();
        notifyChange();
    }

    public boolean isSigned(String date) {
        return signDates.contains(date);
    }

    /** The calendar on screen, redrawn when the dates change; null when there is none. */
    public void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    private void notifyChange() {
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
