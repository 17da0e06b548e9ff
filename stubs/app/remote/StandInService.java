// Stand-in for the remote service that ServiceProxy talks to, which runs in another process and
// can't be had here. It answers ServiceProxy's two transactions as a binder service does.
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

public class StandInService extends Binder {
	public final Set<IBinder> listeners = new HashSet<>();

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != 2 && code != 3) return super.onTransact(code, data, reply, flags);
		data.enforceInterface(RemoteService.DESCRIPTOR);
		boolean answer;
		if (code == 3) {
			// Keeps the listener; answers whether it was new.
			IBinder listener = data.readStrongBinder();
			if (listener == null) {
				reply.writeException(new IllegalArgumentException("no listener"));
				return true;
			}
			answer = listeners.add(listener);
		} else {
			// Answers whether any listener is kept.
			data.readLong();
			answer = !listeners.isEmpty();
		}
		reply.writeNoException();
		reply.writeInt(answer ? 1 : 0);
		return true;
	}
}
