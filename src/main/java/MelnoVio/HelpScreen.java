/*
 * Draws a scrolling page of help text between a top and a bottom ad area, and handles keys and
 * touches on that page. drawScreen wraps the text to the screen width on every call. While the
 * text still runs past the bottom area, it adds 5 to scrollOffset, so repeated redraws scroll the
 * text upward. Touches on either ad strip use the key -5 path, and key -7 or a touch on the corner
 * image sets menu.currentScreen to menu.homeScreen.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen
{

    int screenHeight = ScreenConfig.height;
    private int screenWidth = ScreenConfig.width;
    private int textY;
    /**
     * Only ever grows, by 5 per drawScreen call, so it keeps its value when this screen is shown
     * again.
     */
    private int scrollOffset = 0;
    private int lineIndex;
    private String[] lines;
    private Font font;
    private MenuScreen menu;

    private String helpText =
            "How to use application : !1. Launch application by clicking the app ico n."
            +" ! 2. Select start game to begi n."
            +" ! 3. Press 4,6,2 and 8 key or touch on screen button to "
            +"control the snake .";

    public HelpScreen(MenuScreen menu)
    {

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.menu = menu;


    }

    final void drawScreen(Graphics g)
    {
        this.lines = TextWrapper.wrap(helpText, font, screenWidth);

        textY = 55;
        lineIndex = 0;
        g.setFont(font);
        g.setColor(255, 255, 255);
        // The clip keeps text between the top and bottom ad areas. With hudOffset 0 it starts at y
        // 55 and is screenHeight - 110 tall.
        g.setClip(0, 55 - menu.hudOffset, screenWidth, screenHeight - 2 * (55 - menu.hudOffset));
        while (lineIndex < lines.length)
        {
            g.drawString(lines[lineIndex], 2, textY - scrollOffset, 0);
            textY += font.getHeight();
            lineIndex++;
        }
        // textY now marks the bottom of the last line. Example: 30 lines of height 12 end at 55 +
        // 360 = 415. On a 320-high screen with hudOffset 0 the limit is 270, so each frame scrolls
        // by 5 while 415 - scrollOffset exceeds 270, stopping at scrollOffset 145.
        if (textY - scrollOffset > screenHeight - 50 + menu.hudOffset)
        {
            scrollOffset += 5;
            if (textY + scrollOffset < 55 - menu.hudOffset)
            {
                textY = 55;
            }
        }
       
        g.setClip(0, 0, screenWidth, screenHeight);

        try
        {
            if (MenuScreen.adIcon != null)
            {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - menu.hudOffset, screenWidth, 2);
            }
            if (MenuScreen.adBanner != null)
            {
                g.setColor(0, 0, 0);
                g.fillRect(0, screenHeight - 50 + menu.hudOffset - 2, screenWidth, 2);
            }
        }
        catch (Exception exception)
        {
        }


        g.drawImage(GraphicsUtil.cornerImage, screenWidth - GraphicsUtil.cornerImage.getWidth(), screenHeight - GraphicsUtil.cornerImage.getHeight(), Graphics.TOP | Graphics.LEFT);

    }

    protected final void handleKey(int KeyCode)
    {
        switch (KeyCode)
        {
            case -7:
                menu.currentScreen = menu.homeScreen;
                break;
            case -5:

                try
                {
                    menu.midlet.platformRequest(MenuScreen.adBannerUrl);
                }
                catch (Exception ex)
                {
                    System.out.println("Add");
                }


                break;
            case -6:

                break;
            case -1:

                break;
            case -2:
        }


    }

    /**
     * All bounds are strict, so x = 0 or a touch exactly on a strip edge matches nothing. Example:
     * on a 240 by 320 screen with a 40 by 40 corner image, the bottom strip covers y 271..279
     * across the width and y 271..319 for x below 200, which leaves the corner square for the back
     * action.
     */
    protected final void handlePointerPressed(int x, int y)
    {

        if ((x > 0 && x < screenWidth && y > screenHeight - 50 && y < screenHeight - GraphicsUtil.cornerImage.getHeight())
                || (x > 0 && x < screenWidth - GraphicsUtil.cornerImage.getWidth() && y > screenHeight - 50 && y < screenHeight))
        {

            handleKey(-5);

        }

        else if (x > 0 && x < screenWidth && y > 0 && y < 50)
        {
            handleKey(-5);
        } 
         
        else if (x > screenWidth - GraphicsUtil.cornerImage.getWidth() && y > screenHeight - GraphicsUtil.cornerImage.getHeight())
        {

            menu.currentScreen = menu.homeScreen;
        }

    }
}
