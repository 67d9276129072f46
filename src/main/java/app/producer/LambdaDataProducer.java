package app.producer;

import data.DataProducer;
import data.DataProducerScope;

import functions.UnaryFunction;

import intrinsics.KotlinIntrinsics;

/**
 * Each produce() call invokes the function again. Nothing is cached.
 */
public final class LambdaDataProducer implements DataProducer {

    public final UnaryFunction produceNewData;

    public LambdaDataProducer(UnaryFunction unaryFunction) {
        // Null is rejected at construction, not at first use.
        KotlinIntrinsics.checkNotNullParameter(unaryFunction, "produceNewData");
        this.produceNewData = unaryFunction;
    }

    @Override
    public Object produce(DataProducerScope dataProducerScope) {
        return this.produceNewData.invoke(dataProducerScope);
    }
}
