/*
 * Represents a UI request for a string value. It adds an optional starting value and an optional
 * set of layout flags to the base request's title, description and callback name. The constructors
 * differ only in which of these they supply, and those without flags leave layoutFlags null, so
 * readers must check for null.
 */
package telvalia.core;

import java.util.EnumSet;

public class UIRequest_String extends UIRequest {
	/**
	 * Stays null when a constructor without this parameter is used.
	 */
	public String startingValue = null;
	public EnumSet<LayoutFlag> layoutFlags;
	public UIRequest_String(String title, String description, String callbackName, String startingValue, EnumSet<LayoutFlag> layoutFlags) {
		super(title, description, callbackName);
		this.startingValue = startingValue;
		// Cloning keeps later changes to the caller's set out of this request; a null set throws
		// NullPointerException here.
		this.layoutFlags = layoutFlags.clone();
	}
	public UIRequest_String(String title, String description, String callbackName, EnumSet<LayoutFlag> layoutFlags) {
		super(title, description, callbackName);
		this.layoutFlags = layoutFlags.clone();
	}
	public UIRequest_String(String title, String description, String callbackName, String startingValue, LayoutFlag layoutFlag, LayoutFlag...layoutFlags) {
		super(title, description, callbackName);
		this.startingValue = startingValue;
		// The separate first parameter makes at least one flag required, as EnumSet.of needs one;
		// repeated flags collapse into one member.
		this.layoutFlags = EnumSet.of(layoutFlag, layoutFlags);
	}
	public UIRequest_String(String title, String description, String callbackName, LayoutFlag layoutFlag, LayoutFlag...layoutFlags) {
		super(title, description, callbackName);
		this.layoutFlags = EnumSet.of(layoutFlag, layoutFlags);
	}
	public UIRequest_String(String title, String description, String callbackName, String startingValue) {
		super(title, description, callbackName);
		this.startingValue = startingValue;
		this.layoutFlags = null;
	}
	public UIRequest_String(String title, String description, String callbackName) {
		super(title, description, callbackName);
		this.layoutFlags = null;
	}
	@Override public Type getType() {
		// Same tag for every instance, whichever constructor built it.
		return Type.Request_String;
	}

	public enum LayoutFlag {
		hideInput, multipleLines, lineWrap, readPath, writePath
	}
}
