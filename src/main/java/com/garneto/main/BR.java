/*
 * Fixed int ids: code that sets a binding variable by number must use these values.
 */
package com.garneto.main;

/**
 * Ids of the data-binding variables the app's layouts declare: m is the list model that BRV sets
 * (BRV.modelId = 1), util the helper object; _all means every property.
 */
public class BR {
  public static final int _all = 0;

  public static final int m = 1;

  public static final int util = 2;
}
