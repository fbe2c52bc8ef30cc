package MelnoVio;

/**
 * The full-screen canvas size, measured once by GraphicsUtil before the screens are built, and
 * the ad network account that the ad views ask for.
 */
final class ScreenConfig
{
    static int width;
    static int height;

    static String adSiteId = "0";
    static String adChannel = "0";
}
