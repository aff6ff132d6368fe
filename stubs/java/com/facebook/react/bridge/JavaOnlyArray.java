// Stand-in for React Native's JavaOnlyArray: a plain array of the values JavaScript would see.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> mValues = new ArrayList<>();

    @Override
    public void pushString(String value) {
        mValues.add(value);
    }

    @Override
    public int size() {
        return mValues.size();
    }

    @Override
    public String getString(int index) {
        return (String) mValues.get(index);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
