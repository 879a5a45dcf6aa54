/*
 * An ArrayList subtype that gives bundle lists their own type.
 */
package com.sdk.commplatform.entry;

import java.util.ArrayList;

public class BundleList<T> extends ArrayList<T> {
}
