/*
 * Draws the normal ImageView content, then an optional second drawable stretched over the whole
 * view and tinted with the colour last given to setColor.
 */
package ixneno.mfa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TwoLayerImageView extends ImageView
{
	private Drawable topDrawable = null;
	/**
	 * Channels start at 255, so until setColor is called the top layer keeps its own colours.
	 */
	private int red = 255;
	private int green = 255;
	private int blue = 255;
	
	
	public TwoLayerImageView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public TwoLayerImageView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	public final void setColor(int red, int green, int blue)
	{
		this.red = red;
		this.blue = blue;
		this.green = green;
	}
	
	public final void setTopDrawable(Drawable drawable)
	{
		topDrawable = drawable;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
	    super.onDraw(canvas);
	    
	    if (null != topDrawable)
	    {
	    	int color = Color.argb(255, this.red, this.green, this.blue);
	    	int width =  super.getWidth();
		    int height =  super.getHeight();
		    
		    topDrawable.setBounds(0, 0, width, height);
		    
		    // Tint the top layer with the chosen colour
		    topDrawable.setColorFilter(new LightingColorFilter(color, 0));
		    
		    topDrawable.draw(canvas);
	    }
	}	
}
