/*
 * Callback contract: one method takes a String and returns an Integer.
 */
package com.cysalio.qrorcscanner.Interface;

public interface QRListner {
    Integer listenSomething(String something);
}
