/*
 * Unchecked exception that declares no fields or constructors, so it is created without a message
 * or cause.
 */
package com.sylarel.enplus.frame.net;

public class NetworkException extends RuntimeException {

}
