/*
 * Data holder for one private message: its text, its direction and its timestamp.
 */
package com.oblaria.archkg;

public final class PmMessage
{
    public String message;
    public boolean incoming;
    public long timestamp;
    
    public PmMessage(PmConversationActivity activity)
    {
    }
}
