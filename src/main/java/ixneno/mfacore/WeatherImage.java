/*
 * Renders sky, stars, clouds and a shoreline into a fixed 480×100 offscreen bitmap, then stretches
 * it to the weather_image drawable's size on every draw. The setters and clearBuffer only record
 * settings and set needsRedraw. When that flag is set, onDraw rebuilds the buffer layer by layer
 * and clears it. Star and cloud positions are fractions fixed at construction, so the layout never
 * changes between rebuilds.
 */
package ixneno.mfacore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

import ixneno.mfa.BitmapLoader;
import ixneno.mfa.R;

/**
 * Draws an weather and shore display
 */
public class WeatherImage extends ImageView {
	private Context context = null;
	private int cloudCover = 30; // 0..100
	private int lightLevel = 0; // 0..100
	/**
	 * A speed up to 6 blends calm water into mild; above 6 mild blends into rough, which is
	 * complete at 20.
	 */
	private int windSpeed = 7;
	private int scrollX = 0;
	private int scrollY = 0;
	private final int particleCount = 200;
	private final int cloudCount = 100;
	private float particleX[] = new float[particleCount];
	private float particleY[] = new float[particleCount];
	private float cloudX[] = new float[cloudCount];
	private float cloudY[] = new float[cloudCount];	
	private boolean iceCover = false;
	/**
	 * Starts true so the first onDraw builds the buffer.
	 */
	private boolean needsRedraw = true;
	
	// Memory info
	private Bitmap buffer = null;
	private int bufferWidth = 0;
	private int bufferHeight = 0;
	/**
	 * Target size for the stretched buffer, replaced by the weather_image drawable's dimensions
	 * when the buffer is created.
	 */
	private int imageWidth = 480;
	private int imageHeight = 100;
		
