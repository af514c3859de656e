/*
 * An androidx.startup Initializer that builds a GalviZoConfig with a GalviZoInitCallback listener
 * and calls init() when the startup framework invokes create.
 */
package calsavia.inpubeam.enfraanc

import galvizo.GalviZoInitCallback

import android.content.Context

import androidx.startup.Initializer

import cc.galvizo.android.proxy.api.GalviZoConfig

class Grares : Initializer<Unit> {
    override fun create(context: Context) {
        GalviZoConfig.Builder().setGalviZoInitListener(GalviZoInitCallback())
            .build(context, "").init()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // The empty list means this initializer waits on no other initializer before create runs.
        return emptyList()
    }
}
