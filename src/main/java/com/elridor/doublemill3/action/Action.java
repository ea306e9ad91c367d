package com.elridor.doublemill3.action;

/**
 * Interface for all game actions.
 */
public interface Action {

    /**
     * @return the wire-format encoding of this action.
     */
    int encode();

    /**
     * @return the ordering priority.
     */
    int getPriority();

    /**
     * @return the secondary encoding for compound actions, or null.
     */
    Integer getSecondary();

    /**
     * @return true if this action captures an opponent stone.
     */
    boolean isCapture();

    /**
     * @return the source position.
     */
    int getSource();

    /**
     * @return the color of this action.
     */
    int getColor();
}
