/*
 * Runs a 3D snake game on a full-screen canvas and switches it between a game view, a menu screen
 * and a full-screen ad by the shared static currentState. The constructor scales every image to
 * the screen size fixed in ScreenConfig, and resetGame restores the flags, reloads the stored best
 * score and starts a 200 ms timer task on the first call. startGame builds the world, food, camera
 * and light, so the 3D branch of paint and drawPauseOverlay rely on it having run first; isPlaying
 * and startCount guard that order. Key and pointer handlers change the selected band, the
 * difficulty and the snake's direction, then repaint. The ad callbacks fill AdData, which paint
 * draws in the top and bottom bands and openAdLink opens.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Transform;

import unnamed.AdListener;

/**
 * Implements AdListener so the ad callbacks at the end can store the received image and link in
 * AdData.
 */
public final class GameScreen extends Canvas implements AdListener {

	/**
	 * Raw text stored under "MAXscore"; an empty string means no best score has been saved yet.
	 */
	private String maxScoreText = "";

	/**
	 * Layout uses the size the midlet started with rather than getWidth and getHeight, which is
	 * why sizeChanged blocks drawing at any other size.
	 */
	private int screenHeight = ScreenConfig.height;

	private int screenWidth = ScreenConfig.width;

	private static int STATE_GAME = 1;

	private static int STATE_MENU = 2;

	public static int STATE_AD = 3;

	/**
	 * Static, so showMenu and other classes can switch screens without holding this instance.
	 */
	public static int currentState = STATE_GAME;

	/**
	 * Selection indices run from 0 for the top ad band, through itemCount for the game itself, to
	 * itemCount + 1 for the bottom ad band.
	 */
	private int itemCount = 1;

	int selectedItem = 1;

	/**
	 * Bounds for wrapping selectedItem, set in the constructor from enabledOptions; with both
	 * bands on, the range is 0 to 2.
	 */
	private int minSelection;

	private int maxSelection;

	/**
	 * Index 0 enables the top ad band and index 1 the bottom one, both for drawing and for
	 * selection bounds.
	 */
	private static boolean[] enabledOptions = {
			true, true
	};

	/**
	 * Paint, key and pointer handling all check this flag and draw only a warning while it is
	 * false.
	 */
	private boolean layoutValid = true;

	public static boolean showReady = false;

	public static boolean gameEnded = false;

	/**
	 * Set by startGame so the help image shows first; a confirm or a tap clears it and raises
	 * showReady.
	 */
	private static boolean showHelp = false;

	/**
	 * True only while the middle selection is chosen by the up/down key codes; pointer taps on the
	 * direction controls are handled only while it is set.
	 */
	public static boolean showControls = false;

	private Image backgroundImage;

	private Image defaultAdImage;

	private static Image readyImage;

	private static Image gameOverImage;

	private static Image pauseImage;

	public static Image gameBackground;

	/**
	 * 15 on screens shorter than 320 pixels, otherwise 0; it pulls both ad bands 15 pixels toward
	 * the screen edges, so a 240-pixel-high screen has a top band ending at y 35 and a bottom band
	 * starting at y 205.
	 */
	public static int hudOffset = 0;

	public static double currentScore = 0;

	/**
	 * Persisted as its string form under "MAXscore" when a game ends with a higher score.
	 */
	public static double maxScore = 0;

	private Timer gameTimer;

	private FullScreenAd fullScreenAd;

	ApplicationMidlet midlet;

	private MenuScreen menuScreen;

	private int smallerSide = 0;

	private int largerSide = 0;

	private Image helpImage;

	private Graphics3D graphics3D;

	private Camera camera;

	private Light light;

	/**
	 * Degrees of rotation about the x axis applied to the camera on each 3D frame.
	 */
	private float cameraAngle = -45;

	private Background background3D = new Background();

	private QuadModel floorModel;

	private SnakeModel gameWorld;

	/**
	 * Taken from the world in startGame; paint renders only the first getSegmentCount entries.
	 */
	private BallMesh segments[];

	private RandomBallMesh food;

	private boolean isPlaying;

	private Transform lightTransform;

	/**
	 * While false, paint does not advance the world and the direction keys are ignored.
	 */
	public boolean snakeMoving;

