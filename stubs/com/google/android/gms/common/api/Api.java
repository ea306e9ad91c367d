// Stand-in for Google Play services' Api (com.google.android.gms.common.api.Api): a key naming one service API.
package com.google.android.gms.common.api;

public final class Api<O> {
}
