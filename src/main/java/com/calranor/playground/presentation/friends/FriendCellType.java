package com.calranor.playground.presentation.friends;

import com.calranor.playground.Friend;

/**
 * The kind of cell a friend gets, which decides its buttons.
 */
public class FriendCellType {
	public enum TypeEnum {
		kReceivedRequest,
		kSentRequest,
		kAllFriend,
		kRecentlyMet
	}

	public static TypeEnum GetFriendCellType(Friend friend) {
		switch (friend.GetRelationshipType()) {
		case kPendingReceivedInvite:
			return TypeEnum.kReceivedRequest;
		case kPendingSentInvite:
			return TypeEnum.kSentRequest;
		case kFriends:
			return TypeEnum.kAllFriend;
		default:
			// Anyone else can be sent a request.
			return TypeEnum.kRecentlyMet;
		}
	}
}
