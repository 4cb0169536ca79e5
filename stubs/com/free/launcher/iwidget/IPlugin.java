// Stand-in for the launcher's plug-in interface, which the launcher hands in and which cannot be
// had here: only the member that the plug-in implements.
package com.free.launcher.iwidget;

public interface IPlugin {
	void event(Object... objs);
}
