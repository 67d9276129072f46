package com.altanex.utils;

/** Data binding mapper of the utils module, which has no bound layouts. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
