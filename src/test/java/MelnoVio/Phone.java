package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Test helper: starts the MIDlet once in MicroEmulator's headless launcher (a 240 x 320 screen,
 * record stores in memory) and drives it through the display's own key and pointer dispatch.
 */
final class Phone {
	private static final Vector urls = new Vector();
	static ApplicationMidlet midlet;
	/** The first screen that the MIDlet showed. */
	static Displayable firstScreen;

	static synchronized ApplicationMidlet start() {
		if (midlet == null) {
			Message.addListener((level, title, text, throwable) -> {
				if (text.indexOf("URL: ") > 0) {
					urls.addElement(text.substring(text.indexOf("URL: ") + 5));
				}
			});
			Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320",
					"MelnoVio.ApplicationMidlet" });
			midlet = ApplicationMidlet.instance;
			for (int i = 0; i < 100 && current() == null; i++) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
			}
			firstScreen = current();
		}
		return midlet;
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void key(int... codes) throws InterruptedException {
		for (int code : codes) {
			display().keyPressed(code);
			display().keyReleased(code);
		}
		settle();
	}

	static void tap(int x, int y) throws InterruptedException {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		settle();
	}

	/**
	 * Waits until the display's event queue has handled all that was put on it, twice, since a
	 * handled event may put a screen change on it.
	 */
	static void settle() throws InterruptedException {
		for (int round = 0; round < 2; round++) {
			final Object done = new Object();
			synchronized (done) {
				Display.getDisplay(midlet).callSerially(() -> {
					synchronized (done) {
						done.notify();
					}
				});
				done.wait(5000);
			}
		}
	}

	/** Waits up to five seconds for the next URL that the MIDlet asks the device to open. */
	static String openedUrl() throws InterruptedException {
		for (int i = 0; i < 100 && urls.isEmpty(); i++) {
			Thread.sleep(50);
		}
		if (urls.isEmpty()) {
			return null;
		}
		String url = (String) urls.firstElement();
		urls.removeElementAt(0);
		return url;
	}

	static void waitFor(Class screen) throws InterruptedException {
		for (int i = 0; i < 100 && !screen.isInstance(current()); i++) {
			Thread.sleep(50);
		}
	}

	/** Waits up to ten seconds for a condition that the game's timers bring about. */
	static boolean waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	/** The main menu, shown as the program shows it, with its list on screen. */
	static MenuScreen menu() throws InterruptedException {
		start();
		waitFor(MenuScreen.class);
		urls.removeAllElements();
		midlet.showMenu();
		settle();
		return (MenuScreen) current();
	}

	/** Taps Start game in the main menu. */
	static GameScreen newGame() throws InterruptedException {
		menu();
		tap(120, 100);
		waitFor(GameScreen.class);
		return (GameScreen) current();
	}

	static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The block's grid offset {x, z}, found by probing each cell with a box as the head does. */
	static int[] cell(RandomBallMesh block) {
		for (int x = -45; x <= 45; x += 5) {
			for (int z = -40; z <= 35; z += 5) {
				BallMesh probe = new BallMesh();
				short[] vertices = new short[probe.vertices.length];
				for (int i = 0; i < vertices.length; i += 3) {
					vertices[i] = (short) (probe.vertices[i] + x);
					vertices[i + 1] = probe.vertices[i + 1];
					vertices[i + 2] = (short) (probe.vertices[i + 2] + z);
				}
				probe.setVertices(vertices);
				block.checkCollision(probe, (short) 4);
				if (block.isCollided()) {
					block.resetCollision(false);
					return new int[] { x, z };
				}
			}
		}
		return null;
	}

	/** Moves the game's block until it lies in the snake's way, at most 45 ahead of the head. */
	static void placeBlockAhead(GameScreen game) throws Exception {
		RandomBallMesh block = (RandomBallMesh) field(game, "food");
		for (int[] at = cell(block); at[1] != 0 || at[0] >= 0; at = cell(block)) {
			block.randomizePosition();
		}
	}
}
