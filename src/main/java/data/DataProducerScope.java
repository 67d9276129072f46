package data;

/** The scope a DataProducer produces in. */
public interface DataProducerScope {
}
