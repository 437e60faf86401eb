package unnamed;

import android.content.Intent;

/**
 * Handles the result of one request code; found through ResultRouter.
 */
public interface ActivityResultHandler {

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
