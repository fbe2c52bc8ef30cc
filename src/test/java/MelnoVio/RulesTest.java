/*
 * Checks the game rules and helpers one at a time (snake moves, the block grid, box contact, the
 * full-screen ad queue, the game timer and wrapping) inside the started emulator, since they use
 * the MIDlet's screens and shared statics.
 */
package MelnoVio;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
		// The full-screen ad that the game asks for at start-up has come.
		assertTrue(Phone.waitUntil(() -> FullScreenAd.adImage != null));
	}

	@Test
	public void snakeTurnsOnlyAcrossItsAxis() {
		SnakeModel snake = new SnakeModel();
		RandomBallMesh block = new RandomBallMesh();
		// The asserted coordinates trace the head after each direction change and advance.
		snake.setDirection((short) 3);
		snake.advance(block);
		assertEquals(-4, snake.getPosX(), 0);
		snake.setDirection((short) 1);
		snake.advance(block);
		assertEquals(25, snake.getPosZ(), 0);
		snake.setDirection((short) 2);
		snake.advance(block);
		assertEquals(20, snake.getPosZ(), 0);
		snake.setDirection((short) 3);
		snake.advance(block);
		assertEquals(0, snake.getPosX(), 0);
	}

	@Test
	public void snakeEndsAtTheEdgeOrOnItself() {
		RandomBallMesh block = new RandomBallMesh();
		SnakeModel snake = new SnakeModel();
		// Nine advances from the start stay inside the field, and the tenth sets the shared
		// gameOver.
		for (int i = 0; i < 9; i++) {
			snake.advance(block);
			assertFalse(SnakeModel.gameOver);
		}
		snake.advance(block);
		assertTrue(SnakeModel.gameOver);
		// The second snake turns back onto its own body within three advances.
		snake = new SnakeModel();
		snake.setDirection((short) 1);
		snake.advance(block);
		snake.setDirection((short) 3);
		snake.advance(block);
		assertFalse(SnakeModel.gameOver);
		snake.setDirection((short) 2);
		snake.advance(block);
		assertTrue(SnakeModel.gameOver);
	}

	@Test
	public void blockStaysOnTheGridAndBoxesMeetByTheirLeadingCorner() {
		RandomBallMesh block = new RandomBallMesh();
		// Each of 200 random placements must land on a cell that Phone.cell can find.
		for (int i = 0; i < 200; i++) {
			block.randomizePosition();
			assertNotNull(Phone.cell(block));
		}
		// A box moved right and forward matches only the positions checked true here.
		BallMesh box = new BallMesh();
		box.moveRight();
		box.moveForward();
		assertTrue(box.checkPosition((short) 4, (short) 5, (short) 5));
		assertTrue(box.checkPosition((short) 2, (short) 5, (short) 0));
		assertTrue(box.checkPosition((short) 1, (short) 0, (short) 0));
		assertFalse(box.checkPosition((short) 4, (short) 0, (short) 0));
		assertFalse(box.checkPosition((short) 5, (short) 5, (short) 5));
	}

	/**
	 * Builds an arrival the way the ad views read it: the image at 0 and the link at 1.
	 */
	private static Vector ad(Image image, String url) {
		Vector ad = new Vector();
		ad.addElement(image);
		ad.addElement(url);
		return ad;
	}

	@Test
	public void fullScreenAdShowsOneAndKeepsOnePending() throws Exception {
		FullScreenAd screen = (FullScreenAd) Phone.field(Phone.midlet.gameCanvas, "fullScreenAd");
		Image a = Image.createImage(2, 2), b = Image.createImage(2, 2), c = Image.createImage(2, 2);
		// Two arrivals with nothing shown leave no ad pending.
		FullScreenAd.adImage = null;
		screen.adsReceived(ad(c, "c"));
		FullScreenAd.adImage = null;
		screen.adsReceived(ad(a, "a"));
		// With nothing shown, an arrival is shown at once.
		assertSame(a, FullScreenAd.adImage);
		// b waits as the one pending ad, and c is dropped.
		screen.adsReceived(ad(b, "b"));
		screen.adsReceived(ad(c, "c"));
		assertSame(a, FullScreenAd.adImage);
		// Fire opens the shown ad's link and clears it.
		screen.handleKey(-5);
		assertEquals("a", Phone.openedUrl());
		assertNull(FullScreenAd.adImage);
		// The next arrival brings the pending b on screen.
		screen.adsReceived(ad(c, "c"));
		assertSame(b, FullScreenAd.adImage);
		screen.handleKey(-2);
		GameScreen.currentState = GameScreen.STATE_AD;
		screen.handleKey(-5);
		assertNull(FullScreenAd.adImage);
		assertEquals(2, GameScreen.currentState);
	}

	@Test
	public void timerShowsReadyThenPlaysThenLeavesAnEndedGameOnce() {
		GameScreen game = Phone.midlet.gameCanvas;
		// run is called directly, so the timer's steps are counted exactly.
		GameTimerTask timer = new GameTimerTask(game);
		GameScreen.showReady = true;
		// The ready overlay lasts nine runs; the tenth starts play and shows the controls.
		for (int i = 0; i < 9; i++) {
			timer.run();
		}
		assertTrue(GameScreen.showReady);
		timer.run();
		assertFalse(GameScreen.showReady);
		assertTrue(game.snakeMoving && GameScreen.showControls);
		GameScreen.gameEnded = true;
		FullScreenAd.adImage = Image.createImage(2, 2);
		for (int i = 0; i < 10; i++) {
			timer.run();
		}
		assertEquals(GameScreen.STATE_AD, GameScreen.currentState);
		// Once the ended game has been handled, further runs leave the state alone.
		GameScreen.currentState = 1;
		for (int i = 0; i < 10; i++) {
			timer.run();
		}
		assertEquals(1, GameScreen.currentState);
		// An ended game with no ad waiting goes straight to state 2.
		GameScreen.gameEnded = true;
		FullScreenAd.adImage = null;
		for (int i = 0; i < 10; i++) {
			timer.run();
		}
		assertEquals(2, GameScreen.currentState);
	}

	@Test
	public void wrapBreaksAtMarksAndSpacesAndCutsLongWords() {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		// Six characters wide: "ab cd ef" is too wide, so "ab cd" is added; "ef" is added at the
		// '!'; "abcdefghij" is cut after six characters, leaving "ghij".
		String[] lines = TextWrapper.wrap("ab cd ef ! abcdefghij", font, font.stringWidth("abcdef"));
		assertArrayEquals(new String[] { "ab cd", "ef", "abcdef", "ghij" }, lines);
	}
}
