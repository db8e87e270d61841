package com.sysalio.lib.activity.drawer;

/**
 * Element del menú lateral: títol i icona.
 */
public class Drawer {

	private String title;
	private int icon;

	public Drawer(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
