/*
 * Stand-in for the UndoBar library's listener: a() when the bar goes without an undo, b() when
 * its undo button is tapped.
 */
package com.jensdriller.libs.undobar;

public interface g {
    void a();

    void b();
}
