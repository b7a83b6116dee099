package ixneno.mfacore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Displays an image. Overlays a different image on top of the first image.
 * Mixes the second image's colors with the first.
 */
public class TwoLayerImageView extends ImageView {
  
  private Drawable overlay = null;
  private int red = 255;
  private int green = 255;
  private int blue = 255;

  public TwoLayerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  public TwoLayerImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
  }
    
  protected void onDraw(Canvas canvas) {
    // Base image first, so the overlay is drawn above it.
    super.onDraw(canvas);

    // While overlay is null, only the base image appears.
    if (overlay != null) {
      int color = Color.argb(0xff, red, green, blue);
      int w = super.getWidth();
      int h = super.getHeight();
    	// Multiplies each overlay channel by red/green/blue over 255 and adds nothing. The default
    	// 255s leave the overlay unchanged, and red=128 halves its red.
    	overlay.setColorFilter(new LightingColorFilter(color, 0x000000));    		
      overlay.draw(canvas);
    }
  }
}
