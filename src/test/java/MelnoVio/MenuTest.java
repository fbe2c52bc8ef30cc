/*
 * Exercises the main menu through the emulator: moving and picking with keys and taps, label
 * placement, and the Help and About sub-screens, which open ad or policy links and go back to the
 * list.
 */
package MelnoVio;

import static org.junit.Assert.*;

import org.junit.Test;

public class MenuTest {
	@Test
	public void keysAndTapsMoveAndPickItems() throws Exception {
		MenuScreen menu = Phone.menu();
		// Row y = 170 gives (170 - 88) / 36 = 2, that is About, which is currentScreen 2.
		Phone.tap(120, 170);
		assertEquals(2, menu.currentScreen);
		Phone.key(-7);
		assertEquals(menu.homeScreen, menu.currentScreen);
		// From About (3), down wraps over Exit and the bottom ad to the top ad and Start; up goes back.
		Phone.key(-2, -2, -2, -2);
		Phone.key(-1, -5);
		assertEquals(MenuScreen.adIconUrl, Phone.openedUrl());
		// Two steps down from the top ad reach Help, which is currentScreen 1.
		Phone.key(-2, -2, -5);
		assertEquals(1, menu.currentScreen);
		Phone.key(-7);
		// Row 300 lies below 270, inside the bottom band, and row 20 lies inside the top band.
		Phone.tap(10, 300);
		assertEquals(MenuScreen.adBannerUrl, Phone.openedUrl());
		Phone.tap(10, 20);
		assertEquals(MenuScreen.adIconUrl, Phone.openedUrl());
		// The selection is still Help, so one step up reaches Start game.
		Phone.key(-1, -5);
		Phone.waitFor(GameScreen.class);
		assertTrue(Phone.current() instanceof GameScreen);
	}

	@Test
	public void labelsAreCentredInTheirBoxes() throws Exception {
		MenuScreen menu = Phone.menu();
		javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(240, 320);
		menu.paint(screen.getGraphics());
		// The selected Start game box fills rows 88 to 117; its 8-row label is centred on row 103.
		int[] column = new int[30];
		screen.getRGB(column, 0, 1, 120, 88, 1, 30);
		for (int row = 0; row < 30; row++) {
			// Only the eight label rows, 99 to 106, are not yellow.
			assertEquals("row " + (88 + row), row >= 11 && row < 19, (column[row] & 0xFFFFFF) != 0xF6EA2E);
		}
	}

	@Test
	public void helpWrapsScrollsOpensTheBannerAndGoesBack() throws Exception {
		MenuScreen menu = Phone.menu();
		// A short screen makes the help text longer than its space.
		ScreenConfig.height = 160;
		// Row 140 is list row 1, that is Help; the menu keeps its own height, so only the help
		// screen built here sees 160.
		Phone.tap(120, 140);
		ScreenConfig.height = 320;
		Object help = Phone.field(menu, "help");
		javax.microedition.lcdui.Graphics g = javax.microedition.lcdui.Image.createImage(240, 320).getGraphics();
		// The repeated paints let the help text scroll as far as it goes.
		for (int i = 0; i < 40; i++) {
			menu.paint(g);
		}
		String[] lines = (String[]) Phone.field(help, "lines");
		javax.microedition.lcdui.Font font = (javax.microedition.lcdui.Font) Phone.field(help, "font");
		assertTrue(lines.length > 5);
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], font.stringWidth(lines[i]) <= 240);
		}
		int scrolled = ((Integer) Phone.field(help, "scrollOffset")).intValue();
		int lastLineEnd = 55 + lines.length * font.getHeight() - scrolled;
		assertTrue(scrolled > 0);
		// The scroll stops with the last line ending between rows 105 and 110.
		assertTrue(lastLineEnd <= 110 && lastLineEnd > 105);
		Phone.key(-5);
		assertEquals(MenuScreen.adBannerUrl, Phone.openedUrl());
		Phone.key(-7);
		assertEquals(menu.homeScreen, menu.currentScreen);
	}

	@Test
	public void aboutSelectionWrapsOpensUrlsAndGoesBack() throws Exception {
		MenuScreen menu = Phone.menu();
		Phone.tap(120, 170);
		assertEquals(2, menu.currentScreen);
		// On About, fire first opens the privacy page, and up and down move between it and the two
		// ad bands with wrap-around.
		Phone.key(-5);
		assertEquals("http://www.studio.example/privacy-policy.html", Phone.openedUrl());
		Phone.key(-1, -5);
		assertEquals(MenuScreen.adIconUrl, Phone.openedUrl());
		Phone.key(-1, -1, -5);
		assertEquals("http://www.studio.example/privacy-policy.html", Phone.openedUrl());
		Phone.key(-2, -5);
		assertEquals(MenuScreen.adBannerUrl, Phone.openedUrl());
		Phone.key(-2, -2, -5);
		assertEquals("http://www.studio.example/privacy-policy.html", Phone.openedUrl());
		Phone.tap(235, 315);
		assertEquals(menu.homeScreen, menu.currentScreen);
	}
}
