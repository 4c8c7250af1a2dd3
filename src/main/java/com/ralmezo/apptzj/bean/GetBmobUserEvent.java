/*
 * Empty class with no members, so an instance carries only its type.
 */
package com.ralmezo.apptzj.bean;

public class GetBmobUserEvent {
}
