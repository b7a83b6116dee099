/*
 * Draws a line graph of added values above the table's children, centred horizontally and spaced
 * by the activity bar drawable's width. The same points are stroked twice, first in wide black and
 * then in narrow white, so the white line shows a black outline.
 */
package ixneno.mfacore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TableLayout;

import java.util.ArrayList;

import ixneno.mfa.BitmapLoader;
import ixneno.mfa.R;

/**
 * Draws a graph of a list of values into the table view
 */
public class TableViewGraph extends TableLayout {
	// The list of values to show
	private ArrayList values = null;
	private Context context = null;
	/**
	 * When true, both passes skip segments ending at point 4 or later, leaving only the segments
	 * between points 0 and 3.
	 */
	public boolean fadeRest = false;
	
    public TableViewGraph(Context context) {
        super(context);
        this.context = context;
        values = new ArrayList();
    }
    public TableViewGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        values = new ArrayList();
    }

    public final void clearValues() {
    	values.clear();
    }
    
    /**
     * Values are shifted and scaled with truncation: 0 is stored as 2, 50 as (53 × 0.94) = 49, and
     * 100 as 96.
     */
    public final void addValue(int value) {
    	values.add((int)((value + 3) * 0.94f));
    }
    
    /**
     * Drawing after super.dispatchDraw places the graph above the child views.
     */
    protected void dispatchDraw(Canvas canvas) {
    	super.dispatchDraw(canvas);    	
        if (values.size() > 0) {
        	float x, y;
        	Paint paint = new Paint();
        	paint.setColor(Color.WHITE);
        	paint.setStyle(Paint.Style.FILL);
        	paint.setStrokeJoin(Paint.Join.ROUND);
        	paint.setStrokeWidth(8);
        	// An 18-pixel black stroke under an 8-pixel white one leaves a 5-pixel border on each
        	// side.
        	Paint paint2 = new Paint();
        	paint2.setColor(Color.BLACK);
        	paint2.setStyle(Paint.Style.FILL);
        	paint2.setStrokeJoin(Paint.Join.ROUND);
        	paint2.setStrokeWidth(18);
            int w = super.getRight() - super.getLeft();
            // Six pixels are reserved at top and bottom, hence the 12 subtracted here and the 6
            // added to each y.
            float h = super.getHeight() - 12;
            int barWidth = BitmapLoader.load(context, R.drawable.activity_bar).getWidth();
            float interval = barWidth;
            // Integer arithmetic: a 300-pixel width, 4 values and 40-pixel bars give a start of
            // 150 - 60 = 90 and a last point at 210.
            x = w / 2 - (values.size() - 1) * barWidth / 2;
            y = ((Integer)values.get(0)) * h / 100;            
            
        	int currentBar = 0;
        	for (int p = 1; p < values.size(); p++) {
            	currentBar = ((Integer)values.get(p));
            	float newX = x + interval;
            	float newY = currentBar * h / 100;
            	if (p > 3 && fadeRest){
            		// dont draw                		
            	} else {
            		canvas.drawLine(x, 6 + (h - y), newX, 6 + (h - newY), paint2);
            	}
            	y = newY;
            	x = newX;
            }
        	
            x = w / 2 - (values.size() - 1) * barWidth / 2;
            y = ((Integer)values.get(0)) * h / 100;            
            
        	currentBar = 0;
        	for (int p = 1; p < values.size(); p++) {
            	currentBar = ((Integer)values.get(p));
            	float newX = x + interval;
            	float newY = currentBar * h / 100;
            	if (p > 3 && fadeRest){
            		// dont draw                		
            	} else {
                	canvas.drawLine(x, 6 + (h - y), newX, 6 + (h - newY), paint);
            	}
            	y = newY;
            	x = newX;
            }        	
    	}
    }
}
