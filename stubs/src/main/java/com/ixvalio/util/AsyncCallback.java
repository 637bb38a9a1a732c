// Stand-in written from this project's callers (sctp.SctpChannelManager): not the original library class.
package com.ixvalio.util;

public interface AsyncCallback<T> {

	void onSuccess(T result);

	void onFailure(Exception ex);
}
