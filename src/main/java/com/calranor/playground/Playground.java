package com.calranor.playground;

/**
 * Module-level static functions that forward to native code, convert native integers to Java enums
 * through swigToEnum, and read id constants.
 */
public class Playground implements PlaygroundConstants {
  public static AccountType FromProfileString(String accountTypeString) {
    // The native int is mapped through AccountType.swigToEnum.
    return AccountType.swigToEnum(PlaygroundJNI.FromProfileString(accountTypeString));
  }

  public static int GetUplay() {
    return PlaygroundJNI.GetUplay();
  }

  public static int GetUplayFriends() {
    return PlaygroundJNI.GetUplayFriends();
  }

  public static int GetRequests() {
    return PlaygroundJNI.GetRequests();
  }

  public static int GetAll() {
    return PlaygroundJNI.GetAll();
  }

  public static int GetSuggestions() {
    return PlaygroundJNI.GetSuggestions();
  }

  public static boolean IsUplay(int id) {
    return PlaygroundJNI.IsUplay(id);
  }

  public static FriendsState ToFriendsState(FriendsStartPage startPage) {
    // startPage is converted to its int with swigValue(), so a null argument throws
    // NullPointerException before any native call.
    return FriendsState.swigToEnum(PlaygroundJNI.ToFriendsState(startPage.swigValue()));
  }

  public static int getEmptyStateId() {
    // Each call reads the native value again; nothing is cached on the Java side.
    return PlaygroundJNI.EmptyStateId_get();
  }

  public static int getInvalidDisplayEventId() {
    return PlaygroundJNI.InvalidDisplayEventId_get();
  }

}