	/**
	 * Ranges 0 to 2, kept there by moveLeft and moveRight; it picks the arrow frame and the score
	 * step.
	 */
	private short difficulty;

	private Image sideImage;

	private Image spriteSheet;

	private Sprite arrowSprite;

	private Sprite controlSprite;

	private Image scoreImage;

	/**
	 * Number of games started; pointer difficulty selection works only before the first start, and
	 * the pause overlay only after it.
	 */
	private int startCount = 0;

	private Image leftButtonImage;

	private Image rightButtonImage;

	private Image okButtonImage;

	static {
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_SMALL);

	}

	/**
	 * Called when the screen size changes. The layout is only valid while the
	 * screen has the size the midlet started with.
	 */
	protected final void sizeChanged(final int screenWidth, final int screenHeight) {
		// Any size other than the starting one marks the layout invalid; returning to it makes it
		// valid again.
		if ((screenWidth == ScreenConfig.width) && (screenHeight == ScreenConfig.height)) {
			layoutValid = true;
		} else {
			layoutValid = false;
		}
	}

	/**
	 * Creates the game canvas and loads its images.
	 */
	public GameScreen(final ApplicationMidlet midlet) {

		this.setFullScreenMode(true);
		// Screens shorter than 320 pixels get the small font and a 15-pixel HUD offset.
		if (screenHeight < 320) {

			// Creates SMALL fonts
			Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

			hudOffset = 15;

		} else {

			// Creates LARGE fonts
			Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);

			hudOffset = 0;
		}

		// The shorter and longer sides size the side controls and the ad icons independently of
		// orientation.
		if (screenWidth < screenHeight) {
			smallerSide = screenWidth;
			largerSide = screenHeight;
		} else {
			smallerSide = screenHeight;
			largerSide = screenWidth;
		}

		// Storing reference to the midlet in midlet field.
		this.midlet = midlet;

		// Initializing user interface components.
		menuScreen = new MenuScreen(this, midlet);

		fullScreenAd = new FullScreenAd(midlet);

		// Each image loads in its own try block, so a missing resource leaves only that field null
		// and the other images still load.
		try {

			gameBackground = GraphicsUtil.resizeImage(Image.createImage("/res/item/background/bg.png"), screenWidth, screenHeight);

		} catch (Exception ex) {
		}

		try {

			helpImage = GraphicsUtil.resizeImage(Image.createImage("/res/item/background/help.png"), screenWidth, screenHeight);

		} catch (Exception ex) {
		}

		// About one sixth of the short side, truncated: a 240-pixel side gives 39, not 40, because
		// the factor is slightly below one sixth.
		int leftWidth = (int) (smallerSide * 0.16666666666666663);

		int leftHeight = (int) (largerSide * 0.103125);

		try {

			GraphicsUtil.resizeImage(Image.createImage("/res/item/controls/left.png"), leftWidth, leftHeight);

		} catch (Exception ex) {
		}

		try {

			GraphicsUtil.resizeImage(Image.createImage("/res/item/controls/right.png"), leftWidth, leftHeight);

		} catch (Exception ex) {
		}

		try {
			// Ready, game-over and pause images share one size, five sixths of the width by a
			// quarter of the height, so 200 by 80 on a 240 by 320 screen.
			readyImage = GraphicsUtil
					.resizeImage(Image.createImage("/res/item/decorator/ready.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
		} catch (Exception ex) {
		}

		try {
			gameOverImage = GraphicsUtil
					.resizeImage(Image.createImage("/res/item/decorator/gameover.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
		} catch (Exception ex) {
		}

		try {
			pauseImage = GraphicsUtil
					.resizeImage(Image.createImage("/res/item/decorator/pause.png"), (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.25));
		} catch (Exception ex) {
		}

		try {

			defaultAdImage = GraphicsUtil.resizeImage(Image.createImage("/res/add.png"), screenWidth, 50);

		} catch (Exception ex) {
		}

		try {

			backgroundImage = GraphicsUtil.resizeImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);

		} catch (Exception ex) {
		}

		try {

			// On a 240 by 320 screen this gives a 100 by 40 score panel.
			scoreImage = GraphicsUtil
					.resizeImage(Image.createImage("/res/item/decorator/score.png"), (int) (screenWidth * 0.4166666666666667),
							(int) (screenHeight * 0.125));
		} catch (Exception ex) {
		}

		try {
			// Sized like the side controls: 39 by 33 on a 240 by 320 screen.
			leftButtonImage = GraphicsUtil
					.resizeImage(Image.createImage("/res/item/decorator/left.png"), (int) (screenWidth * 0.16666666666666663),
							(int) (screenHeight * 0.103125));
		} catch (Exception ex) {
		}

		try {

			rightButtonImage = GraphicsUtil
					.resizeImage(Image.createImage("/res/item/decorator/right.png"), (int) (screenWidth * 0.16666666666666663),
							(int) (screenHeight * 0.103125));
		} catch (Exception ex) {
		}

		try {

			// On a 240 by 320 screen the OK button is 36 by 36.
			okButtonImage = GraphicsUtil.resizeImage(Image.createImage("/res/item/decorator/ok.png"), (int) (screenWidth * 0.15), (int) (screenHeight * 0.1125));
		} catch (Exception ex) {
		}

		loadArrowSprites();

		loadControlSprite();

		// Calling loadIcons method for loading icons.
		fullScreenAd.loadIcons(smallerSide, largerSide);

		// Assigning layoutValid to true.
		layoutValid = true;

		// Finding first and last selection index.
		if (enabledOptions[0] == true) {
			minSelection = 0;
		} else {
			minSelection = 1;
		}

		if (enabledOptions[1] == true) {
			maxSelection = itemCount + 1;
		} else {
			maxSelection = itemCount;
		}

		// The light sits 10 units up and is tilted 35 degrees about the x axis; paint passes this
		// transform on every 3D frame.
		lightTransform = new Transform();

		lightTransform.postTranslate(0, 10, 0);

		lightTransform.postRotate(-35, 1, 0, 0);
	}

	/**
	 * Restores the flags for a fresh session and reloads the best score; selectedItem 1 selects
	 * the game rather than an ad band.
	 */
	final void resetGame() {

		selectedItem = 1;

		showHelp = false;

		showControls = false;

		gameEnded = false;

		showReady = false;

		showControls = false;

		snakeMoving = false;

		isPlaying = false;

		maxScoreText = ScoreStore.read("MAXscore");

		if (maxScoreText.length() == 0) {

			maxScore = 0;
		} else {
			// If the stored text does not parse, maxScore keeps its previous value.
			try {

				maxScore = Double.parseDouble(maxScoreText);

			} catch (Exception e) {
			}
		}

		currentScore = 0;

		startCount = 0;

		currentState = STATE_GAME;

		gameEnded = false;

		showReady = false;

		selectedItem = 1;

		// The timer is created only once, so repeated resets do not stack tasks; the task runs
		// every 200 ms after a 200 ms delay.
		if (gameTimer == null) {

			gameTimer = new Timer();

			gameTimer.schedule(new GameTimerTask(this), 200, 200);
		}
	}

	/**
	 * The direction controls are hidden whenever the canvas leaves the screen.
	 */
	protected final void hideNotify() {
		super.hideNotify();
		showControls = false;

	}

	private void loadArrowSprites() {

		try {
			// On a 240 by 320 screen the strip is 240 by 60.
			int frameWidth = (int) (screenWidth * 0.3333333333333333);

			int sheetWidth = frameWidth * 3;

			int sheetHeight = (int) (screenHeight * 0.1875);

			sideImage = GraphicsUtil.resizeImage(Image.createImage("/res/item/decorator/1.png"), sheetWidth, sheetHeight);

			spriteSheet = GraphicsUtil.resizeImage(Image.createImage("/res/item/decorator/2.png"), sheetWidth, sheetHeight);

			// The sheet is split into three equal frames, one per difficulty; a 240-pixel width gives
			// three 80-pixel frames.
			arrowSprite = new Sprite(spriteSheet, spriteSheet.getWidth() / 3, spriteSheet.getHeight());

		} catch (Exception ex) {
		}
	}

	private void loadControlSprite() {

		try {
			// On a 240 by 320 screen each frame is 35 pixels wide, so the sheet is 140 by 35.
			int frameWidth = (int) (screenWidth * 0.14583333333333334);

			int sheetWidth = frameWidth * 4;

			int sheetHeight = (int) (screenHeight * 0.109375);

			Image spriteSheet = GraphicsUtil.resizeImage(Image.createImage("/res/item/decorator/control.png"), sheetWidth, sheetHeight);

			// Frames 0 to 3 are drawn by paint at the top, bottom, left and right edges;
			// pointerPressed maps them to keys 2, 8, 4 and 6.
			controlSprite = new Sprite(spriteSheet, spriteSheet.getWidth() / 4, spriteSheet.getHeight());

		} catch (Exception ex) {
		}
	}

	/**
	 * Paints the canvas depending on the current active state. When the
	 * layout is not valid, a message about the unsupported orientation change
	 * is shown instead.
	 */
	public final void paint(final Graphics g) {

		// Uses the real canvas size here because the stored width and height no longer match the
		// screen.
		if (!layoutValid) {

			showControls = false;

			// Setting background to the default value 'Gray' as a default
			// background color to canvas.
			final int gray = 25;

			final int deviceWidth = this.getWidth();

			final int deviceHeight = this.getHeight();

			g.setColor(gray, gray, gray);
			g.fillRect(0, 0, deviceWidth, deviceHeight);

			// Setting color to the default value 'White'.
			final int white = 0xFFFFFF;

			g.setColor(white);

			final String message = "screen orientation change";

			final int anchor = Graphics.TOP | Graphics.HCENTER;

			// Drawing the orientation warning.
			g.drawString(message, deviceWidth / 2, 55, anchor);

			g.drawString("is not supported", deviceWidth / 2, 75, anchor);

			g.drawString("Please switch back to", deviceWidth / 2, 95, anchor);

			g.drawString("previous screen orientation", deviceWidth / 2, 115, anchor);

		} else {
			// Setting background to the default value 'Gray' as a default
			// background color to canvas.

			g.setColor(0x191919);

			g.fillRect(0, 0, screenWidth, screenHeight);

			g.drawImage(this.backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

			// Restricts drawing to the layout area whose size was fixed when the midlet started.
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setColor(255, 255, 255);

			if (currentState == STATE_GAME) {

				// The 3D view runs only after startGame has created the world, camera and light
				// and the help image has been dismissed.
				if (isPlaying && !showHelp) {

					// Game over is noticed before drawing, but this frame is still rendered in
					// full; clearing isPlaying sends the next repaint to the difficulty selection
					// branch.
					if (SnakeModel.gameOver) {
						isPlaying = false;
					}

					// Every 3D render below must happen between this bind and the releaseTarget
					// call before the 2D HUD is drawn.
					graphics3D.bindTarget(g, true, Graphics3D.DITHER | Graphics3D.TRUE_COLOR);
					Transform transform = new Transform();

					graphics3D.resetLights();
					graphics3D.clear(background3D);
					graphics3D.addLight(light, lightTransform);

					// The camera follows the world's x and z position at the height given by
					// getLimit, then tilts by cameraAngle.
					transform.postTranslate(gameWorld.getPosX(), gameWorld.getLimit(), gameWorld.getPosZ());

					transform.postRotate(cameraAngle, 1, 0, 0);

					graphics3D.setCamera(camera, transform);
					graphics3D
							.render(floorModel.getVertexBuffer(), floorModel.getIndexBuffer(), floorModel.getAppearance(), floorModel.getTransform());

					// The world advances only while unpaused and with the snake moving; painting
					// drives the motion.
					if (!SnakeModel.isPaused() && snakeMoving) {
						gameWorld.advance(food);
					}

					for (int i = 0; i < gameWorld.getSegmentCount(); i++) {
						graphics3D.render(segments[i].getVertexBuffer(), segments[i].getIndexBuffer(), segments[i].getAppearance(), segments[i]
								.getTransform());
					}
					// The food disappears once it has collided.
					if (!food.isCollided()) {
						graphics3D.render(food.getVertexBuffer(), food.getIndexBuffer(), food.getAppearance(), food.getTransform());
					}

					graphics3D.releaseTarget();

					// The score is printed at three quarters of the panel's width and a quarter of
					// its height; a 100 by 40 panel puts it at x 75, 10 pixels below the panel's
					// top.
					g.drawImage(scoreImage, 0, 50 - hudOffset, Graphics.TOP | Graphics.LEFT);

					g.setColor(0, 0, 0);

					g
							.drawString("" + gameWorld
									.getScore(), scoreImage.getWidth() * 3 / 4, 50 - hudOffset + scoreImage.getHeight() / 4, Graphics.TOP
											| Graphics.LEFT);

					currentScore = gameWorld.getScore();

					// On game over the device vibrates for a second, and the best score is saved
					// only when it is beaten.
					if (SnakeModel.gameOver) {

						Display.getDisplay(midlet).vibrate(1000);

						gameEnded = true;

						showControls = false;

						if (currentScore > maxScore) {
							maxScore = currentScore;
							ScoreStore.write("MAXscore", "" + maxScore);
						}

					} else if (SnakeModel.isPaused()) {

						drawPauseOverlay(g);

					}

					// One sprite is reused: each frame is set, placed and painted before moving to
					// the next edge.
					controlSprite.setFrame(0);

					controlSprite
							.setPosition(screenWidth / 2 - controlSprite.getWidth() / 2, 50 - hudOffset);

					controlSprite.paint(g);

					controlSprite.setFrame(1);

					controlSprite
							.setPosition(screenWidth / 2 - controlSprite.getWidth() / 2, screenHeight - 50 + hudOffset -
									controlSprite
											.getHeight());

					controlSprite.paint(g);

					controlSprite.setFrame(2);

					controlSprite
							.setPosition(0, screenHeight / 2 - controlSprite.getHeight() / 2);

					controlSprite.paint(g);

					controlSprite.setFrame(3);

					controlSprite
							.setPosition(screenWidth - controlSprite.getWidth(), screenHeight / 2 - controlSprite
									.getHeight() / 2);

					controlSprite.paint(g);

					// isPlaying is false here only when the game ended on this frame, so the snake
					// also stops moving.
					if (!isPlaying) {
						snakeMoving = false;

						isPlaying = false;
					}

				} else if (!showHelp && !gameEnded) {

					// The difficulty screen shows before a game starts or after one ends; the
					// arrow frame sits over the strip at difficulty times the frame width, so 0,
					// 80 or 160 on a 240-pixel screen.
					g.drawImage(sideImage, 0, screenHeight / 2 - sideImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

					arrowSprite.setFrame(difficulty);

					if (difficulty == 0) {

						arrowSprite.setPosition(0, screenHeight / 2 - sideImage.getHeight() / 2);

					} else if (difficulty == 1) {

						arrowSprite.setPosition(arrowSprite.getWidth(), screenHeight / 2 - sideImage.getHeight() / 2);

					} else if (difficulty == 2) {

						arrowSprite.setPosition(arrowSprite.getWidth() * 2, screenHeight / 2 - sideImage.getHeight() / 2);

					}
					arrowSprite.paint(g);

					// The three buttons sit on the upper edge of the bottom ad band.
					g.drawImage(leftButtonImage, 0, screenHeight - 50 + hudOffset, Graphics.BOTTOM | Graphics.LEFT);

					g.drawImage(rightButtonImage, screenWidth, screenHeight - 50 + hudOffset, Graphics.BOTTOM | Graphics.RIGHT);

					g.drawImage(okButtonImage, screenWidth / 2, screenHeight - 50 + hudOffset, Graphics.BOTTOM | Graphics.HCENTER);

				}

				// Overlays take priority in this order: help, ready, pause, game over.
				if (showHelp) {

					g.drawImage(helpImage, 0, 0, Graphics.LEFT | Graphics.TOP);

				} else if (showReady) {

					// The offset uses gameOverImage, which is scaled to the same size as
					// readyImage.
					g.drawImage(readyImage, screenWidth / 2, screenHeight / 2 - gameOverImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

				} else if (!showReady && !showControls && !gameEnded) {

					// This path calls drawPauseOverlay, which flips the world's paused flag on
					// every call once a game has started.
					drawPauseOverlay(g);

				} else if (gameEnded) {

					g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2 - gameOverImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

				}

				// Resetting the color to 'White'.

				g.setColor(0xFFFFFF);

				// Ad images may be missing, so failures while drawing them
				// are ignored.
				try {

					// A yellow bar marks the selected ad band: a 2-pixel line at the top band's
					// lower edge, or a block at the bottom band.
					if (selectedItem == 0) {

						g.setColor(0xF6EA2E);

						g.fillRect(0, 50 - hudOffset, AdData.primaryImage.getWidth(), 2);

					}
					if (selectedItem == itemCount + 1) {

						g.setColor(0xF6EA2E);

						g.fillRect(0, screenHeight - 50 - 2 + hudOffset, AdData.secondaryImage.getWidth(), AdData.secondaryImage.getHeight());

					}

					if (enabledOptions[0]) {
						g.drawImage(AdData.secondaryImage, 0, 50 - hudOffset, Graphics.BOTTOM | Graphics.LEFT);
					}

					if (enabledOptions[1]) {
						g.drawImage(AdData.primaryImage, 0, screenHeight - 50 + hudOffset, Graphics.LEFT | Graphics.TOP);
					}

				} catch (Exception ex) {
				}

				// The corner image at the bottom right is the menu button that pointerReleased
				// reacts to.
				g.drawImage(GraphicsUtil.cornerImage, screenWidth - GraphicsUtil.cornerImage
						.getWidth(), screenHeight, Graphics.BOTTOM | Graphics.LEFT);

			} else if (currentState == STATE_MENU)
					menuScreen.paint(g);
			else if (currentState == STATE_AD)
				fullScreenAd.paint(g);

		}
	}

	/**
	 * Draws the pause image and toggles SnakeModel's paused state, but only after at least one
	 * start, because gameWorld exists only from then on.
	 */
	private void drawPauseOverlay(Graphics g) {

		if (startCount > 0) {
			g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2 - pauseImage.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			gameWorld.setPaused(!SnakeModel.isPaused());
		}

	}

	static void showMenu() {

		currentState = STATE_MENU;
	}

	/**
	 * Every start builds a new world, food and camera and counts the start in startCount.
	 */
	private void startGame() {

		// Each call replaces the world, food, camera, light and floor, so confirming during a game
		// starts over.
		isPlaying = true;

		startCount++;

		showHelp = true;

		snakeMoving = false;

		SnakeModel.gameOver = false;

		SnakeModel.canTurn = true;

		SnakeModel.paused = false;

		gameWorld = new SnakeModel();

		food = new RandomBallMesh();

		segments = gameWorld.getSegments();

		graphics3D = Graphics3D.getInstance();
		camera = new Camera();

		// Perspective with a 100-degree vertical field of view, the canvas aspect ratio, and clip
		// planes at 1 and 1500.
		camera.setPerspective(100, (float) this.getWidth() / (float) this.getHeight(), 1, 1500);

		light = new Light();

		light.setColor(0xffffffff);

		light.setIntensity(1.2f);

		floorModel = new QuadModel();

		background3D.setColor(0x00000000);

		// The score step grows with the chosen difficulty: difficulty 0, 1, 2 give 2, 4, 6.
		gameWorld.setScoreStep((short) (2 * (difficulty + 1)));

	}

	protected final void keyPressed(final int userKey) {
		// If the screen is not initialized successfully, skip the
		// event call
		if (layoutValid) {
			// Checking the passed state value to decide which screen is active
			// to provide adequate interface
			if (currentState == STATE_GAME) {

				// Change the selected item on option selector
				// Redirect event capturing to the selected item
				switch (userKey) {

					// Key codes -1 and -2 step selectedItem with wraparound: from 0, -1 gives -1
					// and wraps to 2; from 2, -2 gives 3 and wraps to 0.
					case -1:
						selectedItem--;

						if (selectedItem != itemCount) {
							showControls = false;
						}

						// The direction controls show only when the selection lands on the game
						// item itself.
						if (selectedItem == itemCount) {
							showControls = true;
						}
						if (selectedItem < minSelection) {
							selectedItem = maxSelection;
						}
						break;
					case -2:
						selectedItem++;

						if (selectedItem != itemCount) {
							showControls = false;
						}

						if (selectedItem == itemCount) {
							showControls = true;
						}

						if (selectedItem > maxSelection) {
							selectedItem = minSelection;
						}

						break;

					// Key code -7 hides the controls and hands over to the midlet's menu.
					case -7:
						showControls = false;
						midlet.showMenu();
						break;

					case -5:

						confirmSelection();

						break;

					// Key codes -3 and -4 change the difficulty, which moveLeft and moveRight
					// allow only while no game is playing.
					case -3:
						moveLeft();
						break;
					case -4:
						moveRight();
						break;
					default:

				}
				// Direction keys count only while the snake moves and turning is allowed: 2,
				// 8, 4, 6 give directions 1, 2, 4, 3.
				if (snakeMoving && SnakeModel.canTurn) {
					if (userKey == Canvas.KEY_NUM6) {
						gameWorld.setDirection((short) 3);
					} else if (userKey == Canvas.KEY_NUM4) {
						gameWorld.setDirection((short) 4);
					} else if (userKey == Canvas.KEY_NUM2) {
						gameWorld.setDirection((short) 1);
					} else if (userKey == Canvas.KEY_NUM8) {
						gameWorld.setDirection((short) 2);
					}
				}
			} else if (currentState == STATE_MENU) {

				menuScreen.keyPressed(userKey);

			} else if (currentState == STATE_AD) {

				fullScreenAd.handleKey(userKey);

			}
			// Every key handled in a valid layout triggers a repaint, whatever screen is active.
			repaint();
		}

	}

	protected final void keyReleased(final int userKey) {

	}

	private void moveLeft() {

		// Lowers the difficulty by one, never below 0, and only while no game is playing.
		if (!isPlaying && difficulty > 0) {
			difficulty--;
		}
	}

	private void moveRight() {
		if (!isPlaying && difficulty < 2) {

			difficulty++;
		}
	}

	/**
	 * Both ad bands open the same link; on the game item the first confirm dismisses help and
	 * shows the ready image, and any later one starts a new game.
	 */
	private void confirmSelection() {

		if (selectedItem == 0) {

			showControls = false;

			openAdLink();

		} else if (selectedItem == itemCount + 1) {

			showControls = false;

			openAdLink();

		} else {

			if (showHelp) {

				showHelp = false;

				showReady = true;

			} else {

				startGame();
			}
		}
	}

	/**
	 * Listens to the pointer presses on canvas and responds to user actions.
	 * By using the x and y location of pointed, this method is performing
	 * actions on active screen.
	 *
	 * @param pointedX
	 *            :It refers the x pixel location of the pointed.
	 * @param pointedY
	 *            :It refers the y pixel location of the pointed.
	 *
	 */
	protected final void pointerPressed(final int pointedX, final int pointedY) {

		// If the screen is not initialized successfully, skip the
		// event call

		if (layoutValid) {

			// Checking the passed state value to decide which screen is active
			// to provide adequate touch actions.

			if (currentState == STATE_GAME) {

				// Before the first start, taps in the strip between three quarters of the height
				// and the bottom band act as buttons: on 240 by 320, y between 240 and 270, with x
				// below 59 for left, above 181 for right, and between 60 and 180 for start.
				if (!showHelp && startCount == 0) {

					final int y = pointedY;
					final int x = pointedX;

					if (x > 0 && x < (screenWidth / 4 - 1) && y > (screenHeight * 3 / 4) && y < (screenHeight - 50 + hudOffset)) {

						moveLeft();

					} else if (x > (screenWidth * 3 / 4 + 1) && x < screenWidth && y > (screenHeight * 3 / 4) && y < (screenHeight - 50 + hudOffset)) {

						moveRight();

					} else if (x > (screenWidth / 4) && x < (screenWidth * 3 / 4) && y > (screenHeight * 3 / 4) && y < (screenHeight - 50 + hudOffset)) {
						startGame();
					}

				} else if (showHelp) {

					showHelp = false;

					showReady = true;
				} else if (showControls) {
					final int y = pointedY;

					final int x = pointedX;

					if (x > (screenWidth / 2 - controlSprite.getWidth() / 2) && x < (screenWidth / 2 + controlSprite.getWidth() / 2) && y > 50 -
							hudOffset && y < (50 - hudOffset + controlSprite.getHeight())) {
						System.out.println("2");
						keyPressed(Canvas.KEY_NUM2);
					}
					if (x > (screenWidth / 2 - controlSprite.getWidth() / 2) && x < (screenWidth / 2 + controlSprite.getWidth() / 2) && y > (screenHeight - 50 + hudOffset -
							controlSprite
									.getHeight()) && y < (screenHeight - 50 + hudOffset)) {
						keyPressed(Canvas.KEY_NUM8);
						System.out.println("8");
					}
					if (x > (0) && x < (controlSprite.getWidth()) && y > (screenHeight / 2 - controlSprite.getHeight() / 2) && y < (screenHeight /
							2 + controlSprite.getHeight() / 2)) {
						keyPressed(Canvas.KEY_NUM4);
						System.out.println("4");
					}

					if (x > (screenWidth - controlSprite.getWidth()) && x < (screenWidth) && y > (screenHeight / 2 - controlSprite.getHeight() / 2) && y < (screenHeight /
							2 + controlSprite.getHeight() / 2)) {
						keyPressed(Canvas.KEY_NUM6);
						System.out.println("6");
					}
				}

				// Verifying that the touch actions are targeted on Advertisement.
				// The top bound is 50 - hudOffset, the top ad band; the menu button column is
				// excluded. These checks run after the branches above, so a tap in a band can also
				// trigger them.
				if (pointedX < screenWidth - GraphicsUtil.cornerImage.getWidth() && pointedY <
						50 - hudOffset) {

					System.out.println("Top ADS");
					selectedItem = 0;
					confirmSelection();

				} else if (pointedX < screenWidth - GraphicsUtil.cornerImage.getWidth() && pointedY > screenHeight - 50 + hudOffset) {

					System.out.println("Bottom ADS");
					selectedItem = itemCount + 1;
					confirmSelection();

				}
				repaint();

			} else if (currentState == STATE_MENU)
					menuScreen.pointerPressed(pointedX, pointedY);
			else if (currentState == STATE_AD)
				fullScreenAd.handlePointer(pointedX, pointedY);

		}

	}

	/**
	 * A release over the corner image below the bottom ad band opens the menu; it is checked on
	 * release, not on press.
	 */
	protected final void pointerReleased(final int pointedX, final int pointedY) {
		if (layoutValid && pointedX > screenWidth - GraphicsUtil.cornerImage.getWidth() && pointedY > screenHeight - 50 + hudOffset) {

			showControls = false;
			midlet.showMenu();

		}
	}

	protected final void pointerDragged(final int pointedX, final int pointedY) {
	}

	/**
	 * Element 0 must be the image and element 1 the link; both bands show the same received ad.
	 */
	public final void adsReceived(final Vector vector) {

		// Getting image form vector.
		AdData.primaryImage = (Image) vector.elementAt(0);

		// Getting link from vector.
		AdData.primaryLink = (String) vector.elementAt(1);

		AdData.secondaryImage = (Image) vector.elementAt(0);

		AdData.secondaryLink = (String) vector.elementAt(1);

		// Falling back to the default ad when no image was received.
		if (AdData.primaryImage == null) {

			AdData.primaryImage = defaultAdImage;

			AdData.primaryLink = "http://www.adhost.example/";

		}

		if (AdData.secondaryImage == null) {

			AdData.secondaryImage = defaultAdImage;

			AdData.secondaryLink = "http://www.adhost.example/";

		}

		// Repainting the screen to give ads images.
		repaint();
	}

	/**
	 * On any ad error both bands show the default ad image and link.
	 */
	public final void adsReceivedError(final int error) {

		try { // Using the default ad

			AdData.primaryImage = defaultAdImage;

			AdData.primaryLink = "http://www.adhost.example/";

			AdData.secondaryImage = AdData.primaryImage;

			AdData.secondaryLink = "http://www.adhost.example/";

		} catch (Exception exception) {

			exception.printStackTrace();

		}

	}

	/**
	 * Always opens the primary link, whichever band was chosen; a failed request is ignored.
	 */
	private void openAdLink() {

		try {

			// Open advertisement link
			midlet.platformRequest(AdData.primaryLink);

		} catch (Exception exception) {
		}
	}

}
