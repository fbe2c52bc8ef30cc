/*
 * Shows a splash image stretched to the screen, and once setRunning(true) starts a thread, it
 * hands over to the menu two seconds later unless running has been set to false by then.
 */
package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The first screen: the splash image for a moment, then the main menu.
 */
public final class SplashScreen extends Canvas implements Runnable
{
    private ApplicationMidlet midlet;
    private Image splashImage;
    /**
     * Checked by run only after the sleep, so setting it to false within the two seconds stops the
     * handover.
     */
    private boolean running;

    public SplashScreen(ApplicationMidlet midlet)
    {
        this.midlet = midlet;
        setFullScreenMode(true);
        try
        {
            // If loading fails, paint shows only the dark fill.
            splashImage = GraphicsUtil.resizeImage(Image.createImage("/res/splash.png"), getWidth(), getHeight());
        }
        catch (Exception e)
        {
            System.out.println("Splash Image Load Error");
        }
    }

    final void setRunning(boolean running)
    {
        this.running = running;
        if (running)
        {
            new Thread(this).start();
        }
    }

    public final void run()
    {
        try
        {
            Thread.sleep(2000L);
        }
        catch (InterruptedException e)
        {
        }
        if (running)
        {
            // Cleared before the menu is shown, so that this thread hands over once.
            running = false;
            midlet.showMenu();
        }
    }

    protected void paint(Graphics g)
    {
        g.setColor(0x191919);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (splashImage != null)
        {
            g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
