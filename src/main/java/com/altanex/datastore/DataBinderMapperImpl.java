package com.altanex.datastore;

/** Data binding mapper of the datastore module, which has no bound layouts. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
