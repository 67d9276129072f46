package data;

/** Produces a value inside a scope. */
public interface DataProducer {
    Object produce(DataProducerScope scope);
}
