/*
 * An empty class with no fields or methods.
 */
package com.valrera.android.xsbusi.module;

public class RedPacketItem {
}
