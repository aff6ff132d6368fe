package com.calranor.playground;

/**
 * Constants of the playground module. Playground implements it.
 */
public interface PlaygroundConstants {
}
