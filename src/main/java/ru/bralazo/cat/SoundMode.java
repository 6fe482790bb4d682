/*
 * Sound setting with exactly two states, ON and OFF.
 */
package ru.bralazo.cat;

public enum SoundMode {ON, OFF}
