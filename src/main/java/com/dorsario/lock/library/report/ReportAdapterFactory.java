/*
 * Creates a fresh ReportAdapter for one Parcelable record type on demand.
 */
package com.dorsario.lock.library.report;

import android.os.Parcelable;

public interface ReportAdapterFactory<T extends Parcelable> {

    ReportAdapter<T> create();

}