    public WeatherImage(Context context) {
        super(context);
        this.context = context;        
        initPositions();
    }
    public WeatherImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;                
        initPositions();
    }
    
    public WeatherImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;                
        initPositions();
    }

    
    // Static methods
    private static void drawShoreStrip(Bitmap waterBitmap, Canvas canvas, int yPos, int width, int alpha, int red, int green, int blue) {
      // Callers place the strip at bufferHeight - 59, so it fills rows 41 to 100 of the buffer.
      int stripHeight = 59;
      int color = Color.argb(alpha, red, green, blue);
      Paint paint = new Paint();
      paint.setColor(color);
      // The colour's alpha sets the strip's opacity, and the lighting filter scales each bitmap
      // channel by the shade over 255; a shade of 128 roughly halves brightness.
      paint.setColorFilter(new LightingColorFilter(color, 0x000000));  		
      int h = waterBitmap.getHeight();
      int w = waterBitmap.getWidth();  		
      Rect src = new Rect();
      src.top = 0;
      src.left = 0;
      src.right = w;
      src.bottom = h;
      RectF dst = new RectF();
      dst.top = yPos;
      dst.left = 0;
      dst.right = width;
      dst.bottom = yPos + stripHeight;
      canvas.drawBitmap(waterBitmap, src, dst, paint);                              
    }
    

    // Private methods
    private void initPositions() {
        // A fixed seed gives every instance the same layout; each coordinate is a 0..1 fraction
        // scaled later by the buffer size.
        Random rand = new Random(123);
        for (int cnt = 0; cnt < particleCount; cnt++) {
            particleX[cnt] = rand.nextFloat();     
            particleY[cnt] = rand.nextFloat();        
        }    
        for (int cnt = 0; cnt < cloudCount; cnt++) {
            cloudX[cnt] = rand.nextFloat();     
            cloudY[cnt] = rand.nextFloat();        
        }    
    }
      
    // Public methods
	public final void clearBuffer() {
		// The next rebuild then allocates a new buffer and reloads the image size; postInvalidate
		// may be called off the UI thread.
		buffer = null;
		needsRedraw = true;
		postInvalidate();
	}
	public final void setCloudCover(int cloudCover) {
		this.cloudCover = cloudCover;
		// The setters do not request a draw, so a change appears at the next draw pass.
		needsRedraw = true;
	}
	public final void setIceCover(boolean freezeCover) {
		this.iceCover = freezeCover;
		needsRedraw = true;
	}
    
	public final void setLightLevel(int lightLevel) {
		this.lightLevel = lightLevel;
		needsRedraw = true;
	}    
	public final void setWindSpeed(int windSpeed) {
		this.windSpeed = windSpeed;
		needsRedraw = true;
	}    
    protected void onDraw(Canvas canvas) {    	
    	// Rebuild the buffer when a setting has changed
      if (needsRedraw) {
        // The buffer is kept across rebuilds and allocated only on the first draw or after
        // clearBuffer.
        if (buffer == null) {
            buffer = Bitmap.createBitmap(480, 100, Bitmap.Config.ARGB_8888);
            bufferWidth = 480;
            bufferHeight = 100;
            Bitmap sourceBitmap = BitmapLoader.load(context, R.drawable.weather_image);         
            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight(); 
        }

      Canvas myCanvas = new Canvas(buffer);
      
    	Paint starPaint = new Paint();    	
    	float skyColor = 220;
      float cloudDarkness = 0;
      
    	// Base it on cloud cover if cloud cover is greater than 50
    	if (cloudCover > 50) {
    		// Cover from 50 to 100 maps to a darkness of 0..1, so 75 gives 0.5; at or below 50 it
    		// stays 0.
    		cloudDarkness = ((float)cloudCover - 50) / 50;
    	}
      skyColor += cloudDarkness * 50;		
      
    	// Sky color
    	float b = Math.min(skyColor * ((float)lightLevel / 100) + 35, 255 );
    	// At light 100 and cover 30, b = 255, g = 0.88 × 255 = 224 and r = 0.76 × 255 = 193, a
    	// blue sky.
    	float greenShade = ((float)lightLevel / 100) * 0.88f + (1.0f - ((float)lightLevel / 100)) * 0.6f;
    	float redShade = ((float)lightLevel / 100) * 0.76f + (1.0f - ((float)lightLevel / 100)) * 0.4f;
    	// Darkness pulls r and g toward b, so at cover 100 the sky is grey with r = g = b.
    	float g = greenShade * (1.0f - cloudDarkness) * b + 1.0f * cloudDarkness * b;
    	float r = 1.0f * cloudDarkness * b + (1.0f - cloudDarkness) * redShade * b;
    	myCanvas.drawColor(Color.rgb((int)r, (int)g, (int)b));    	
    	
    	// Stars - draw quickly without bitmaps
    	int starLevel = (int)Math.min((float)lightLevel * 2f, 100f);
    	// Stars blend from white toward the sky colour: white at light 0, the sky's own colour
    	// from light 50 upward.
    	int starR = (int)((r * starLevel / 100) + ((float)255 * (100-starLevel) / 100));
    	int starG = (int)((g * starLevel / 100) + ((float)255 * (100-starLevel) / 100));
		 int starB = (int)((b * starLevel / 100) + ((float)255 * (100-starLevel) / 100)); 
    	starPaint.setColor(Color.rgb(starR, starG, starB));
    	for (int cnt = 0; cnt < particleCount; cnt++) {    		
    		myCanvas.drawCircle(bufferWidth * particleX[cnt], bufferHeight * particleY[cnt], 1f, starPaint);
    	}
    	    	            
    	int maxClouds = cloudCount;    	
    	// Now draw clouds
    	if (cloudCover > 0) {
        	// All four cloud drawables are rendered at their intrinsic size on each rebuild; cloud
        	// cnt uses type cnt mod 4.
        	Bitmap[] cloudBitmaps = new Bitmap[4];
    		float[] cloudWidth = new float[4];
    		float[] cloudHeight = new float[4];
        	int cloudTypes = 4;    		
            Drawable drawableCloud = null;

        	for (int cnt = 0; cnt < cloudTypes; cnt++) {
        		switch (cnt) {
        		case 0:
        			drawableCloud = getResources().getDrawable(R.drawable.cloud1);
        			break;
        		case 1:
        			drawableCloud = getResources().getDrawable(R.drawable.cloud2);
        			break;
        		case 2:
        			drawableCloud = getResources().getDrawable(R.drawable.cloud3);
        			break;
        		default:
        			drawableCloud = getResources().getDrawable(R.drawable.cloud4);
        			break;
        		}
        		int intrinsicWidth = drawableCloud.getIntrinsicWidth();
        		int intrinsicHeight = drawableCloud.getIntrinsicHeight();
        		cloudBitmaps[cnt] = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        		Canvas cloudCanvas = new Canvas(cloudBitmaps[cnt]);
        		cloudWidth[cnt] = cloudBitmaps[cnt].getWidth();
        		cloudHeight[cnt] = cloudBitmaps[cnt].getHeight();    		
            drawableCloud.setBounds(0, 0, (int)cloudWidth[cnt], (int)cloudHeight[cnt]);
        		drawableCloud.draw(cloudCanvas);    		
        	}
        	
      		Matrix matrix = new Matrix();
      		RectF src = new RectF();
      		src.top = 0;
      		src.left = 0;
      		RectF dst = new RectF();
      		Matrix.ScaleToFit scale = Matrix.ScaleToFit.CENTER;

      		// The shade runs from 55 at light 0 to 255 at light 100; lightLevel must stay within
      		// 0..100 to keep the value inside the channel range.
      		int cloudShade = 55 + lightLevel * 2;
      		int shadeColor = Color.argb(230, cloudShade, cloudShade, cloudShade);
      		
      		Paint cloudPaint = new Paint();
      		cloudPaint.setColor(shadeColor);		
            cloudPaint.setColorFilter(new LightingColorFilter(shadeColor, 0x000000));  		
      		// One cloud per 5% of cover, doubled above 95%
      		
      		int cloudFreq = 5;
      		// A cover of 50 gives 10 clouds; a cover of 100 gives 20, doubled to 40 below.
      		int displayClouds = Math.min(cloudCover / cloudFreq, maxClouds);
      		if (cloudCover > 95) {
      			displayClouds = Math.min(displayClouds *2, maxClouds);
      		}           
      		for (int cnt = 0; cnt < displayClouds && cnt < maxClouds; cnt++) {
      			final int cloudNum = cnt % 4; 
            src.top = 0;
            src.left = 0;
            src.bottom = cloudHeight[cloudNum];
            src.right = cloudWidth[cloudNum];
            // A position of 0 puts the cloud just beyond the top or left edge and 1 just beyond
            // the bottom or right, so clouds can lie partly outside the buffer.
            dst.top = cloudY[cnt] * (bufferHeight + cloudHeight[cloudNum]) - cloudHeight[cloudNum];
            dst.left = cloudX[cnt] * (bufferWidth + cloudWidth[cloudNum]) - cloudWidth[cloudNum];
            dst.right = dst.left + cloudWidth[cloudNum];
            dst.bottom = dst.top + cloudHeight[cloudNum];
            matrix.setRectToRect(src, dst, scale);
            myCanvas.drawBitmap(cloudBitmaps[cloudNum], matrix, cloudPaint);      			
      		}
    	}
    	
      // Now draw the shore
      // First draw water
      int shoreShade = Math.max(80, (int)((float)lightLevel / 100 * 255));
      
      // Ice overrides wind. shoreShade is at least 80 and tints every strip, for example 127 at
      // light 50.
      if (iceCover) {
          Bitmap iceBm = BitmapLoader.load(context, R.drawable.shore_ice);     
        drawShoreStrip(iceBm, myCanvas, bufferHeight - 59, bufferWidth, 255, shoreShade, shoreShade, shoreShade);    	    	            
      }   	
      else if (windSpeed <= 6 ) {
    	Bitmap calmBm = BitmapLoader.load(context, R.drawable.shore_calm);
    	// Calm and mild share 90% opacity: wind 0 gives calm an alpha of 229 and mild 0, and wind
    	// 3 gives each 114.
    	float mildAlpha = Math.min(((float)windSpeed / 6), 1);
        drawShoreStrip(calmBm, myCanvas, bufferHeight - 59, bufferWidth, (int)((1f - mildAlpha) * 0.9f * 255), shoreShade, shoreShade, shoreShade);
            
        Bitmap mildBm = BitmapLoader.load(context, R.drawable.shore_mild);
        drawShoreStrip(mildBm, myCanvas, bufferHeight - 59, bufferWidth, (int)(mildAlpha * 0.9f * 255), shoreShade, shoreShade, shoreShade);
      }  
      else {
    	Bitmap mildBm = BitmapLoader.load(context, R.drawable.shore_mild);                
    	Bitmap roughBm = BitmapLoader.load(context, R.drawable.shore_rough);
    	// At wind 13 roughAlpha is 0.5, and from 20 upward it is 1 and only the rough layer shows.
    	float roughAlpha = Math.min(((float)(windSpeed - 6) / 14), 1);    	
    	// hideMild raises both layers from 90% to full opacity, so at wind 7 mild gets an alpha of
    	// 230 and rough 17.
    	float hideMild = Math.min(0.9f + roughAlpha, 1.0f);
        drawShoreStrip(mildBm, myCanvas, bufferHeight - 59, bufferWidth, (int)((1.0f - roughAlpha) * hideMild * 255), shoreShade, shoreShade, shoreShade);
        drawShoreStrip(roughBm, myCanvas, bufferHeight - 59, bufferWidth, (int)(roughAlpha * hideMild * 255), shoreShade, shoreShade, shoreShade);
      }   

      Bitmap justTheLandBm = BitmapLoader.load(context, R.drawable.shore_only);          
      // The land is drawn last at full opacity over the water strips.
      drawShoreStrip(justTheLandBm, myCanvas, bufferHeight - 59, bufferWidth, 255, shoreShade, shoreShade, shoreShade);

      needsRedraw = false;
      }
        
        // Draw black on the canvas
        canvas.drawARGB(255, 0, 0, 0);
        
        // Now draw the surface buffer
		    Rect src = new Rect();
		    src.top = 0;
		    src.left = 0;
		    // The whole buffer is stretched to imageWidth × imageHeight at the top-left, and any
		    // area outside that keeps the black fill.
		    src.right = bufferWidth;
		    src.bottom = bufferHeight;
		    RectF dest = new RectF();
		    dest.top = 0;
        dest.left = 0;        	                
        dest.right = imageWidth;
        dest.bottom = imageHeight;        
        Paint paint = new Paint();    	
      	paint.setColor(Color.argb(255, 255, 255, 255));
        canvas.drawBitmap(buffer, src, dest, paint);
    }
}
