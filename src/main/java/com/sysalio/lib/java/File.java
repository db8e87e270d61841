package com.sysalio.lib.java;

/**
 * Un fitxer o carpeta donat pel seu camí.
 */
public class File extends java.io.File {

	private static final long serialVersionUID = 1L;

	public File(String path) {
		super(path);
	}
}
