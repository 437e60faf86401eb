package unnamed;

/**
 * Subclasses must give a concrete type argument so resolveType can find the payload type.
 */
public abstract class ApiCallback<T> extends ApiRequest.ResponseCallback<T> {


}
