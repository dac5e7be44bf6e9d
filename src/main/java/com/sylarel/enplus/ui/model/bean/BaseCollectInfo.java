/*
 * Declares a class with no members.
 */
package com.sylarel.enplus.ui.model.bean;

public class BaseCollectInfo {

}
