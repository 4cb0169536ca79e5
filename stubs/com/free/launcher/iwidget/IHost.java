// Stand-in for the launcher's host interface, which the launcher hands in and which cannot be had
// here: only the member that the plug-in calls.
package com.free.launcher.iwidget;

public interface IHost {
	void event(Object... objs);
}
