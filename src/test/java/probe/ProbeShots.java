package probe;

import android.app.Activity;
import com.bellelix.yizitv.AppHost;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProbeShots {
	@Test
	public void shots() throws Exception {
		StubServer s = AppHost.startServer();
		Activity login = Robolectric.buildActivity(com.valberix.mobile.android.v2modules.v2login.activity.NewUserLoginActivity.class).setup().get();
		AppHost.settle(1000);
		AppHost.snapshot(login, new File("target/shot-login.png"));
		System.out.println("LOGIN " + AppHost.texts(login));
		s.stop();
	}
}
