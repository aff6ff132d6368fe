/*
 * Enum of profile kinds, each carrying the int value used across the native boundary. The default
 * constructor numbers constants in declaration order from a shared counter, so kUserProfile is 0
 * and kFriendProfile is 1. swigToEnum maps an int back to its constant.
 */
package com.calranor.playground;

public enum ProfileState 
{
	kUserProfile, // player
	kFriendProfile; // friend

	public final int swigValue() {
		return swigValue;
	}

	public static ProfileState swigToEnum(int swigValue) {
		ProfileState[] swigValues = ProfileState.class.getEnumConstants();
		// Fast path: when values match positions, index 1 returns kFriendProfile directly.
		// Otherwise a linear scan runs, and an unmatched value such as 5 throws.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (ProfileState swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + ProfileState.class + " with value " + swigValue);
	}

	private ProfileState() {
		this.swigValue = SwigNext.next++;
	}

	private ProfileState(int swigValue) {
		this.swigValue = swigValue;
		// The counter continues after an explicit value, so a following default constant gets
		// swigValue+1.
		SwigNext.next = swigValue+1;
	}

	private ProfileState(ProfileState swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	};

	private final int swigValue;

	/**
	 * A nested holder is used because enum constructors may not read the enum's own non-constant
	 * static fields.
	 */
	private static class SwigNext {
		private static int next = 0;
	}
}
