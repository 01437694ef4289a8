package com.oblaria.archkg.Fragments;

import android.text.Editable;
import android.text.Html;

import android.text.Spanned;
import com.oblaria.archkg.Adapters.QuoteMarginSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public final class QuoteTagHandler
        implements Html.TagHandler {

    protected QuoteTagHandler(StoryModeBeginPageFragmnet_ManualContent content) {
        this.content = content;
        urlStart = 0;
        urlEnd = 0;
    }

    @Override
    public final void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("fanyquote"))
            if (opening) {
                // SPAN_MARK_MARK: a zero-length marker that stays at the opening
                // position while the quoted text is appended after it.
                editable.setSpan(new QuoteMarginSpan(), editable.length(), editable.length(), Spanned.SPAN_MARK_MARK);
            } else {
                // Find the last still-open quote marker and replace it with a span over the quoted text
                Object openSpan = null;
                Object[] spans = editable.getSpans(0, editable.length(), QuoteMarginSpan.class);
                if (spans.length != 0) {
                    int j = spans.length;
                    do {
                        if (j <= 0)
                            break;
                        // Scanning from the end finds the innermost marker still flagged
                        // SPAN_MARK_MARK, so nested quotes close in order. Closed quotes were re-set
                        // as SPAN_EXCLUSIVE_EXCLUSIVE and are skipped.
                        if (editable.getSpanFlags(spans[j - 1]) == Spanned.SPAN_MARK_MARK) {
                            openSpan = spans[j - 1];
                            break;
                        }
                        j--;
                    } while (true);
                }
                int start = editable.getSpanStart(openSpan);
                editable.removeSpan(openSpan);
                // An empty quote gets no span.
                if (start != editable.length())
                    editable.setSpan(new QuoteMarginSpan(), start, editable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        if (tag.equalsIgnoreCase("fanyurl"))
            if (opening) {
                // Only one pending start is kept, so a nested opening tag overwrites it.
                urlStart = editable.length();
            } else {
                urlEnd = editable.length();
                String text = editable.subSequence(urlStart, urlEnd).toString();
                // Case-insensitive. When the text holds several matches, the last one is used.
                Matcher matcher = Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE).matcher(text);
                String url = null;
                int matchStart = 0;
                while (matcher.find()) {
                    url = text.substring(matcher.start(0), matcher.end(0));
                    matchStart = matcher.start(0);
                }
                // The link covers the match. For example, urlStart 10 and a 12-char URL found at
                // 4 in the tag text give 14..26. With no match, the whole tag text is the target.
                editable.setSpan(content.new URLSpan(url != null ? url : text), urlStart + matchStart, url == null ? urlEnd : urlStart + matchStart + url.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
    }

    private StoryModeBeginPageFragmnet_ManualContent content;
    private int urlStart;
    private int urlEnd;
}
