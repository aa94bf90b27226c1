/*
 * Pairs an optional name with one of four media type codes and builds a label from them.
 * getDisplayName joins the name and the localized type name in brackets, and leaves out whichever
 * part is empty.
 */
package com.b3b.file.commander.pro.model;

import android.content.Context;
import android.text.TextUtils;

import com.b3b.file.commander.pro.StringRes;

import java.io.Serializable;

public class Category implements Serializable {

	private String name = null;
	/**
	 * 0 matches no type code, so the label gets no bracket part.
	 */
	private int type = 0;

	public static final int TEXT = 10;
	public static final int AUDIO = 20;
	public static final int IMAGE = 30;
	public static final int VIDEO = 40;

	public Category() 
	{}

	public String getName() 
	{
		return name;
	}

	public String getDisplayName(Context context) 
	{

		StringBuilder sb = new StringBuilder();
		String typeName = null;

		// An unknown type leaves typeName null, which the check below skips.
		switch (type) 
		{
		
		case TEXT:
			typeName = context.getText(StringRes.text).toString();
			break;
		case AUDIO:
			typeName = context.getText(StringRes.audio).toString();
			break;
		case IMAGE:
			typeName = context.getText(StringRes.image).toString();
			break;
		case VIDEO:
			typeName = context.getText(StringRes.video).toString();
			break;
		}

		// Example: name "Music" with type AUDIO gives "Music [" plus the audio text plus "]". A
		// name with an unknown type gives the name with a trailing space, and an empty name with
		// an unknown type gives "".
		if (!TextUtils.isEmpty(name)) 
		{
			sb.append(name).append(" ");
		}

		if (!TextUtils.isEmpty(typeName)) 
		{
			sb.append("[").append(typeName).append("]");
		}

		return sb.toString();
	}
	
	public int getType() 
	{
		return type;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public void setType(int type) 
	{
		this.type = type;
	}
}
