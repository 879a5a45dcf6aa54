/*
 * An ArrayList subtype that gives gift lists their own type.
 */
package com.sdk.commplatform.entry;

import java.util.ArrayList;

public class MyGiftList<T> extends ArrayList<T> {
}
