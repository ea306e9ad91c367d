/*
 * Single-method contract through which `BoardViewComponent` fills a `BoardView`'s `presenter`.
 */
package com.elridor.doublemill3.view.board;

public interface BoardViewInjector {
    void injectBoardView(BoardView boardView);
}
