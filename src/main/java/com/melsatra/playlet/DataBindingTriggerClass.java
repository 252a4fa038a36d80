/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.melsatra.playlet;

public class DataBindingTriggerClass {
}
