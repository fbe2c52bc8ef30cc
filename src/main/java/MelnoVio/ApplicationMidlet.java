/*
 * Creates the four screens once in the constructor and switches the Display between them. The
 * static ScreenNo records the active screen (0 splash, 1 menu, 2 game). startApp and resumeApp
 * read ScreenNo to bring back the same screen after the platform pauses or restarts the MIDlet,
 * and showMenu and startGame set it before switching.
 */
package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet
{
    /*Data Members*/
    static String appId = "";
    static String appStore = "";

    private SplashScreen splashScreen;
    private GraphicsUtil mainScreen;
    private MenuScreen menuScreen;
    GameScreen gameCanvas;

    public static int ScreenNo;//0=Splash,1=MainMenu,2=GameCanvas
    public static ApplicationMidlet instance;
    public ApplicationMidlet()
    {
      	// getAppProperty returns null when the attribute is missing from the descriptor, so these
      	// fields can end up null despite their empty-string initializers.
      	appId = getAppProperty("App-ID");
      	appStore = getAppProperty("App-Store");

        ScreenNo = 0;
        // The static instance gives other classes a handle on this single MIDlet instance.
        instance =this;
        splashScreen = new SplashScreen(this);
        mainScreen = new GraphicsUtil(this);
        menuScreen = new MenuScreen(this);
        gameCanvas = new GameScreen(this);

    }


    protected void destroyApp(boolean arg0)
    {
    }

    public void openUrl(final String urlToOpen) {
      System.out.println("oepn URL" + urlToOpen);
      try
	  {
		  platformRequest(urlToOpen);
      }
	  catch (Exception e){}
    }

    /**
     * notifyDestroyed does not make the platform call destroyApp, so destroyApp is called here
     * first for any cleanup.
     */
    final void exitApp(){

       destroyApp(false);
       notifyDestroyed();
    }


    protected void pauseApp() {
    }

    final void showMenu()
    {
        ScreenNo=1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    final void startGame()
    {
        ScreenNo=2;
        // The game is reset before setCurrent, so the canvas is prepared before it is displayed.
        gameCanvas.resetGame();
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    private void resumeGame()
    {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    protected final void resumeApp()
    {

        if(ScreenNo==1)
        {
            showMenu();
        }
        else if(ScreenNo==2)
        {
            resumeGame();
        }
        else
        Display.getDisplay(this).setCurrent(mainScreen);
    }
    public void constructorMainApp(){
    }
    public void startApp()
    {
        // Only the first start (ScreenNo 0) shows the splash. A later startApp after a pause
        // returns to the saved menu or game screen.
        if (ScreenNo==0)
        {
            splashScreen.setRunning(true);
            Display.getDisplay(this).setCurrent(splashScreen);
        }
        else if(ScreenNo==1)
        {
            showMenu();
        }
        else if(ScreenNo==2)
        {
            resumeGame();
        }
    }
}
