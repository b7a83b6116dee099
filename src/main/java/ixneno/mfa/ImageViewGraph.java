/*
 * Draws a black line graph over the normal ImageView content, joining consecutive entries of an
 * in-memory list of percentages with two-pixel segments.
 */
package ixneno.mfa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageViewGraph extends ImageView
{
	/**
	 * Both constructors start this list empty, and an empty list draws nothing. onDraw casts each
	 * element to Integer, so any other element type fails at draw time.
	 */
	private ArrayList values = null;
	private int offset = 0;
	private int sampleCount = 10;
	private int lineSpacing = 5;
	

	public ImageViewGraph(Context context, AttributeSet attrs, int defStyle) 
	{
	   super(context, attrs, defStyle);
	   values = new ArrayList();
	}

	public ImageViewGraph(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		values = new ArrayList();
	}

	
	@Override
	protected void onDraw(Canvas canvas)
	{
	    super.onDraw(canvas);
	    
	    if (values.size() > 0)
	    {
	    	Paint paint = new Paint();
		    paint.setColor(Color.BLACK);
		    paint.setStrokeWidth(2);
		    
		    float height =  getHeight();
		    float width =  getWidth();
		    float x = 0;
		    float y = 0;
		    float spacing = width / values.size();
		    
		    // Values are percentages of the view height
		    float lastY = (Integer)values.get(0) * height / 100;
		    for (int i = 1; i < values.size(); i++)
		    {
		    	// Canvas y grows downward, so each point is flipped. With height 200, a value of
		    	// 25 gives y 50 and is drawn at 150.
		    	y = (Integer)values.get(i) * height / 100;
		    	float newX = x + spacing;
		    	
		    	canvas.drawLine(x, height - lastY, newX, height - y, paint);
		    	
		    	x = newX;
		    	lastY = y;
		    }
	    }
	}
}
