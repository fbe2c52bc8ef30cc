/*
 * Taps the Exit row (rows 196 to 225 on the 320-high screen) and waits until the emulator no
 * longer holds a context for the MIDlet.
 */
package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitEndsTheMidlet() throws Exception {
		Phone.menu();
		Phone.display().pointerPressed(120, 210);
		assertTrue(Phone.waitUntil(() -> MIDletBridge.getMIDletContext(Phone.midlet) == null));
	}
}
