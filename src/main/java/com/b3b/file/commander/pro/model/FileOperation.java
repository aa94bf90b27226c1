/*
 * Stores an operation type code together with a source File and a destination File. The class
 * gives these values no meaning of its own; they are only set and read back.
 */
package com.b3b.file.commander.pro.model;

import java.io.File;

public class FileOperation {

	private int operationType;
	
	private File source = null;
	private File destination = null;

	private boolean cancelled = false;
	private int retryCount = 0;

	public FileOperation() {}

	public FileOperation(int operationType) {
		setOperationType(operationType);
	}

	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	public void setSource(File file) {
		this.source = file;
	}

	public File getSource() {
		return this.source;
	}

	public void setDestination(File file) {
		this.destination = file;
	}

	public File getDestination() {
		return this.destination;
	}
}
