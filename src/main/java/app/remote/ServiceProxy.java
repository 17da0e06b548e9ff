/*
 * Client side of a Binder interface. Each call writes the interface token and its arguments into
 * pooled Parcels and transacts synchronously with remote. It then rethrows any remote exception
 * through readException and reads an int reply as a boolean. remote must be set before any call.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements RemoteService {
	public IBinder remote;

	public final boolean registerListener(Listener listener) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeStrongInterface(listener);
			remote.transact(3, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}

	public final boolean queryState() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			// queryState sends a single zero long as its only argument.
			data.writeLong(0);
			remote.transact(2, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
