package com.oblaria.archkg.Adapters;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

final class BusQuoteTagHandler2
  implements Html.TagHandler
{
  // Opening tag leaves a mark; closing tag spans from the last open mark to the end
  @Override
  public final void handleTag(boolean paramBoolean, String paramString, Editable paramEditable, XMLReader paramXMLReader)
  {
    try
    {
      if (paramString.equalsIgnoreCase("busquote"))
      {
        QuoteMarginSpan quoteSpan = new QuoteMarginSpan();
        int i = paramEditable.length();
        // Flag 17 is SPAN_MARK_MARK, a zero-length mark. 33 below is SPAN_EXCLUSIVE_EXCLUSIVE,
        // used for the finished quote.
        if (paramBoolean)
          paramEditable.setSpan(quoteSpan, i, i, 17);
        else
        {
          Class localClass = quoteSpan.getClass();
          Object[] spans = paramEditable.getSpans(0, paramEditable.length(), localClass);
          Object localObject = null;
          if (spans.length != 0)
            for (int j = spans.length; j > 0; j--)
            {
              if (paramEditable.getSpanFlags(spans[(j - 1)]) == 17)
              {
                localObject = spans[(j - 1)];
                break;
              }
            }
          int k = paramEditable.getSpanStart(localObject);
          paramEditable.removeSpan(localObject);
          // A quote with no text between its tags gets no span.
          if (k != i)
            paramEditable.setSpan(quoteSpan, k, i, 33);
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
