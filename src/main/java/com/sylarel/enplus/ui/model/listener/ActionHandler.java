/*
 * Abstract callback whose onAction does nothing unless overridden, while subclasses must implement
 * onActionWithArg.
 */
package com.sylarel.enplus.ui.model.listener;

public abstract class ActionHandler  {
     public  void onAction(){};
    public abstract void    onActionWithArg(String arg);
}
