package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * The ads that GameScreen shows in its bottom (primary) and top (secondary) bands.
 */
final class AdData
{
    static Image primaryImage;
    static String primaryLink;
    static Image secondaryImage;
    static String secondaryLink;
}
