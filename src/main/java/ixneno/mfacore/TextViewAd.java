/*
 * Makes a text view clickable, routing its clicks to a LinkClickListener built around this view.
 * Both constructors run init, so every instance is wired the same way.
 */
package ixneno.mfacore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Allows a text field to become an ad
 * Makes the text field clickable
 */
public class TextViewAd extends TextView {
	
	private View.OnClickListener clickListener = null;
	String url = null;
	Context context = null;
	
    public TextViewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    public TextViewAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }
    private void init() {
    	clickListener = new LinkClickListener(this);    	
    	super.setClickable(true);
    	super.setOnClickListener(clickListener);    	
    	// The url is set during construction, before any click can be delivered.
    	url = "http://www.app-site.example";
    }	
}
