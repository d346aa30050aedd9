/*
 * Checks a service binder received on connection and reports the outcome through the client.
 * checkService reads the binder's interface descriptor and compares it with client.s(). If they
 * match, it converts the binder with client.n. On success it clears client.s and notifies the
 * ready listener. attachServiceFailure passes a failure status to the client's registered
 * callback, if one exists.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public final class ConnectionCheck extends ConnectionBase {
	public final com.google.android.gms.common.internal.a client;

	public final IBinder binder;

	public ConnectionCheck(com.google.android.gms.common.internal.a client, int statusCode, IBinder binder, Bundle bundle) {
		super(client, statusCode, bundle);
		this.client = client;
		this.binder = binder;
	}

	@Override
	public final boolean checkService() {
		IBinder binder = this.binder;
		String interfaceDescriptor;
		try {
			CommonUtils.checkNotNull(binder);
			interfaceDescriptor = binder.getInterfaceDescriptor();
		} catch (RemoteException e) {
			Log.w("GmsClient", "service probably died");
			return false;
		}
		com.google.android.gms.common.internal.a client = this.client;
		if (!client.s().equals(interfaceDescriptor)) {
			String expected = client.s();
			int length = expected.length();
			// String.valueOf lets a null descriptor count as the four characters of "null". The 34
			// covers the 29 characters of the mismatch prefix plus the 5 of " vs. ".
			int actualLength = String.valueOf(interfaceDescriptor).length();
			Log.w("GmsClient",
					new StringBuilder(length + 34 + actualLength).append("service descriptor mismatch: ").append(expected)
					.append(" vs. ").append(interfaceDescriptor).toString());
			return false;
		}
		IInterface service = client.n(binder);
		// The second x call runs only when the first returns false. A null conversion result skips
		// both calls and yields false.
		if (service != null && (client.x(2, 4, service) || client.x(3, 4, service))) {
			client.s = null;
			AppBridge bridge = client.n;
			if (bridge != null) {
				((Listener) bridge.value).notifyReady();
			}
			return true;
		}
		return false;
	}

	@Override
	public final void attachServiceFailure(ConnectionStatus result) {
		FailureHolder failureHolder = client.o;
		if (failureHolder != null) {
			((Callback) failureHolder.callback).onResult(result);
		}
		System.currentTimeMillis();
	}
}
