// Stand-in for NetEase IM UIKit BaseAction: an extra button of the input panel.
package com.netease.nim.uikit.session.actions;

public abstract class BaseAction {
    public abstract void onClick();
}
