package com.sysalio.lib.java;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Una data, ara o en mil·lisegons, com a text.
 */
public class Calendari {

	private Date data;

	public Calendari() {
		this(System.currentTimeMillis());
	}

	public Calendari(long millis) {
		data = new Date(millis);
	}

	/**
	 * La data, per exemple 16/12/2026.
	 */
	public String getString() {
		return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(data);
	}

	/**
	 * La data i l'hora, per exemple 16/12/2026 23:05:09.
	 */
	public String getStringAndTime() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(data);
	}
}
