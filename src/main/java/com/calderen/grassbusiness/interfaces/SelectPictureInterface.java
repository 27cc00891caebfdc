/*
 * Declares two no-argument callbacks, Camera and Album, for implementers to supply.
 */
package com.calderen.grassbusiness.interfaces;

public interface SelectPictureInterface {

    void Camera();
    void Album();
}
