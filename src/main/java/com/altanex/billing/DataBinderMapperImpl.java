package com.altanex.billing;

/** Data binding mapper of the billing module, which has no bound layouts. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
