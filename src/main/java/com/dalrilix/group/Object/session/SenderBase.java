/*
 * Adds an optional TransferListener to ServerConnector; notifyError and notifyFinished do nothing
 * when no listener is set, and sleepQuietly sleeps and swallows any interruption.
 */
package com.dalrilix.group.Object.session;

import com.dalrilix.group.Object.ResultCode;
import com.dalrilix.group.Object.TransferListener;

public class SenderBase extends ServerConnector {
	private TransferListener listener;

	public TransferListener getListener() {
		return this.listener;
	}

	public void setListener(TransferListener listener) {
		this.listener = listener;
	}

	protected void notifyError(ResultCode code) {
		if (getListener() != null) {
			getListener().onError(code);
		}
	}

	protected void notifyFinished() {
		if (getListener() != null) {
			getListener().onFinish();
		}
	}

	protected static void sleepQuietly(long millis) {
		try {
			// An interrupt ends the sleep early without error and leaves the thread's interrupt
			// flag cleared.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
