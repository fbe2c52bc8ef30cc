/*
 * Scans the text one word at a time, with a space or '!' ending each word, and adds words to the
 * current line while its font width fits. A word that does not fit starts a new line, and a word
 * wider than the whole width is cut into pieces that fit.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Breaks text into lines that fit a width. A '!' in the text ends a line.
 */
final class TextWrapper
{
    static String[] wrap(String text, Font font, int width)
    {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length())
        {
            // Two delimiters in a row give an empty word.
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '!')
            {
                end++;
            }
            String word = text.substring(start, end);
            // An empty line or an empty word is joined with no space, so repeated delimiters add
            // no width.
            String joined = line.length() == 0 || word.length() == 0 ? line + word : line + " " + word;
            if (font.stringWidth(joined) <= width)
            {
                line = joined;
            }
            else
            {
                if (line.length() > 0)
                {
                    lines.addElement(line);
                }
                // A word wider than the line is cut where it no longer fits.
                while (font.stringWidth(word) > width && word.length() > 1)
                {
                    // fit shrinks from one short of the word's length to the longest prefix that
                    // fits, but never below 1, so each cut makes progress even when a single
                    // character is too wide.
                    int fit = word.length() - 1;
                    while (fit > 1 && font.stringWidth(word.substring(0, fit)) > width)
                    {
                        fit--;
                    }
                    lines.addElement(word.substring(0, fit));
                    word = word.substring(fit);
                }
                line = word;
            }
            // The '!' adds the line even when it is empty, so "!!" yields a blank line.
            if (end < text.length() && text.charAt(end) == '!')
            {
                lines.addElement(line);
                line = "";
            }
            start = end + 1;
        }
        // A trailing empty line is not added.
        if (line.length() > 0)
        {
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
