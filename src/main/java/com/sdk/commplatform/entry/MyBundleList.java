/*
 * An ArrayList subtype that gives the user's bundle lists their own type.
 */
package com.sdk.commplatform.entry;

import java.util.ArrayList;

public class MyBundleList<T> extends ArrayList<T> {
}
