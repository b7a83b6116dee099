/*
 * Turns a resource id into a Bitmap; BitmapFactory gives null when the resource can't be decoded.
 */
package ixneno.mfa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader
{
	/**
	 * Decodes a drawable resource of the app into a Bitmap.
	 */
	public static Bitmap load(Context context, int id)
	{
		return BitmapFactory.decodeResource(context.getResources(), id);
	}
}
