/*
 * Stand-in for the obfuscated property type of com.c.animation.PropertyValuesHolder, which only
 * stores and copies it.
 */
package android.support.v4.media;

public class b {
}
