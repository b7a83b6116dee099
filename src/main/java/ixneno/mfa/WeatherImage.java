/*
 * Renders a sky-and-shore scene from cloud cover, brightness, sea state and ice. Setters only
 * store a value and raise needsRedraw. onDraw then repaints an off-screen bitmap in layers (sky
 * colour, stars, clouds, shore strips) and clears the flag. Every onDraw stretches that bitmap
 * onto the black-filled view. Star and cloud positions are fractions set once by
 * randomizePositions, which onDraw scales by the buffer size.
 */
package ixneno.mfa;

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

public class WeatherImage extends ImageView
{
	/**
	 * Cover above 50 hazes the sky toward grey, and cover above 95 doubles the cloud count.
	 */
	private int cloudCover = 30;
	/**
	 * The shading formulas treat this as a percentage of daylight from 0 to 100.
	 */
	private int brightness = 0;
	private int seaState = 7;
	
	private int offsetX = 0;
	private int offsetY = 0;
	
	private final int starCount = 200;
	private final int cloudCount = 100;
	
	private float[] starX = new float[starCount];
	private float[] starY = new float[starCount];
	
	private float[] cloudX = new float[cloudCount];
	private float[] cloudY = new float[cloudCount];
	
	private boolean iceCovered = false;
	
	Context context = null;
	
	
	public WeatherImage(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.context = context;
		
		randomizePositions();
	}

	public WeatherImage(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		
		randomizePositions();	
	}
	
	
	private void randomizePositions()
	{
		// Fixed seed so stars and clouds keep the same layout on every run
		Random rand = new Random(123);
		
	    for (int i = 0; i < starCount; i++)
    	{
	    	starX[i] = rand.nextFloat();
	    	starY[i] = rand.nextFloat();
    	}	    
	   
		for (int j = 0; j < cloudCount; j++)
    	{
			cloudX[j] = rand.nextFloat();
			cloudY[j] = rand.nextFloat();	    		
    	}	    
	}
	

	/**
	 * Created once at 480 by 100 (the initial imageWidth and imageHeight) and reused. bufferWidth
	 * and bufferHeight keep that size for all drawing into it.
	 */
	private Bitmap buffer = null;  
	private int bufferWidth = 0;
	private int bufferHeight = 0;
	
	/**
	 * The on-screen size the buffer is stretched to. It is replaced by the weather_image bitmap's
	 * size when the buffer is first created.
	 */
	private int imageWidth = 480;
	private int imageHeight = 100;
	
	private boolean needsRedraw = true;
	
	
	/**
	 * Stretches the whole bitmap into a strip width pixels wide and 59 high starting at y. The
	 * colour's RGB multiplies the bitmap's channels, and its alpha sets the strip's opacity.
	 */
	private static void drawTinted(Bitmap bitmap, Canvas canvas, int y, int width, int alpha, int red, int green, int blue)
	{
		int color = Color.argb(alpha, red, green, blue);
		
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setColorFilter(new LightingColorFilter(color, 0));
		
		int height = bitmap.getHeight();
		int bitmapWidth = bitmap.getWidth();
		
		Rect src = new Rect();
		src.top = src.left = 0;
		src.right = bitmapWidth;
		src.bottom = height;
				
		RectF dst = new RectF();		
		dst.top = y;
		dst.left = 0;
		dst.right = dst.left + width;
		dst.bottom = dst.top + 59;
		
		canvas.drawBitmap(bitmap, src, dst, paint);	    		    	
	}
	
	
	public final void setCloudCover(int cover)
	{
		cloudCover = cover;
		
		// Like every setter here, this only flags a rebuild; the scene changes on the next onDraw.
		needsRedraw = true;		
	}

	public final void setIceCovered(boolean ice)
	{
		iceCovered = ice;
		
		needsRedraw = true;		
	}

	public final void setBrightness(int level)
	{
		brightness = level;
		
		needsRedraw = true;
	}
	
