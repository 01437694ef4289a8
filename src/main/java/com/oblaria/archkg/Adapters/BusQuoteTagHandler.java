/*
 * Html.fromHtml calls this handler for tags it does not know; it turns each busquote element into
 * a QuoteMarginSpan over the quoted text.
 */
package com.oblaria.archkg.Adapters;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import org.xml.sax.XMLReader;

final class BusQuoteTagHandler
  implements Html.TagHandler
{
  // Opening tag leaves a mark; closing tag spans from the last open mark to the end
  @Override
  public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
  {
    try
    {
      // Other unknown tags are skipped and keep no span.
      if (tag.equalsIgnoreCase("busquote"))
      {
        // A new span is made on every call: on an opening tag it is the mark, and on a closing tag
        // it becomes the finished quote.
        QuoteMarginSpan quoteSpan = new QuoteMarginSpan();
        int len = output.length();
        // A zero-length mark; the finished quote is SPAN_EXCLUSIVE_EXCLUSIVE.
        if (opening)
          output.setSpan(quoteSpan, len, len, Spanned.SPAN_MARK_MARK);
        else
        {
          Object[] spans = output.getSpans(0, output.length(), quoteSpan.getClass());
          Object openSpan = null;
          if (spans.length != 0)
            for (int j = spans.length; j > 0; j--)
            {
              if (output.getSpanFlags(spans[j - 1]) == Spanned.SPAN_MARK_MARK)
              {
                openSpan = spans[j - 1];
                break;
              }
            }
          int start = output.getSpanStart(openSpan);
          output.removeSpan(openSpan);
          // For "ab<busquote>cd</busquote>", the mark sits at 2 and len is 4, giving a span over 2
          // to 4; an empty quote gets no span.
          if (start != len)
            output.setSpan(quoteSpan, start, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    catch (Exception e)
    {
      // Any error is printed and the rest of the HTML goes on being parsed.
      e.printStackTrace();
    }
  }
}
