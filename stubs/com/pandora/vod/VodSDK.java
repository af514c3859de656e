package com.pandora.vod;

/** Stands in for the BytePlus VOD SDK's entry; the app reaches its init by reflection, which finds nothing here. */
public class VodSDK {
}
