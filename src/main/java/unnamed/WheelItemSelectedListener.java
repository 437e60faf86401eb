package unnamed;

/**
 * Told which item a WheelView settled on after the user turned it.
 */
public interface WheelItemSelectedListener {

    void onItemSelected(int index);
}
