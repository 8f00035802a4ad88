/*
 * Stand-in for Nokia's UI API (com.nokia.mid.ui.FullCanvas), which no package registry serves.
 * It is a plain MIDP Canvas; the game calls nothing of it beyond what Canvas already has.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, this one is not full screen.
 */
public abstract class FullCanvas extends Canvas {
}
