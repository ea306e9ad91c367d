/*
 * Component that injects a `BoardView`'s `presenter` field. The builder needs both a
 * `BoardControllerModule` and an `AppComponent`, and `build` throws `IllegalStateException` if
 * either is missing. `initialize` chains the module into a `BoardControllerFactory` and that
 * factory into a `BoardViewMembersInjector`. `injectBoardView` therefore reaches
 * `provideBoardController`, which injects the controller before the view receives it.
 */
package com.elridor.doublemill3.view.board;

import com.elridor.doublemill3.di.AppComponent;
import com.elridor.doublemill3.di.ActivityModule;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BoardViewComponent implements BoardViewInjector {
    /**
     * Built once in `initialize`; every `injectBoardView` call reuses this same chain.
     */
    private Provider<BoardController> boardControllerProvider;
    private MembersInjector<BoardView> boardViewMembersInjector;

    private BoardViewComponent(BoardViewComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static BoardViewComponentBuilder builder() {
        return new BoardViewComponentBuilder();
    }

    private void initialize(BoardViewComponentBuilder builder) {
        boardControllerProvider = BoardControllerFactory.create(builder.boardControllerModule);
        boardViewMembersInjector = BoardViewMembersInjector.create(boardControllerProvider);
    }

    @Override
    public void injectBoardView(BoardView boardView) {
        boardViewMembersInjector.injectMembers(boardView);
    }

    public static final class BoardViewComponentBuilder {
        private BoardControllerModule boardControllerModule;
        private AppComponent appComponent;

        private BoardViewComponentBuilder() {
        }

        public BoardViewInjector build() {
            if (boardControllerModule == null) {
                throw new IllegalStateException(BoardControllerModule.class.getCanonicalName() +
                                                    " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() +
                                                    " must be set");
            }
            // The constructor runs `initialize`, so the returned injector is fully wired when
            // `build` returns.
            return new BoardViewComponent(this);
        }

        public BoardViewComponentBuilder boardControllerModule(BoardControllerModule boardControllerModule) {
            // `checkNotNull` rejects null right away, so a missing module is reported here rather
            // than at `build`.
            this.boardControllerModule = Preconditions.checkNotNull(boardControllerModule);
            return this;
        }

        public BoardViewComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
