package app.remote;

import android.os.IInterface;

/** The binder interface of the remote service; ServiceProxy is its client side. */
public interface RemoteService extends IInterface {
	String DESCRIPTOR = "app.remote.RemoteService";
}
