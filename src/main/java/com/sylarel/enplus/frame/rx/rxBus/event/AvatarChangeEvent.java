/*
 * Holds no fields, so an instance carries nothing beyond its class.
 */
package com.sylarel.enplus.frame.rx.rxBus.event;

public class AvatarChangeEvent {

}
