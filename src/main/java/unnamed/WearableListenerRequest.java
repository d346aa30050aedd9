/*
 * A Parcelable request pairing a session id with an optional wearable listener. writeToParcel
 * sends the id as field 1 and the listener's binder as field 2, writing null when there is no
 * listener.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class WearableListenerRequest extends ParcelableData {

	public static final Parcelable.Creator<WearableListenerRequest> CREATOR = new RequestCreator(10);

	public final int sessionId;

	public final WearableListener listener;

	/**
	 * count is stored as the session id.
	 */
	public WearableListenerRequest(int count, IBinder iface) {
		this.sessionId = count;
		WearableListener resolved;
		// A null binder leaves listener null, and writeToParcel then writes a null binder for
		// field 2.
		if (iface != null) {
			IInterface local = iface.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
			// queryLocalInterface returns the listener object directly only when the binder lives
			// in this process; otherwise the binder is wrapped in a WearableListenerProxy.
			resolved = local instanceof WearableListener ? (WearableListener) local : new WearableListenerProxy(iface);
		} else {
			resolved = null;
		}
		this.listener = resolved;
	}

	@Override
	public final void writeToParcel(Parcel out, int flags) {
		int header = ParcelWriter.beginObjectHeader(out, 20293);
		ParcelWriter.writeHeader(out, 1, 4);
		out.writeInt(this.sessionId);
		IInterface listener = this.listener;
		ParcelWriter.writeIBinder(out, 2, listener == null ? null : listener.asBinder());
		ParcelWriter.finishObjectHeader(out, header);
	}

	/**
	 * This constructor fixes sessionId at 1 and stores the stub itself as the listener.
	 */
	public WearableListenerRequest(WearableListenerStub stub) {
		this.sessionId = 1;
		this.listener = stub;
	}
}
