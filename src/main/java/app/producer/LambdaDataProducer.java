/*
 * Adapts a Kotlin one-argument function to DataProducer: each produce call passes the scope to the
 * function and returns its result unchanged.
 */
package app.producer;

import data.DataProducer;
import data.DataProducerScope;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class LambdaDataProducer implements DataProducer {

    public final Function1 produceNewData;

    public LambdaDataProducer(Function1 produceNewData) {
        // Null is rejected here, so produce needs no check of its own.
        Intrinsics.checkNotNullParameter(produceNewData, "produceNewData");
        this.produceNewData = produceNewData;
    }

    @Override
    public Object produce(DataProducerScope dataProducerScope) {
        return this.produceNewData.invoke(dataProducerScope);
    }
}
