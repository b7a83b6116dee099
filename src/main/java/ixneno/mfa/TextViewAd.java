/*
 * A TextView made clickable in every constructor, whose click listener is an AdClickListener built
 * around the view itself. It holds an address that defaults to a fixed literal until setUrl
 * replaces it.
 */
package ixneno.mfa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextViewAd extends TextView
{
	private View.OnClickListener clickListener = null;
	
	String url = null;
	
	Context context = null;
	

	
	public TextViewAd(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.context = context;
		
		init();
	}

	public TextViewAd(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		
		init();	
	}

	public TextViewAd(Context context) 
	{
		super(context);
		this.context = context;
		
		init();	
	}
	
	
	/**
	 * All three constructors call this, so every creation path gets the same listener,
	 * clickability and default address.
	 */
	private void init()
	{
		clickListener = new AdClickListener(this);		
		
		super.setClickable(true);
		super.setOnClickListener(clickListener);
		
		url = "http://www.angler-ads.example";
	}

	
	public final void setUrl(String url)
	{
		this.url = url;	
	}

}
