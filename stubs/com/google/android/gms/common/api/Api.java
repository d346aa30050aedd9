// Stands in for Play services' Api descriptor (Wearable.API).
package com.google.android.gms.common.api;

/**
 * Empty here; Play services' Api carries a name and a client builder.
 */
public class Api {
}
