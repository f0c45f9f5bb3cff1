/*
 * Stand-in for the phone's Nokia UI API, which no registry serves: draws turned and mirrored
 * images with MIDP 2.0's Graphics.drawRegion and the transforms of Sprite.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics {
    private final Graphics g;

    DirectGraphics(Graphics g) {
        this.g = g;
    }

    /**
     * manipulation is 0, a counter-clockwise turn of 90, 180 or 270 degrees (the buggy's wheels
     * roll forward as it goes from 270 down to 0), or 8192, the horizontal mirror.
     */
    public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
        int transform = Sprite.TRANS_NONE;
        switch (manipulation) {
            case 90: transform = Sprite.TRANS_ROT270; break;
            case 180: transform = Sprite.TRANS_ROT180; break;
            case 270: transform = Sprite.TRANS_ROT90; break;
            case 8192: transform = Sprite.TRANS_MIRROR; break;
        }
        g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }
}
