/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.adinfo.vo.adinteractive;

/** One interaction of an ad: how it is detected and what follows. */
public class InteractiveEvent {

    private final InteractiveInfo methodInteractiveInfo;
    private final ActionInfo actionInteractiveInfo;

    public InteractiveEvent(InteractiveInfo methodInteractiveInfo, ActionInfo actionInteractiveInfo) {
        this.methodInteractiveInfo = methodInteractiveInfo;
        this.actionInteractiveInfo = actionInteractiveInfo;
    }

    public InteractiveInfo getMethodInteractiveInfo() {
        return methodInteractiveInfo;
    }

    public ActionInfo getActionInteractiveInfo() {
        return actionInteractiveInfo;
    }
}
