package unnamed;

import android.util.SparseArray;

/**
 * Keeps the ActivityResultHandler registered for each request code, so an Activity can hand a
 * result to whoever asked for it.
 */
public class ResultRouter {

	private static final ResultRouter INSTANCE = new ResultRouter();

	private final Registry registry = new Registry();

	public static ResultRouter getInstance() {
		return INSTANCE;
	}

	public Registry registry() {
		return registry;
	}

	public static class Registry {

		private final SparseArray<ActivityResultHandler> handlers = new SparseArray<ActivityResultHandler>();

		public synchronized void register(int requestCode, ActivityResultHandler handler) {
			handlers.put(requestCode, handler);
		}

		public synchronized ActivityResultHandler find(int requestCode) {
			return handlers.get(requestCode);
		}
	}
}
