package com.calranor.playground.presentation.friends;

/**
 * Hands out increasing ids for sections and cell views.
 */
public class UniqueIdGenerator {
	private int m_lastId = 0;

	public int GetNextId() {
		return ++m_lastId;
	}
}
