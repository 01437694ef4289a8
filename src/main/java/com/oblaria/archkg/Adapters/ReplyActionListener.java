package com.oblaria.archkg.Adapters;

/**
 * Row actions raised by the reply list. onQuoteClick receives the author first and the time
 * second.
 */
public abstract interface ReplyActionListener
{
  public abstract void onQuoteClick(String paramString1, String paramString2);

  public abstract void onImageClick(String paramString);
}
