package com.altanex.ads;

/** Data binding mapper of the ads module, which has no bound layouts. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
