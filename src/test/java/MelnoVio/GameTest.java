/*
 * Drives the game through the emulator, starting each case with a new game from the main menu. The
 * cases cover the help and ready overlays, steering, scoring, the edge, the stored record, the
 * end-of-game ad, the banners, leaving the game, a screen of another size, and pausing and
 * resuming.
 */
package MelnoVio;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {
	/**
	 * Fire shows the help overlay, fire again the ready overlay; waits until play begins. The
	 * block is moved into the snake's way before that.
	 */
	static void play(GameScreen game) throws Exception {
		// The first fire shows only the help overlay, not yet the ready one.
		Phone.key(-5);
		assertFalse(GameScreen.showReady);
		// The block is moved before play starts, so the first bite comes soon.
		Phone.placeBlockAhead(game);
		Phone.key(-5);
		assertTrue(GameScreen.showReady);
		assertTrue(Phone.waitUntil(() -> game.snakeMoving));
	}

	@Test
	public void difficultyPicksTheScoreStepThenHelpThenReady() throws Exception {
		GameScreen game = Phone.newGame();
		// These key presses before play choose the difficulty whose bite scores 4, where the
		// default scores another amount.
		Phone.key(-4, -4, -4, -3);
		play(game);
		assertTrue(Phone.waitUntil(() -> GameScreen.currentScore > 0));
		assertEquals(4, GameScreen.currentScore, 0);
	}

	@Test
	public void playSteersEatsAndEndsAtTheEdge() throws Exception {
		GameScreen game = Phone.newGame();
		play(game);
		SnakeModel snake = (SnakeModel) Phone.field(game, "gameWorld");
		assertTrue(Phone.waitUntil(() -> GameScreen.currentScore > 0));
		// One bite makes six segments.
		assertEquals(6, snake.getSegmentCount());
		// KEY_NUM2 turns the snake along z, so z falls while x stays where it was.
		Phone.key(Canvas.KEY_NUM2);
		float x = snake.getPosX();
		float z = snake.getPosZ();
		assertTrue(Phone.waitUntil(() -> snake.getPosZ() < z));
		assertEquals(x, snake.getPosX(), 0);
		// The right-hand control turns the snake along x again.
		Phone.tap(235, 160);
		assertTrue(Phone.waitUntil(() -> snake.getPosX() > x));
		assertTrue(Phone.waitUntil(() -> GameScreen.gameEnded));
	}

	@Test
	public void beatenRecordIsStoredAndReadByTheNextGame() throws Exception {
		// A stored "0" lets any scoring game beat the record.
		ScoreStore.write("MAXscore", "0");
		GameScreen game = Phone.newGame();
		play(game);
		assertTrue(Phone.waitUntil(() -> GameScreen.gameEnded));
		double best = GameScreen.currentScore;
		assertTrue(best > 0);
		// The record is stored as text that parses to the final score.
		assertEquals(best, Double.parseDouble(ScoreStore.read("MAXscore")), 0);
		// As after a restart, the record comes from the store alone.
		GameScreen.maxScore = 0;
		Phone.newGame();
		assertEquals(best, GameScreen.maxScore, 0);
	}

	@Test
	public void afterAGameTheReadyAdShowsThenTheMenuInTheGame() throws Exception {
		GameScreen game = Phone.newGame();
		play(game);
		// A finished game with a full-screen ad waiting goes to STATE_AD.
		assertTrue(Phone.waitUntil(() -> GameScreen.currentState == GameScreen.STATE_AD));
		// Fire opens the ad's link and clears the image, which leaves state 2, where the menu is
		// drawn inside the game.
		Phone.key(-5);
		assertEquals("http://localhost/ad", Phone.openedUrl());
		assertNull(FullScreenAd.adImage);
		// The menu drawn inside the game screen starts a game as the main menu does.
		assertEquals(2, GameScreen.currentState);
		Phone.tap(120, 100);
		assertEquals(1, GameScreen.currentState);
	}

	@Test
	public void gameBannersOpenTheirLinksAndFallBackToTheDefaultAd() throws Exception {
		GameScreen game = Phone.newGame();
		// Up and then fire from the starting selection opens the banner link.
		Phone.key(-1, -5);
		assertEquals(AdData.primaryLink, Phone.openedUrl());
		Phone.key(-2, -2, -5);
		assertEquals(AdData.primaryLink, Phone.openedUrl());
		// After an error, a tap in the bottom band opens the default ad's address.
		game.adsReceivedError(0);
		Phone.tap(10, 300);
		assertEquals("http://www.adhost.example/", Phone.openedUrl());
	}

	@Test
	public void softKeyOrCornerLeavesTheGame() throws Exception {
		Phone.newGame();
		Phone.key(-7);
		assertTrue(Phone.current() instanceof MenuScreen);
		Phone.newGame();
		// The tap lands on the corner button at the bottom right.
		Phone.tap(235, 315);
		assertTrue(Phone.current() instanceof MenuScreen);
	}

	@Test
	public void otherScreenSizeWarnsAndIgnoresKeys() throws Exception {
		GameScreen game = Phone.newGame();
		// While the screen is landscape, paint leaves the dark fill under the bottom band and key
		// -7 is ignored; restoring 240 x 320 makes the key leave the game again.
		game.sizeChanged(320, 240);
		javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(240, 320);
		game.paint(screen.getGraphics());
		int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 1, 300, 1, 1);
		assertEquals(0x191919, pixel[0] & 0xFFFFFF);
		Phone.key(-7);
		assertSame(game, Phone.current());
		game.sizeChanged(240, 320);
		Phone.key(-7);
		assertTrue(Phone.current() instanceof MenuScreen);
	}

	@Test
	public void pauseAndResumeBringBackTheScreen() throws Exception {
		MenuScreen menu = Phone.menu();
		org.microemu.MIDletAccess access = MIDletBridge.getMIDletAccess(Phone.midlet);
		// Each time, another screen is shown while paused, and startApp must bring back the screen
		// that was current at the pause.
		access.pauseApp();
		Phone.display().setCurrent(new javax.microedition.lcdui.Form("call"));
		access.startApp();
		Phone.settle();
		assertSame(menu, Phone.current());
		GameScreen game = Phone.newGame();
		access.pauseApp();
		Phone.display().setCurrent(menu);
		access.startApp();
		Phone.settle();
		assertSame(game, Phone.current());
	}
}
