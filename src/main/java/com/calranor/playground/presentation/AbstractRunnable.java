package com.calranor.playground.presentation;

/**
 * A Runnable that keeps one argument for the moment it runs.
 */
public abstract class AbstractRunnable<T> implements Runnable {
	protected T m_arg;

	public AbstractRunnable(T arg) {
		m_arg = arg;
	}
}
