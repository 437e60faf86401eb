package unnamed;

/**
 * Told of its owner's resume, pause and destroy (ApiRequest closes its progress dialog on them).
 */
public interface LifecycleListener {

	void onResume();

	void onPause();

	void onDestroy();
}
