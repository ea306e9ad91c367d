/*
 * Holds no data; only the class identity distinguishes this event.
 */
package com.elridor.doublemill3.model;

public class LoadMatchesCompletedEvent {
}
