/*
 * Draws a line graph over a table's children. Callers fill the percentage list with addValue and
 * clearValues, and dispatchDraw draws it as a centred polyline, one activity_bar bitmap width per
 * step. The polyline is traced twice: a 9-pixel black stroke, then a 3-pixel white one.
 */
package ixneno.mfa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.widget.TableLayout;

import java.util.ArrayList;

public class TableViewGraph extends TableLayout
{
	private ArrayList values = null;
	private Context context = null;
	
	
	public final void clearValues()
	{
		values.clear();	
	}
	
	public final void addValue(int value)
	{
		values.add(Integer.valueOf(value));
	}

	public TableViewGraph(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		values = new ArrayList();
	}
	
	@Override
    protected void dispatchDraw(Canvas canvas) 
	{
		// Children are drawn first, so the graph lands on top of them.
		super.dispatchDraw(canvas);
		
		if (values.size() > 0)
		{
	    	Paint pen = new Paint();
	    	pen.setColor(Color.WHITE);
	    	pen.setStyle(Style.FILL);
	    	pen.setStrokeJoin(Join.ROUND);
	    	pen.setStrokeWidth(3);
	    	
	    	Paint bg = new Paint();
	    	bg.setColor(Color.BLACK);
	    	bg.setStyle(Style.FILL);
	    	bg.setStrokeJoin(Join.ROUND);
	    	bg.setStrokeWidth(9);
	    	
	    	int middle = (super.getRight() - super.getLeft()) / 2;
	    	
	    	// Twelve pixels are reserved and every point is shifted down by 6, leaving a 6-pixel
	    	// margin at top and bottom. With a view height of 200, a value of 50 maps to 94 and is
	    	// drawn at 188 - 94 + 6 = 100.
	    	float height =  super.getHeight() - 12;
	    	// The graph is centred, one bar width per step
	    	Bitmap bar = BitmapLoader.load(context, R.drawable.activity_bar);
		    // n values span n - 1 steps, so starting half that span left of the middle centres the
		    // line. With middle 150, five values and a 20-pixel bar, x runs from 110 to 190. The
		    // division is integer division.
		    float x = middle - ((values.size() - 1) * bar.getWidth() / 2);
		    
		    float y = 0;
		    
		    // Black outline first, then the white line on top
		    float lastY = (Integer)values.get(0) * height / 100;
		    for (int i = 1; i < values.size(); i++)
		    {
		    	float newX = x + bar.getWidth();
		    	
		    	y = (Integer)values.get(i) * height / 100;
		    	
		    	canvas.drawLine(x, height - lastY + 6, newX, height - y + 6, bg);
		    	
		    	x = newX;
		    	lastY = y;
		    }
		    
		    x = middle - ((values.size() - 1) * bar.getWidth() / 2);
		    
		    lastY = (Integer)values.get(0) * height / 100;
		    for (int i = 1; i < values.size(); i++)
		    {
		    	float newX = x + bar.getWidth();
		    	
		    	y = (Integer)values.get(i) * height / 100;
		    	
		    	canvas.drawLine(x, height - lastY + 6, newX, height - y + 6, pen);
		    	
		    	x = newX;
		    	lastY = y;
		    }		    
	    }
	}
}
