/*
 * SuccessActivity implements it by opening the store's developer page.
 */
package com.dorletec.thor.screens;

/**
 * Actions the success fragment requests. The host activity must implement them.
 */
public interface SuccessListener {

    void btnInGP();
}
