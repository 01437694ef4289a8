package com.oblaria.archkg.Adapters;

/**
 * Row actions raised by the reply list. onQuoteClick receives the reply id first and the
 * author's name second.
 */
public abstract interface ReplyActionListener
{
  public abstract void onQuoteClick(String replyId, String authorName);

  public abstract void onImageClick(String imageUrl);
}
