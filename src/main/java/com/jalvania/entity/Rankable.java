/*
 * Marker interface with no methods, implemented by RTPlayer.
 */
package com.jalvania.entity;

public interface Rankable {
}
