/*
 * Draws a grey vertical bar in the leading margin of quoted text and reserves room for the bar
 * plus a gap.
 */
package com.oblaria.archkg.Adapters;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class QuoteMarginSpan implements LeadingMarginSpan
{	
	private float scale = 1.0f;

    private int quoteColor = Color.GRAY;


    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int left, int dir,
                                  int top, int baseline, int bottom, CharSequence text,
                                  int start, int end, boolean first, Layout layout) {	
    	
    	// The Paint is shared with text drawing, so its style and color are restored after the bar
    	// is drawn.
    	Paint.Style style = paint.getStyle();
        int color = paint.getColor();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(quoteColor);
        // The bar is dir*2*scale wide from left. At scale 1 that is 2 px to the right for
        // left-to-right text, and leftward when dir is -1.
        canvas.drawRect(left, top, left + dir*2*scale, bottom, paint);
        paint.setStyle(style);
        paint.setColor(color);
    }


	@Override
	public int getLeadingMargin(boolean first){
		// At scale 1 this is 16 + 2 = 18 px.
		return (int) (16 * scale + 2 * scale); 
	}
}
