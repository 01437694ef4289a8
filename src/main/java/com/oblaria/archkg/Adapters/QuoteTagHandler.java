/*
 * Lets Html.fromHtml render custom busquote tags as QuoteMarginSpan ranges. An opening tag drops a
 * zero-width mark span at the current end of the output. The closing tag finds a mark that is
 * still open, removes it and spans the text from the mark to the current end. Other tags are
 * ignored, and any exception is printed rather than thrown.
 */
package com.oblaria.archkg.Adapters;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;

import org.xml.sax.XMLReader;

final class QuoteTagHandler implements Html.TagHandler {
    /**
     * The adapter is not stored.
     */
    QuoteTagHandler(MessageAdapter messageAdapter) {
    }

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        try {
            if (tag.equalsIgnoreCase("busquote")) {
                QuoteMarginSpan quoteSpan = new QuoteMarginSpan();
                int len = output.length();
                if (opening) {
                    // Mark where the quote starts; the closing tag replaces the mark with the real span
                    output.setSpan(quoteSpan, len, len, Spannable.SPAN_MARK_MARK);
                } else {
                    Object obj = null;

                    // Scanning back from the last returned span, the first one still flagged as a
                    // mark is taken. Closed quotes carry exclusive flags, so they are skipped.
                    Object[] objs = output.getSpans(0, output.length(), (quoteSpan).getClass());
                    for (int i = objs.length; i > 0; i--) {
                        if (output.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                            obj = objs[i - 1];
                            break;
                        }
                    }
                    int where = output.getSpanStart(obj);
                    output.removeSpan(obj);

                    // A quote with nothing between its tags gets no span.
                    if (where != len) {
                        output.setSpan(quoteSpan, where, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
