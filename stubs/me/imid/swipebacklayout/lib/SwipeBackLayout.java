// Stand-in for SwipeBackLayout (not served): the swipe-to-close gesture switch that activities turn
// off. Nothing here swipes, so the switch is only kept.
package me.imid.swipebacklayout.lib;

public class SwipeBackLayout {
    public boolean enableGesture = true;

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }
}
