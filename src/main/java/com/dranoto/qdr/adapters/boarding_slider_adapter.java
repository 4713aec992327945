/*
 * Declares boarding_slider_adapter, an empty class with no fields or methods.
 */
package com.dranoto.qdr.adapters;

public class boarding_slider_adapter {
}
