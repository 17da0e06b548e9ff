package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServiceProxy against the stand-in remote service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProxyTest {
	final ServiceProxy proxy = new ServiceProxy();

	@Test
	public void registersAListenerOnceAndReportsState() throws Exception {
		proxy.remote = new StandInService();
		Binder binder = new Binder();
		Listener listener = () -> binder;
		assertFalse(proxy.queryState());
		assertTrue(proxy.registerListener(listener));
		assertTrue(proxy.queryState());
		assertFalse(proxy.registerListener(listener));
	}

	@Test
	public void remoteRefusalReachesTheCaller() {
		proxy.remote = new StandInService();
		IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> proxy.registerListener(null));
		assertEquals("no listener", refused.getMessage());
	}
}
