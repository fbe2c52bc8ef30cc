package MelnoVio;

import java.util.TimerTask;

//TimerTask that keeps the ads updated and falls back to a default ad when one is missing
final class MenuAdTimerTask extends TimerTask {
    private MenuScreen menu;

    // Counter to control tick cycles
    private int tickCounter = 1;

    // Constructor to initialize MenuAdTimerTask with the MenuScreen instance
    public MenuAdTimerTask(MenuScreen menu) {
        this.menu = menu;
    }

    // Override the run method to define the task to be executed
    public final void run() {
        // Update game ads
        menu.updateAds();

        // Check if the adIcon is null and assign a default ad if needed
        if (MenuScreen.adIcon == null) {
            // A missing ad falls back to the default image and site URL, so the screens' null
            // checks pass from the first tick on.
            MenuScreen.adIcon = menu.defaultAdImage;
            MenuScreen.adIconUrl = "http://www.studio.example/";
        }

        // Check if the adBanner is null and assign a default ad if needed
        if (MenuScreen.adBanner == null) {
            MenuScreen.adBanner = menu.defaultAdImage;
            MenuScreen.adBannerUrl = "http://www.studio.example/";
        }

        // Refresh ads every 25th tick
        if (tickCounter % 25 == 0) {
            menu.refreshAds();
            tickCounter = 0;
        }

        // Increment the tick counter for the next cycle
        tickCounter++;
    }
}
