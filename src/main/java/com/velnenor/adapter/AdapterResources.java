/*
 * Holder class with no instances; the private constructor blocks construction.
 */
package com.velnenor.adapter;

public final class AdapterResources {

    private AdapterResources(){

    }
}
