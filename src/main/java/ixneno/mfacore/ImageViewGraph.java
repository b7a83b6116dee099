/*
 * Plots the values list as a connected line over the image view's own drawing, reading each entry
 * as a percentage of the view height. The first point sits at the left edge and each later point
 * one interval to its right. Fewer than two values draw no line.
 */
package ixneno.mfacore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Draws a graph of a list of values into the image view
 *
 */
public class ImageViewGraph extends ImageView {
	// The list of values to show
	private ArrayList values = null;
	private int baseline = 0;
	private int padding = 10;
	private int spacing = 5;

    public ImageViewGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        values = new ArrayList();        
    }
    public ImageViewGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        values = new ArrayList();        
    }
	
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);    	
    	
    	if (values.size() > 0) {
        	float x, y;        	
        	Paint paint = new Paint();
        	paint.setColor(Color.BLACK);
        	paint.setStrokeWidth(2f);
            float h = super.getHeight();
            float w = super.getWidth();
            // The width is divided by the value count, not the segment count: four values on a
            // 400-pixel view put points at 0, 100, 200 and 300.
            float interval = w / values.size();
            y = ((Integer)values.get(0)) * h / 100;            
            x = 0;
            
        	int currentBar = 0;
        	for (int p = 1; p < values.size(); p++) {
            	currentBar = ((Integer)values.get(p));
            	float newX = x + interval;
            	float newY = currentBar * h / 100;
        		// Canvas y grows downward, so subtracting from h puts 0 at the bottom edge and 100
        		// at the top.
        		canvas.drawLine(x, h - y, newX, h - newY, paint);
            	y = newY;
            	x = newX;
            }        	
    	}
    }
}
