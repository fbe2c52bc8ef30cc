/*
 * The main menu canvas draws a background, a top and a bottom ad band, and then either the
 * four-item list or the Help or About sub-screen, and it routes keys and taps to whichever of
 * these is showing. List selections and taps both end in pick, which opens an ad link, starts the
 * game, opens a sub-screen or exits through the midlet. The ads reach the bands in three steps:
 * adsReceived stores an arrival, the 200 ms MenuAdTimerTask calls updateAds to copy it into the
 * static band fields, and every 25th run that task calls refreshAds to ask for the next one.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdView;

/**
 * The main menu: Start game, Help, About and Exit between a top ad band and a bottom ad band.
 * Selection index 0 is the top ad, 1 to 4 the items and 5 the bottom ad. Built with a GameScreen,
 * it is drawn inside that screen and its ad view reports to the game's banners.
 */
public final class MenuScreen extends Canvas implements AdListener
{
    /**
     * Used by pick to start the game, exit and open ad links.
     */
    ApplicationMidlet midlet;
    /**
     * Moves the 50-pixel ad bands in by 15 pixels on screens shorter than 320, as
     * GameScreen.hudOffset does.
     */
    int hudOffset;
    /**
     * Chooses what paint, keyPressed and pointerPressed handle; it starts at 0, so the list shows
     * first.
     */
    int currentScreen;
    final int homeScreen = 0;
    private final int helpScreen = 1;
    private final int aboutScreen = 2;

    /**
     * Static so that MenuAdTimerTask can read and fill it; pick(0) opens its link.
     */
    static Image adIcon;
    static String adIconUrl;
    /**
     * The bottom band, whose link is opened by pick with 5 or any other index outside 0 to 4.
     */
    static Image adBanner;
    static String adBannerUrl;
    /**
     * Screen-wide and 50 high, it is what the timer task puts into a band that is still null; it
     * stays null if loading fails.
     */
    Image defaultAdImage;

    /**
     * Hand-off from adsReceived to the next updateAds, which clears it so that one arrival is
     * copied only once.
     */
    private Image receivedAd;
    private String receivedUrl;
    private AdView adView;
    private HelpScreen help;
    private HomeScreen about;
    private TextRenderer textRenderer;
    private Image backgroundImage;
    private String[] items =
    {
        "Start game", "Help", "About", "Exit"
    };
    /**
     * 0 is the top ad, 1 to 4 the items and 5 the bottom ad, so the menu opens on Start game.
     */
    private int selectedIndex = 1;
    /**
     * Each row is 36 pixels; its box is drawn 30 high, which leaves a 6-pixel gap.
     */
    private int itemHeight = 36;
    /**
     * Copied when the menu is built, so GraphicsUtil must have measured the screen first, and
     * later changes to ScreenConfig do not reach this menu.
     */
    private int screenWidth = ScreenConfig.width;
    private int screenHeight = ScreenConfig.height;

    public MenuScreen(ApplicationMidlet midlet)
    {
        // With no game screen, the ad view reports to this menu.
        this(null, midlet);
    }

