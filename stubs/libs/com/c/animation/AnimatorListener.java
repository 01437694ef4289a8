/*
 * Stand-in for a type of the animation library that com/c/animation is a cut-down copy of; its
 * files use it without an import, so it lives in the same package.
 */
package com.c.animation;

/** Kept in an animator's listener list; the copy here notifies no one. */
public interface AnimatorListener {
}
