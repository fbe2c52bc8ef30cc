package MelnoVio;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The blank full-screen canvas. Building it measures the screen into ScreenConfig and loads the
 * corner button that the screens draw at the bottom right.
 */
public final class GraphicsUtil extends Canvas
{
    static Image cornerImage;

    public GraphicsUtil(ApplicationMidlet midlet)
    {
        setFullScreenMode(true);
        ScreenConfig.width = getWidth();
        ScreenConfig.height = getHeight();
        try
        {
            cornerImage = resizeImage(Image.createImage("/res/menu.png"), 50, 50);
        }
        catch (Exception e)
        {
            System.out.println("Corner Image Load Error");
        }
    }

    protected void paint(Graphics g)
    {
        g.setColor(0x191919);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /**
     * Scales an image to width x height by nearest neighbour, keeping its transparency.
     */
    static Image resizeImage(Image source, int width, int height)
    {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                pixels[y * width + x] = sourcePixels[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }
}
