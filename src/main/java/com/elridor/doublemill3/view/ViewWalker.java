package com.elridor.doublemill3.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view walker, that walks through the inflated view hierarchy and lets us visit child groups and child views.
 * This can be used to inject/bind to all view groups/views of a certain type.
 */

public class ViewWalker {

    /**
     * The walk is depth-first with each group visited before its children. Null is skipped. Groups
     * go only to visitGroup, never to visitView.
     */
    public static void walk(View view, ViewWalker visitor) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            visitor.visitGroup(group);
            walkChildren(group, visitor);
        } else if (view != null) {
            visitor.visitView(view);
        }
    }

    public static void walkChildren(ViewGroup group, ViewWalker visitor) {
        final int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            walk(group.getChildAt(i), visitor);
        }
    }

    /**
     * This and visitGroup do nothing here; subclasses override the hooks they need.
     */
    public void visitView(View view) {

    }

    public void visitGroup(ViewGroup group) {

    }

    /**
     * Matches the given class and its subclasses, for plain views and groups alike.
     */
    public abstract static class TypedViewVisitor<T extends View> extends ViewWalker {

        private final Class<T> viewClass;

        protected TypedViewVisitor(Class<T> viewClass) {
            super();
            this.viewClass = viewClass;
        }

        @Override
        public void visitView(View view) {
            if (viewClass.isAssignableFrom(view.getClass())) {
                // The cast holds because of the isAssignableFrom check above.
                visitMatching((T) view);
            }
        }

        @Override
        public void visitGroup(ViewGroup group) {
            if (viewClass.isAssignableFrom(group.getClass())) {
                visitMatching((T) group);
            }
        }

        public abstract void visitMatching(T view);
    }
}
