package obbenex;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obbenex.com.Tracky;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void mapScreenComesUp() throws Exception {
		Tracky tracky = TestApp.start().get();
		TestApp.fix(48.2, 16.37, 180, 1.5f, 90);
		assertNotNull(tracky);
	}
}
