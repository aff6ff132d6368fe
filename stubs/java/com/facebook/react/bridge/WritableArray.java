// Stand-in for React Native's WritableArray (with the reads of its ReadableArray).
package com.facebook.react.bridge;

public interface WritableArray {
    void pushString(String value);

    int size();

    String getString(int index);
}
