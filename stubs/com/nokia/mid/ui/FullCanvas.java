/*
 * Stand-in for the phone's Nokia UI API, which no registry serves: a Canvas that fills the whole
 * screen from its construction on, handed on to MIDP 2.0's full screen mode.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
