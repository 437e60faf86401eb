package unnamed;

/**
 * Subclasses must give a concrete type argument so resolveType can find the payload type.
 */
public abstract class ApiCallback<T> extends ApiRequest.ResponseCallback<T> {

	/**
	 * Callers override one of several error hooks; each error is handed to all of them, so the one
	 * a caller overrides runs. A caller overriding onError2 itself takes the error there alone.
	 */
	@Override
	public void onError2(int code, String msg) {
		onError(code, msg);
		onFailure(code, msg);
		onFailed(code, msg);
	}

	public void onError(int code, String msg) {
	}

	public void onFailure(int code, String msg) {
	}

	public void onFailed(int code, String msg) {
	}

}
