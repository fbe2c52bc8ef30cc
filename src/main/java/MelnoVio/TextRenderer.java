/*
 * Scales three font images to the screen once in the constructor and then draws strings glyph by
 * glyph with the primary Sprite. Each image is a grid of 26 columns by 4 rows. A character's index
 * in charset is used as its frame number, so charset order must match the glyph layout. drawText
 * lays glyphs out in a row, or in a column for 90 and 270 degree rotations.
 */
package MelnoVio;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {
	
	private int charHeight;
	private int charWidth;
	private static Image primaryImage;
	private Sprite primarySprite;
	private static Image secondaryImage;
	private Sprite secondarySprite;
	private static Image tertiaryImage;
	private Sprite tertiarySprite;
	private String charset;
	private int altCharWidth;
	private int altCharHeight;
	private int rows;
	private int columns;
	private int drawX;
	private int drawY;
	
	public TextRenderer() {
		charWidth = 6;
		charHeight = 8;
		altCharWidth = 6;
		altCharHeight = 8;
		rows = 4;
		columns = 26;
		charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
		try
		{
	        int minSide=0;
	        if(ScreenConfig.width<ScreenConfig.height)minSide=ScreenConfig.width;
	        else
	        minSide=ScreenConfig.height;
	        // Each cell is a thirtieth of the smaller screen side. For example, minSide 176 gives
	        // 5.87 per cell, so 152 by 23 before rounding and 130 by 20 after, which makes 5 by 5
	        // glyphs.
	        int imgWidth=(int)(((double)minSide*0.10/3.0)*(double)columns);
	        int imgHeight=(int)(((double)minSide*0.10/3.0)*(double)rows);
	        // Round down to a whole multiple of the glyph grid
	        if(imgWidth%columns!=0)
	        	imgWidth=imgWidth-imgWidth%columns;
	        if(imgHeight%rows!=0)
	              imgHeight=imgHeight-imgHeight%rows;
	        primaryImage = GraphicsUtil.resizeImage(Image.createImage("/res/fonts/Text.png"),imgWidth,imgHeight);
	        
	        // The larger images use a twentieth of minSide plus 3 per cell. For example, minSide
	        // 240 gives 15 per cell and 390 by 60, already whole multiples.
	        imgWidth=(int)((((double)minSide*0.10/2.0)+3.0)*(double)columns);
	        imgHeight=(int)((((double)minSide*0.10/2.0)+3.0)*(double)rows);
	        // Round down to a whole multiple of the glyph grid
	        if(imgWidth%columns!=0)
	        	imgWidth=imgWidth-imgWidth%columns;
	        if(imgHeight%rows!=0)
	            imgHeight=imgHeight-imgHeight%rows;
	        
	        secondaryImage = GraphicsUtil.resizeImage(Image.createImage("/res/fonts/Text1.png"),imgWidth,imgHeight);
	        tertiaryImage = GraphicsUtil.resizeImage(Image.createImage("/res/fonts/Text2.png"),imgWidth,imgHeight);
		}catch(Exception e){}
		// The earlier rounding lets frames of image size divided by grid tile each image exactly.
		charWidth = primaryImage.getWidth() / columns;
		charHeight = primaryImage.getHeight() / rows;
		primarySprite = new Sprite(primaryImage, charWidth, charHeight);
		altCharWidth = secondaryImage.getWidth() / columns;
		altCharHeight = secondaryImage.getHeight() / rows;
		secondarySprite = new Sprite(secondaryImage, altCharWidth, altCharHeight);
		tertiarySprite = new Sprite(tertiaryImage, altCharWidth, altCharHeight);
	}
	
	public final void drawText(Graphics g, String text, int x, int y, int alignment, int spacing, int rotation, int type) {
		int totalWidth = 0;
		int totalHeight = 0;
		if (rotation == Sprite.TRANS_NONE) {
			totalWidth = text.length() * charWidth;
			totalHeight = charHeight;
			// Text is always vertically centred on y
			drawY = y - totalHeight / 2;
			// Alignment 3 treats x as the left edge, 4 as the right edge and 5 as the centre. For
			// example, 4 glyphs of width 5 at x 100 with alignment 5 start at 90. Any other
			// alignment keeps drawX from the previous call.
			switch (alignment) {
				case 3:
					drawX = x;
					break;
				case 4:
					drawX = x - totalWidth;
					break;
				case 5:
					drawX = x - totalWidth / 2;
					break;
			}
		}
		else if (rotation == Sprite.TRANS_ROT90 || rotation == Sprite.TRANS_ROT270) {
			// Rotated text is a column one glyph-height wide and text.length() * charWidth tall,
			// and alignment then positions that column.
			totalWidth = charHeight;
			totalHeight = text.length() * charWidth;
			// Text is always vertically centred on y
			drawY = y - totalHeight / 2;
			switch (alignment) {
				case 3:
					drawX = x;
					break;
				case 4:
					drawX = x - totalWidth;
					break;
				case 5:
					drawX = x - totalWidth / 2;
					break;
			}
		}
		for (int i = 0; i < text.length(); ++i) {
			final char currentChar = text.charAt(i);
			final int charSetIndex = charset.indexOf(currentChar);
			if (rotation == Sprite.TRANS_NONE) {
				primarySprite.setRefPixelPosition(drawX + i * charWidth, drawY);
			}
			else if (rotation == Sprite.TRANS_ROT90) {
				primarySprite.setRefPixelPosition(drawX, drawY + i * charWidth);
			}
			else if (rotation == Sprite.TRANS_ROT270) {
				// With TRANS_ROT270, characters are placed from the bottom up, in reverse order, so
				// the text reads correctly after the turn.
				primarySprite.setRefPixelPosition(drawX, drawY + (text.length() - i) * charWidth);
			}
			// Sprite frames are numbered row by row, so charset index 27 is the second glyph of
			// the second row.
			primarySprite.setFrame(charSetIndex);
			// The transform is set again for every glyph because one sprite is shared by all
			// calls.
			primarySprite.setTransform(rotation);
			primarySprite.paint(g);
		}
	}
}
