/*
 * Plain data holder for one private-message conversation; the constructor ignores its argument.
 */
package com.oblaria.archkg;

public final class PmConversation
{
    public boolean unread;
    public long lastActivity;
    public String targetName;
    public String targetId;
    public String lastMessage;

    public PmConversation(PmLobbyActivity activity)
    {
    }
}