    public MenuScreen(GameScreen gameScreen, ApplicationMidlet midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);
        // For example, a 240-high screen gives 15, so the top band ends at row 35 and the bottom
        // band starts at row 205.
        hudOffset = screenHeight < 320 ? 15 : 0;
        try
        {
            // One try covers both images, so if the ad image fails the background is not loaded
            // either; paint then skips whichever is null.
            defaultAdImage = GraphicsUtil.resizeImage(Image.createImage("/res/add.png"), screenWidth, 50);
            backgroundImage = GraphicsUtil.resizeImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);
        }
        catch (Exception e)
        {
            System.out.println("Menu Image Load Error");
        }
        textRenderer = new TextRenderer();
        AdListener listener = this;
        if (gameScreen != null)
        {
            listener = gameScreen;
        }
        adView = new AdView(midlet, ScreenConfig.adSiteId, screenWidth, 50, listener, ScreenConfig.adChannel, "false");
        // The first ad is asked for at once; the timer starts after 200 ms and repeats every 200
        // ms.
        refreshAds();
        new Timer().schedule(new MenuAdTimerTask(this), 200, 200);
    }

    /**
     * The ads are drawn before the sub-screen or the list, so those are painted over the ads.
     */
    protected final void paint(Graphics g)
    {
        g.setColor(0x191919);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (backgroundImage != null)
        {
            g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
        if (adIcon != null)
        {
            // Anchored by its bottom edge, the top band fills the rows above 50 - hudOffset, while
            // the bottom band hangs from its top edge.
            g.drawImage(adIcon, 0, 50 - hudOffset, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (adBanner != null)
        {
            g.drawImage(adBanner, 0, screenHeight - 50 + hudOffset, Graphics.TOP | Graphics.LEFT);
        }
        if (currentScreen == helpScreen)
        {
            help.drawScreen(g);
        }
        else if (currentScreen == aboutScreen)
        {
            about.drawScreen(g);
        }
        else
        {
            for (int i = 0; i < items.length; i++)
            {
                // Item i is highlighted when selectedIndex is i + 1, because index 0 is the top
                // ad.
                g.setColor(selectedIndex == i + 1 ? 0xF6EA2E : 0x356138);
                g.fillRect(screenWidth / 6, itemTop(i), screenWidth * 2 / 3, itemHeight - 6);
                // The label is centred on the box's middle; on a 320-high screen item 0 spans rows
                // 88 to 117 and is centred on row 103.
                textRenderer.drawText(g, items[i], screenWidth / 2, itemTop(i) + (itemHeight - 6) / 2, 5, 0, 0, 0);
            }
            // A yellow bar marks a selected ad band, as on the About screen.
            g.setColor(0xF6EA2E);
            if (selectedIndex == 0)
            {
                // Each bar lies along the inner edge of its band.
                g.fillRect(0, 50 - hudOffset, screenWidth, 2);
            }
            else if (selectedIndex == items.length + 1)
            {
                g.fillRect(0, screenHeight - 50 - 2 + hudOffset, screenWidth, 2);
            }
        }
    }

    private int itemTop(int item)
    {
        // Centres the list vertically; with height 320 and 4 items this gives 160 - 72 + 36i, that
        // is rows 88, 124, 160 and 196.
        return screenHeight / 2 - items.length * itemHeight / 2 + item * itemHeight;
    }

    /**
     * A sub-screen takes every key; on the list, -1 and -2 move through the six positions 0 to 5
     * with wrap-around and -5 picks, and every key ends in a repaint.
     */
    protected final void keyPressed(int keyCode)
    {
        if (currentScreen == helpScreen)
        {
            help.handleKey(keyCode);
        }
        else if (currentScreen == aboutScreen)
        {
            about.handleKey(keyCode);
        }
        else if (keyCode == -1)
        {
            selectedIndex--;
            if (selectedIndex < 0)
            {
                selectedIndex = items.length + 1;
            }
        }
        else if (keyCode == -2)
        {
            selectedIndex++;
            if (selectedIndex > items.length + 1)
            {
                selectedIndex = 0;
            }
        }
        else if (keyCode == -5)
        {
            pick(selectedIndex);
        }
        repaint();
    }

    /**
     * A tap in a band picks that band's ad, and a tap in the middle two thirds of the list picks
     * the row under it; any other tap only repaints.
     */
    protected final void pointerPressed(int x, int y)
    {
        if (currentScreen == helpScreen)
        {
            help.handlePointerPressed(x, y);
        }
        else if (currentScreen == aboutScreen)
        {
            about.handlePointerPressed(x, y);
        }
        else if (y < 50 - hudOffset)
        {
            pick(0);
        }
        else if (y > screenHeight - 50 + hudOffset)
        {
            pick(items.length + 1);
        }
        else if (x > screenWidth / 6 && x < screenWidth * 5 / 6 && y >= itemTop(0) && y < itemTop(items.length))
        {
            // For example, y = 170 on a 320-high screen gives (170 - 88) / 36 = 2, so index 3,
            // About, is selected.
            selectedIndex = (y - itemTop(0)) / itemHeight + 1;
            pick(selectedIndex);
        }
        repaint();
    }

    private void pick(int index)
    {
        switch (index)
        {
            case 0:
                midlet.openUrl(adIconUrl);
                break;
            case 1:
                midlet.startGame();
                break;
            case 2:
                // A new HelpScreen is built on every pick.
                help = new HelpScreen(this);
                currentScreen = helpScreen;
                break;
            case 3:
                about = new HomeScreen(this);
                currentScreen = aboutScreen;
                break;
            case 4:
                midlet.exitApp();
                break;
            default:
                midlet.openUrl(adBannerUrl);
        }
    }

    /**
     * Shows the ad that has arrived since the last tick in both bands, then repaints.
     */
    final void updateAds()
    {
        // Both bands get the same arrival.
        if (receivedAd != null)
        {
            adIcon = receivedAd;
            adIconUrl = receivedUrl;
            adBanner = receivedAd;
            adBannerUrl = receivedUrl;
            receivedAd = null;
        }
        repaint();
    }

    final void refreshAds()
    {
        // The answer comes back later through the listener chosen in the constructor.
        adView.fetchAd();
    }

    public final void adsReceived(Vector ads)
    {
        // The vector holds the image at index 0 and the link at 1; the link is stored first
        // because updateAds tests only the image.
        receivedUrl = (String) ads.elementAt(1);
        receivedAd = (Image) ads.elementAt(0);
    }

    /**
     * On an error the bands keep what they show, or the default that the timer task puts in.
     */
    public final void adsReceivedError(int error)
    {
    }
}
