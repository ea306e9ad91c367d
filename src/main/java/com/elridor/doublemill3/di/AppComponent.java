/*
 * Root component whose single method builds a per-activity component from an ActivityModule.
 */
package com.elridor.doublemill3.di;

public interface AppComponent {
    ActivityComponent activityComponent(ActivityModule activityModule);
}
