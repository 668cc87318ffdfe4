/*
 * A TextView subclass whose three constructors each call `setType` after the superclass
 * constructor. That method's body is empty, so the view behaves as a plain TextView.
 */
package com.lanneno.tafuta_maneno.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyCustomeTextView extends TextView {

	public MyCustomeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setType(context);
	}

	public MyCustomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setType(context);
	}

	public MyCustomeTextView(Context context) {
		super(context);
		setType(context);
	}

	private void setType(Context context) {
	}
}