	public final void setSeaState(int sea)
	{
		seaState = sea;
		
		needsRedraw = true;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The scene is rendered into an off-screen buffer only after a parameter has changed
		if (needsRedraw)
		{	
			if (null == buffer)
			{
				buffer = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
				bufferWidth = imageWidth;
				bufferHeight = imageHeight; 
				
				Bitmap bmp = BitmapLoader.load(context, R.drawable.weather_image);
				
				imageWidth = bmp.getWidth();
				imageHeight = bmp.getHeight();
			}
			
			Canvas subcanvas = new Canvas(buffer);
		 	
		    Paint paint = new Paint();
		    
		    float haze = 0;
		    float hueright = 1;
			
		    if (cloudCover > 50)
		    {				    			
		    	// Haze rises from 0 at 50% cover to 1 at 100%; cover 80 gives 0.6, and fcloudCover
		    	// 30 brightens the sky.
		    	haze = (cloudCover - 50) / (float)50;
		    }
			
		    float fcloudCover = 50 * haze;
				    		    		    	
	    	final float nightGreen = 0.60f;
	    	final float nightRed = 0.40f;

			// At brightness 100 and cover 80, (220 + 30) + 35 = 285 is capped at 255. At
			// brightness 0 the sky is 35.
			float maxBrightness = Math.min((220 + fcloudCover) * (brightness / 100.0f) + 35, 255);
					    	
	    	float greenShade = 0.88f * (brightness / 100.0f) + nightGreen*(1.0f - brightness / 100.0f);    			
    		float redShade = 0.76f * (brightness / 100.0f) + nightRed*(1.0f - brightness / 100.0f);
		    	
    		// Haze pulls red and green up to blue, greying the sky. At haze 0.6 and full
    		// brightness, red is 153 + 0.4 * 0.76 * 255, about 230, and green about 242.
    		float grn = haze*hueright*maxBrightness + (1.0f - haze)*greenShade*maxBrightness; 		    		
    		float red = haze*hueright*maxBrightness + (1.0f - haze)*redShade*maxBrightness;
    		float blu = maxBrightness;
		    	
    		subcanvas.drawColor(Color.rgb((int)red, (int)grn, (int)blu));
		    	
    		// Stars blend from white at brightness 0 to exactly the sky colour from brightness 50
    		// up, where they vanish.
    		float starLevel = brightness * 2.0f;
		    	
    		if (starLevel > 100.0f)
    			starLevel = 100;
		    	
    		paint.setColor(Color.rgb((int)(starLevel*red/100.0f + 255*(100.0f - starLevel)/100.0f),
 		    			 	   		 (int)(starLevel*grn/100.0f + 255*(100.0f - starLevel)/100.0f),
 		    			 	   		 (int)(starLevel*blu/100.0f + (100.0f - starLevel)*255/100.0f)));
		    
		    for (int i = 0; i < starCount; i++)
		    {
		    	subcanvas.drawCircle(starX[i]*bufferWidth, starY[i]*bufferHeight, 1, paint);
		    }
		    
		    if (cloudCover > 0)
		    {
		    	Bitmap cloud[] = new Bitmap[4];
		    	Canvas cloudCanvas[] = new Canvas[4];

			    float cloudImageWidth[] = new float[4];
		    	float cloudImageHeight[] = new float[4];
		    	
		    	Drawable cloudDrawable;
		    	
		    	for (int i = 0; i < 4; i++)
		    	{
		    		switch (i)
		    		{
		    			case 0:
		    			{
		    				cloudDrawable = getResources().getDrawable(R.drawable.cloud1);
		    				break;
		    			}
		    			case 1:
		    			{
		    				cloudDrawable = getResources().getDrawable(R.drawable.cloud2);
		    				break;
		    			}
		    			case 2:
		    			{
		    				cloudDrawable = getResources().getDrawable(R.drawable.cloud3);
		    				break;
		    			}
		    			case 3:
		    			default:
		    			{
		    				cloudDrawable = getResources().getDrawable(R.drawable.cloud4);
		    			}
		    		}				    		
			    	
		    		// Each of the four cloud drawables is rasterised at its intrinsic size into
		    		// its own bitmap on every redraw.
		    		cloud[i] = Bitmap.createBitmap(cloudDrawable.getIntrinsicWidth(), cloudDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			    	
			    	cloudCanvas[i] = new Canvas(cloud[i]);
			    	
			    	cloudImageWidth[i] = cloud[i].getWidth();
			    	cloudImageHeight[i] = cloud[i].getHeight();

		    		cloudDrawable.setBounds(0, 0, (int)cloudImageWidth[i], (int)cloudImageHeight[i]);
		    		cloudDrawable.draw(cloudCanvas[i]);
		    	}
			    	
		    	Matrix m = new Matrix();
			    	
		    	RectF src = new RectF();
				   	src.top = src.left = 0;
				   	
				RectF dst = new RectF();
			    
			    Matrix.ScaleToFit scale = Matrix.ScaleToFit.CENTER;		    	
			    
			    // Cloud tint runs from 55 at brightness 0 to 255 at 100. Alpha 230 leaves clouds
			    // slightly see-through.
			    int cloudShade = 2 * brightness + 55;
			    int color = Color.argb(230, cloudShade, cloudShade, cloudShade);
			    paint.setColor(color);
			    paint.setColorFilter(new LightingColorFilter(color, 0));
				    
			    // One cloud per 5% of cover, so 60 gives 12. Above 95 the count doubles, so 100
			    // gives 40. The count never exceeds cloudCount.
			    int num = cloudCover / 5;
			    
			    num = Math.min(num, cloudCount);
			    
			    if (cloudCover > 95)
			    {
			    	num *= 2;
			    	num = Math.min(num, cloudCount);
			    }

		    	for (int i = 0; (i < num) && (i < cloudCount); i++)
		    	{
		    		// Clouds cycle through the four images in turn.
		    		int index = i % 4;
		    		
		    		src.top = 0;
			    	src.left = 0;
			    	src.bottom = cloudImageHeight[index];
			    	src.right = cloudImageWidth[index];
			    	
			    	// Positions range from one image size before the top or left edge up to the
			    	// far edge, so clouds can sit partly or wholly outside the buffer.
			    	float top = cloudY[i]*(bufferHeight+cloudImageHeight[index]) - cloudImageHeight[index];
				    	
			    	dst.left = cloudX[i]*(bufferWidth+cloudImageWidth[index]) - cloudImageWidth[index];
				    dst.right = dst.left + cloudImageWidth[index];
				    	
				    dst.top = top;
				    dst.bottom = top + cloudImageHeight[index];
				    	
				    m.setRectToRect(src, dst, scale);
				    subcanvas.drawBitmap(cloud[index], m, paint);			    		
		    	}	
		    }		    	
		    
		    
		    // Shore shade follows daylight but has a floor of 80; brightness 20 would give 51 and
		    // is raised to 80.
		    int shoreShade = Math.max(80, (int)(brightness / 100.0f * 255));
		    
		    if (iceCovered)
		    {
			    drawTinted(BitmapLoader.load(context, R.drawable.shore_ice), subcanvas, bufferHeight - 59, bufferWidth, 255, shoreShade, shoreShade, shoreShade);
		    }
		    else
		    {
		    	// Blend between shore images according to the sea state
		    	if (seaState <= 6)
		    	{
		    		final float scale = 0.9f;
		    		final float SeaCeiling = 6.0f;
		    		
			    	// Calm fades out as mild fades in, both scaled by 0.9. Sea state 3 gives
			    	// factor 0.5 and alpha 114 for each. Sea state 6 leaves calm at 0 and mild at
			    	// 229.
			    	float factor = Math.min(seaState/SeaCeiling, 1.0f);
			    	
			    	drawTinted(BitmapLoader.load(context, R.drawable.shore_calm), subcanvas, bufferHeight - 59, bufferWidth, (int)((1 - factor) * scale * 255), shoreShade, shoreShade, shoreShade);
			    	drawTinted(BitmapLoader.load(context, R.drawable.shore_mild), subcanvas, bufferHeight - 59, bufferWidth,(int) (scale * factor * 255), shoreShade, shoreShade, shoreShade);
		    	}
		    	else
		    	{
		    		final float scale = 0.9f;
		    		final float SeaFloor = 6.0f;
		    		final float SeaCeiling = 20.0f;
		    		
			    	// Sea state 13 gives factor 0.5 and factor1 1.0, so mild and rough each get
			    	// alpha 127. At 7, mild is about 230 and rough 17, continuing from 229 at sea
			    	// state 6.
			    	float factor = Math.min((seaState - SeaFloor)/(SeaCeiling - SeaFloor), 1.0f);
			    	
			    	float factor1 = Math.min(factor + scale, 1.0f);
		    		
		    		drawTinted(BitmapLoader.load(context, R.drawable.shore_mild), subcanvas, bufferHeight - 59, bufferWidth, (int)(factor1 * (1 - factor) * 255), shoreShade, shoreShade, shoreShade);
		    		drawTinted(BitmapLoader.load(context, R.drawable.shore_rough), subcanvas, bufferHeight - 59, bufferWidth, (int)(factor1 * factor * 255), shoreShade, shoreShade, shoreShade);
		    	}
		    }
		    
		    // This opaque shore strip goes last, over whichever surf or ice layers were drawn.
		    drawTinted(BitmapLoader.load(context, R.drawable.shore_only), subcanvas, bufferHeight - 59, bufferWidth, 255, shoreShade, shoreShade, shoreShade);
		    
			needsRedraw = false;
		}
	    
   		// Runs on every draw, cached or not: the view is filled black, then the buffer is scaled
   		// from its own size to imageWidth by imageHeight at the top left.
   		canvas.drawARGB(255, 0, 0, 0);
	    
   		Rect src = new Rect();
   		src.top = src.left = 0;
   		src.right = bufferWidth;
   		src.bottom = bufferHeight;
   		
   		RectF dst = new RectF();
   		dst.top = dst.left = 0;
   		dst.right = imageWidth;
   		dst.bottom = imageHeight;
   		
   		Paint paint = new Paint();
   		paint.setColor(Color.argb(255, 255, 255, 255));
	    canvas.drawBitmap(buffer, src, dst, paint);			    
	} 	
}
