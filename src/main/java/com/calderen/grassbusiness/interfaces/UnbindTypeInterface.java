/*
 * Declares one no-argument callback, ThirdType, for implementers to supply.
 */
package com.calderen.grassbusiness.interfaces;

public interface UnbindTypeInterface {

    void ThirdType();

}
