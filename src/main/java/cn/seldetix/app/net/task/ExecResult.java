/*
 * Holds the outcome of a network task: a success flag, an error message, type and code, and a
 * result of the caller's type T; toString prints all five.
 */
package cn.seldetix.app.net.task;

import java.io.Serializable;

public class ExecResult<T> implements Serializable {

	private static final long serialVersionUID = -8895005939818095491L;
	public boolean success;
	public String errorMsg;
	public String errorType;
	/**
	 * 错误码
	 */
	public int code;
	
	public T result;

	@Override
	public String toString() {
		return "ExecResult [success=" + success + ", errorMsg=" + errorMsg
				+ ", errorType=" + errorType + ", code=" + code + ", result="
				+ result + "]";
	}

	
}
