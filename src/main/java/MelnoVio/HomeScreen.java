/*
 * Shows the title page with up to three selectable targets: the top ad icon at index 0, the
 * privacy policy link at 1 and the bottom banner at linkCount + 1. The constructor derives the
 * selection range from enabledFlags. handleKey moves selectedIndex within that range and opens the
 * URL of the current target, and drawScreen marks that target with a two-pixel bar. Any touch on
 * the top strip, the policy row or the bottom strip outside the corner image calls handleKey(-5),
 * so it opens whatever is selected rather than the spot touched. A touch on the corner image sets
 * menu.currentScreen to menu.homeScreen.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HomeScreen
{

    public MenuScreen menu;
    int screenHeight = ScreenConfig.height;
    private int screenWidth = ScreenConfig.width;
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Starts on the privacy policy link, index 1.
     */
    int selectedIndex = 1;
    private int firstIndex;
    private int lastIndex;
    /**
     * Number of link entries between the two ad slots; the banner slot follows them at index
     * linkCount + 1.
     */
    private int linkCount = 1;
    /**
     * Enable the top icon slot and the bottom banner slot; a disabled slot is left out of the
     * range the selection cycles through.
     */
    private boolean enabledFlags[] =
    {
        true, true
    };

    public HomeScreen(MenuScreen menu)
    {

        this.menu = menu;
        if (enabledFlags[0])
        {
            firstIndex = 0;
        }
        else
        {
            firstIndex = 1;
        }
        // With both flags set and linkCount 1, the range is 0..2; with both cleared it would be
        // 1..1, only the policy link.
        if (enabledFlags[1])
        {
            lastIndex = 1 + linkCount;
        }
        else
        {
            lastIndex = linkCount;
        }
    }

    final void drawScreen(Graphics g)
    {
        g.setColor(255, 255, 255);
        g.setFont(font);
        // Title lines sit at y = 55 + n * (font height + 5) and move up by hudOffset. The policy
        // link moves down by the same amount.
        g.drawString("Snake 3D",
                screenWidth / 2, 55 - menu.hudOffset,
                Graphics.HCENTER | Graphics.TOP);

        g.drawString("Version: 1.0.0",
                screenWidth / 2, 55 + 2 * (font.getHeight() + 5) - menu.hudOffset,
                Graphics.HCENTER | Graphics.TOP);
        g.drawString("Developed By:",
                screenWidth / 2, 55 + 3 * (font.getHeight() + 5) - menu.hudOffset,
                Graphics.HCENTER | Graphics.TOP);
        g.drawString("Example Studio",
                screenWidth / 2, 55 + 4 * (font.getHeight() + 5) - menu.hudOffset,
                Graphics.HCENTER | Graphics.TOP);

        g.setColor(255, 255, 255);
        g.drawString("Read Privacy policy", screenWidth / 2,
                screenHeight - 50 - (font.getHeight() + 5) + menu.hudOffset, Graphics.HCENTER | Graphics.TOP);
               
            drawCornerImage(g);



            try
            {
                // A yellow bar under the top strip marks index 0, and one above the bottom strip
                // marks the banner. Otherwise the bar goes under the policy text in the white set
                // above, even when index 0 or 2 is selected but that ad image is null.
                if (MenuScreen.adIcon != null && selectedIndex == 0)
                {
                    g.setColor(246, 234, 46);
                    g.fillRect(0, 50 - menu.hudOffset, screenWidth, 2);
                }
                else if (MenuScreen.adBanner != null && selectedIndex == linkCount + 1)
                {
                    g.setColor(246, 234, 46);
                    g.fillRect(0, screenHeight - 50 - 2 + menu.hudOffset, screenWidth, 2);
                }
                else
                {
                    g.fillRect((screenWidth / 2) - (font.stringWidth("Read Privacy policy") / 2), screenHeight - 50 - 5 + menu.hudOffset, font.stringWidth("Read Privacy policy"), 2);

                }
            }
            
            catch (Exception exception)
            {
            }

            drawCornerImage(g);
        }

        private void drawCornerImage(Graphics g)
        {


            g.drawImage(GraphicsUtil.cornerImage, screenWidth - GraphicsUtil.cornerImage.getWidth(), screenHeight - GraphicsUtil.cornerImage.getHeight(), Graphics.TOP | Graphics.LEFT);

        }

       /**
        * Keys -1 and -2 step the selection with wraparound. Key -5 opens the URL of the selected
        * item, and a failed platformRequest is only logged. Key -7 switches to menu.homeScreen.
        */
       protected final void handleKey(int KeyCode)
                  {
            switch (KeyCode)
            {
                case -7:
                    menu.currentScreen = menu.homeScreen;
                    break;
                case -1:

                    selectedIndex -= 1;
                    // Example with range 0..2: stepping down from 0 gives -1, which is below
                    // firstIndex, so it wraps to 2; stepping up from 2 wraps to 0.
                    if (selectedIndex < firstIndex)
                    {
                        selectedIndex = lastIndex;
                    }
                    break;
                case -2:

                    selectedIndex += 1;
                    if (selectedIndex > lastIndex)
                    {
                        selectedIndex = firstIndex;
                    }
                    break;
                case -5:
                    if (selectedIndex == 0)
                    {
                        try
                        {
                            menu.midlet.platformRequest(MenuScreen.adIconUrl);
                        }
                        catch (Exception ex)
                        {
                            System.out.println("Add");
                        }
                    }
                    else if (selectedIndex == 1)
                    {
                        try
                        {
                            // Index 1 opens the fixed policy page.
                            menu.midlet.platformRequest("http://www.studio.example/privacy-policy.html");
                        }
                        catch (Exception ex)
                        {
                            System.out.println("Add");
                        }
                    }
                    else if (selectedIndex == 1 + linkCount)
                    {
                        try
                        {
                            menu.midlet.platformRequest(MenuScreen.adBannerUrl);
                        }
                        catch (Exception ex)
                        {
                            System.out.println("Add");
                        }
                    }
                    break;
                case -6:
                    break;
            }


        }

        protected final void handlePointerPressed(int x, int y)
        {

            // Same bottom-strip test as the help screen: the full-width band above the corner
            // image plus the band beside it down to the bottom edge.
            if ((x > 0 && x < screenWidth && y > screenHeight - 50 && y < screenHeight - GraphicsUtil.cornerImage.getHeight())
                    || (x > 0 && x < screenWidth - GraphicsUtil.cornerImage.getWidth() && y > screenHeight - 50 && y < screenHeight))
            {

                handleKey (-5);

            }
            else if(y>= screenHeight - 50 - (font.getHeight() + 5) && y< screenHeight - 50)
            {
                handleKey (-5);
            }
            else if (x > 0 && x < screenWidth && y > 0 && y < 50)
            {
                handleKey (-5);
            }
            else if (x > screenWidth - GraphicsUtil.cornerImage.getWidth() && y > screenHeight - GraphicsUtil.cornerImage.getHeight())
            {

                menu.currentScreen = menu.homeScreen;
            }

        }
    }
