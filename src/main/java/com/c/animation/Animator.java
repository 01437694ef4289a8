/*
 * Keeps a listener list that is made lazily and can copy itself. clone goes through copy, and
 * onStart and onEnd are empty hooks a subclass may override.
 */
package com.c.animation;

import com.nineoldandroids.animation.Animator.AnimatorListener;

import java.util.ArrayList;

public abstract class Animator implements Cloneable{

    ArrayList listeners = null;

    public void onStart(){

    }

    public final void addListener(AnimatorListener a){
        // The list is made on the first add, so it stays null for an animator that has no
        // listeners.
        if(listeners == null)
            listeners = new ArrayList();
        listeners.add(a);
    }

    public void onEnd(){

    }

    public Animator copy(){
        Animator anim = null;
        try {
            anim = (Animator) super.clone();
            // The copy gets its own list holding the same listener objects, so adding to one list
            // leaves the other unchanged. A null list stays null in the copy.
            if (this.listeners != null) {
                ArrayList<AnimatorListener> oldListeners = this.listeners;
                anim.listeners = new ArrayList<AnimatorListener>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    anim.listeners.add(oldListeners.get(i));
                }
            }
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
       return anim;
    }

    @Override
    public Object clone(){
        return copy();
    }

}
