/*
 * Declares an empty abstract base class with no members or behavior.
 */
package com.braletec.plus.gui;

public abstract class AbstractRowHolder {
}
