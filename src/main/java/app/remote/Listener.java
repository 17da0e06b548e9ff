package app.remote;

import android.os.IInterface;

/** The callback that ServiceProxy.registerListener hands to the remote service. */
public interface Listener extends IInterface {
}
