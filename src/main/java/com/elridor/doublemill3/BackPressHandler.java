/*
 * DoublemillActivity.onBackPressed asks this only after closing any open drawer.
 */
package com.elridor.doublemill3;

/**
 * A screen in main_content that handles Back itself; true means the press was consumed.
 */
public interface BackPressHandler {
    boolean handleBackPress();
}
