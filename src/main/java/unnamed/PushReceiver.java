/*
 * Runnable that drives one push connection. It opens a native handle, refreshes connection state,
 * handshakes and, when needed, logs in through PushManager, then reads pushes in a loop until
 * stopped or a read fails. On leaving it closes the connection unless the handle is already zero.
 * Each parsed message is forwarded to the handler as 7302 unless its command marks it otherwise,
 * and messages with response code 0 are dispatched by command to PushDispatcher or MessageHandler.
 * The handle and the close flag are public statics, so any thread can read them.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.service.PushProtocol;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class PushReceiver implements Runnable {
	/**
	 * Index 1 is the first argument of every Logger2 call in this class that takes one.
	 */
	private static final String[] decodedStrings;

	// The string table is kept XOR-encoded and decoded once when the class loads
	static {
		String[] encodedStrings = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] strings = new String[encodedStrings.length];
		for (int index = 0; index < encodedStrings.length; index++) {
			strings[index] = decode(encodedStrings[index]);
		}
		decodedStrings = strings;
	}

	private Context context = null;
	private Handler handler = null;
	/**
	 * Used only as the last argument of PushManager.login.
	 */
	private boolean enabledFlag = false;
	/**
	 * Zero means no open connection; closeConnection and the read loop both test for it.
	 */
	public static AtomicLong connHandle = new AtomicLong(0L);
	/**
	 * Set true just before PushProtocol.Close and back to false only if Close returns normally.
	 */
	public static AtomicBoolean closeFlag = new AtomicBoolean(false);
	/**
	 * Volatile, so a stop() from another thread is seen by the read loop's next check.
	 */
	private volatile boolean stopped = false;

	/**
	 * Same positional XOR scheme as NotificationCache, with its own five keys.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int keyChar;
			switch (index % 5) {
				case 0:
					keyChar = 112;
					break;
				case 1:
					keyChar = 17;
					break;
				case 2:
					keyChar = 94;
					break;
				case 3:
					keyChar = 114;
					break;
				default:
					keyChar = 7;
					break;
			}
			chars[index] = (char) (keyChar ^ chars[index]);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	public PushReceiver(Context context, Handler handler, boolean enabledFlag) {
		this.context = context;
		this.handler = handler;
		this.enabledFlag = enabledFlag;
	}

	/**
	 * Whatever Close returns becomes the new handle, and in this branch the handle is then always
	 * sent as 7301, even if Close threw and the old handle remains.
	 */
	private void closeConnection() {
		Logger2.debug(decodedStrings[1], new StringBuilder(decodedStrings[18]).append(connHandle.get()).toString());
		if (0L != connHandle.get()) {
			try {
				closeFlag.set(true);
				connHandle.set(PushProtocol.Close(connHandle.get()));
				Logger2.debug(decodedStrings[1], new StringBuilder(decodedStrings[17]).append(connHandle.get()).toString());
				closeFlag.set(false);
				
			} catch (Exception e) {
				Logger2.markFailure();
			}
			
			PushManager.sendMessage(Message.obtain(handler, 7301),
						   connHandle.get());
			
		} else {
			Logger2.markDebug();
		}
	}

	public final void stop() {
		Logger2.debug(decodedStrings[1], new StringBuilder(decodedStrings[19]).append(connHandle.get()).toString());
		// The flag is set before the native stop, so the loop exits at its next check instead of
		// reading again.
		this.stopped = true;
		PushProtocol.Stop(connHandle.get());
	}

	public final boolean isStopped() {
		return this.stopped;
	}

	@Override
	public final void run() {
		Logger2.info(decodedStrings[1], new StringBuilder(decodedStrings[4]).append(Thread.currentThread().getId()).toString());
		// A new handle replaces any earlier one in the shared field.
		connHandle.set(PushProtocol.InitConn());
		new StringBuilder(decodedStrings[15]).append(connHandle.get());
		Logger2.markDebug();
		ConnectionState connState = PushManager.getConnectionState(this.context);
		if (connState != null) {
			connState.refresh();
		}
		
		// A stop that came in before the handle was opened is honoured here by closing at once.
		if (this.stopped) {
			Logger2.markWarn();
			closeConnection();
			
		} else if (!PushManager.handshake(this, this.context, connHandle.get(), connState)) {
			closeConnection();
			
		} else if (!PushConfig.isLoggedIn() && !PushManager.login(this.context, connHandle.get(), this.enabledFlag)) {
			if (86400 == PushConfig.getHeartbeatInterval()) {
				Logger2.markVerbose();
				this.handler.sendEmptyMessageDelayed(1001, 100L);
			} else {
				Logger2.markVerbose();
			}
			closeConnection();
			
		} else {
			// A negative count closes. A positive count reports 7306 with the handle and closes
			// without reading. Only zero goes on to the read loop.
			int otherMsgCount = PushManager.getOtherMessageCount(this.context, connHandle.get());
			if (otherMsgCount < 0) {
				closeConnection();
				
			} else if (otherMsgCount > 0) {
				long handle = connHandle.get();
				new StringBuilder(decodedStrings[2]).append(otherMsgCount);
				Logger2.markVerbose();
				PushManager.sendMessage(Message.obtain(this.handler, 7306),
							   handle);
				closeConnection();
			} else {
				if (0L != connHandle.get()) {
					
					long handle = connHandle.get();
					Logger2.verbose(decodedStrings[1], new StringBuilder(decodedStrings[8]).append(handle).toString());
					// Message 7304 with the handle is sent just before reading begins.
					PushManager.sendMessage(Message.obtain(this.handler, 7304),
								   handle);
					
					// The buffer is reused for each read, and each message is copied into an array
					// of exactly len bytes, so the next read cannot overwrite it.
					byte[] buff = new byte[8192];
					while (!this.stopped) {
						Logger2.debug(decodedStrings[1], decodedStrings[13]);
						int len = PushProtocol.RecvPush(connHandle.get(), buff, 86400);
						Logger2.debug(decodedStrings[1], new StringBuilder(decodedStrings[6]).append(len)
								.append(decodedStrings[11]).append(connHandle.get())
								.append(decodedStrings[12]).append(PushConstants.status).toString());
						
						// A zero handle after a read ends the task at once, without
						// closeConnection or the stopped log.
						if (0L == connHandle.get()) {
							Logger2.warn(decodedStrings[1], decodedStrings[14]);
							return;
						}
						
						if (len > 0) {
							byte[] mbuff = new byte[len];
							System.arraycopy(buff, 0, mbuff, 0, len);
							PushMessage pm = MessageParser.parse(mbuff);
							
							if (pm == null) {
								Logger2.markError();
							} else {
								
								Logger2.debug(decodedStrings[1], new StringBuilder(decodedStrings[9]).append(pm.getCommand()).toString());
								Logger2.verbose(decodedStrings[1], pm.toString());
								boolean stopFlag = false;
								// Commands 3 and 25, actions 2 and 10 under command 19, and
								// payloads whose key RuleChecker matches are not forwarded as
								// 7302. Any other parsed message is forwarded, including unknown
								// commands and a null payload.
								switch (pm.getCommand()) {
								case 100:
									PushPayload payload = ((NotificationMessage) pm).getPayload();
									if (payload == null) {
										Logger2.markError();
									} else {
										stopFlag = RuleChecker.matches(payload.getKey());
									}
									break;
								case 19:
									ActionMessage am = ((ActionMessage) pm);
									if (am.getAction() == 10
											|| am.getAction() == 2) {
										stopFlag = true;
									}
									break;
								case 3:
									stopFlag = true;
									break;
								case 25:
									stopFlag = true;
									break;
								}
								
								if (!stopFlag) {
									PushManager.sendMessage(Message.obtain(this.handler, 7302, pm),
												   connHandle.get());
								}

								// A non-zero code is only logged, and forwarding above has already
								// happened whatever the code.
								if (0 != pm.responseCode) {
									Logger2.warn(decodedStrings[1], new StringBuilder(decodedStrings[5]).append(pm.responseCode)
											.append(decodedStrings[16]).append(pm.responseInfo).toString());
								}

								else
								{
									// With code 0: 3 and 25 go to PushDispatcher, 100 goes to
									// MessageHandler with the raw bytes, and 19 sends 7303 for
									// action 2; other cases only log.
									switch (pm.getCommand()) {

									case 3:
										PushDispatcher.handleMessage(this.context,this.handler,
														 connHandle.get(),
														 pm);
										break;

									case 10:
										Logger2.markWarn();
										break;

									case 25:
										PushDispatcher.handleReply(this.context,this.handler,
														 connHandle.get(),
														 pm);
										break;

									case 100:
										MessageHandler.handle(this.context,
																	this.handler,
																	pm,
																	mbuff);
										break;

									case 19:
										long handleWK = connHandle.get();
										int actionType = ((ActionMessage) pm).getAction();
										if (actionType == 2) {
											Logger2.markDebug();
											PushManager.sendMessage(Message.obtain(this.handler,
																		  7303),
														   handleWK);
										}

										else if(actionType == 10) {
											Logger2.markDebug();
										}
										else
										{
											new StringBuilder(decodedStrings[3]).append(actionType);
											Logger2.markWarn();
										}
										break;

									default:
										new StringBuilder(decodedStrings[10]).append(pm.getCommand());
										Logger2.markWarn();
										break;
									}
								}
							}
							
						} else {
							// Of the lengths that are zero or negative, only -994 keeps the loop
							// reading; any other ends it and leads to closeConnection.
							if (-994 != len) {
								Logger2.debug(decodedStrings[1], new StringBuilder(decodedStrings[0]).append(len).toString());
								break;
							}
							Logger2.markDebug();
						}
					}

					// The stop is logged only when stop() ended the loop, and the connection is
					// closed either way.
					if (this.stopped) {
						Logger2.debug(decodedStrings[1], new StringBuilder(decodedStrings[7]).append(connHandle.get()).toString());
					}
					closeConnection();
				} else {
					Logger2.markWarn();
				}
			}
		}
	}
}
