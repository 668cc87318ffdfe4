/*
 * A TextView subclass that applies the CHLORINR.TTF asset font in every constructor, whether
 * inflated from XML or built in code.
 */
package com.lanneno.tafuta_maneno.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyCustomeTextViewBold extends TextView {

	public MyCustomeTextViewBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setType(context);
	}

	public MyCustomeTextViewBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		setType(context);
	}

	public MyCustomeTextViewBold(Context context) {
		super(context);
		setType(context);
	}

	private void setType(Context context) {
		// Each instance reads a new Typeface from the asset file; nothing here caches it.
		setTypeface(Typeface.createFromAsset(context.getAssets(), "CHLORINR.TTF"));
	}
}
