/*
 * Starts the phone, checks that the first screen shown is the splash screen, then waits for the
 * menu screen and checks that it is current.
 */
package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashShowsThenTheMenu() throws Exception {
		Phone.start();
		assertTrue(Phone.firstScreen instanceof SplashScreen);
		Phone.waitFor(MenuScreen.class);
		assertTrue(Phone.current() instanceof MenuScreen);
	}
}
